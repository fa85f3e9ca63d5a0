/*
 * Focus listener for LoginActivity fields. It shows the soft keyboard when a view gains focus and,
 * when focus leaves, hides it using that view's window token.
 */
package com.tordafen.yq.page;

import android.view.View;

final class SoftKeyboardFocusListener implements View.OnFocusChangeListener {
    final LoginActivity activity;

    SoftKeyboardFocusListener(final LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onFocusChange(final View view, final boolean focused) {
        if (focused) {
            this.activity.inputMethodManager.showSoftInput(view, 0);
        }
        else {
            this.activity.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
