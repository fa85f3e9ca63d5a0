/*
 * Receives the push library's tag and alias result for LoginActivity; the switch has a branch only
 * for code 0, and no code leads to any action.
 */
package com.tordafen.yq.page;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

final class LoginTagAliasCallback implements TagAliasCallback {
    final LoginActivity activity;

    LoginTagAliasCallback(final LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void gotResult(final int returnCode, final String subject, final Set<String> tags) {
        switch (returnCode) {
            case 0:
                break;
        }
    }
}
