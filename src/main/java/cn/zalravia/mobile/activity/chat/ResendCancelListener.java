/*
 * Cancel button of the resend dialog: it dismisses the dialog without resending the message.
 */
package cn.zalravia.mobile.activity.chat;

import android.view.View;

import cn.zalravia.mobile.view.ConfirmDialog;

class ResendCancelListener implements View.OnClickListener
{
    ResendCancelListener(ResendClickListener parent, ConfirmDialog dialog)
    {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        this.dialog.dismiss();
    }

    final ConfirmDialog dialog;
    final ResendClickListener parent;
}
