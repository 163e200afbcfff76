/*
 * Handles the button on the dialog shown after a password change: the dialog is dismissed first,
 * then the activity held by the callback is finished.
 */
package cn.zalravia.mobile.activity.user;

import android.view.View;

import cn.zalravia.mobile.view.ConfirmDialog;

/**
 * Modify password dialog listener.
 */
class ModifyPasswordDialogListener implements View.OnClickListener {

    final ModifyPasswordCallback callback;

    final ConfirmDialog dialog;

    ModifyPasswordDialogListener(ModifyPasswordCallback callback, ConfirmDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        callback.activity.finish();
    }
}
