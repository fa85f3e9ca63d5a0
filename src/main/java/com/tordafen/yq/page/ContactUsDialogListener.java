/*
 * Dialog button listener for LoginActivity that opens ContantUsActicity for any button, since the
 * which argument is never checked.
 */
package com.tordafen.yq.page;

import android.content.DialogInterface;
import android.content.Intent;

import com.tordafen.yq.page.contantus.ContantUsActicity;

final class ContactUsDialogListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    ContactUsDialogListener(final LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.startActivity(new Intent(this.activity, ContantUsActicity.class));
    }
}
