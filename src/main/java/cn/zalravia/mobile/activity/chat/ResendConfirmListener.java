/*
 * Confirm button of the resend dialog: it dismisses the dialog, then resends the message tagged on
 * the view that was captured when the dialog opened.
 */
package cn.zalravia.mobile.activity.chat;

import android.view.View;

import cn.zalravia.mobile.chat.message.ChatMessage;
import cn.zalravia.mobile.view.ConfirmDialog;

class ResendConfirmListener implements View.OnClickListener
{
    ResendConfirmListener(ResendClickListener parent, ConfirmDialog dialog, View v)
    {
        this.parent = parent;
        this.dialog = dialog;
        this.v = v;
    }

    @Override
    public void onClick(View button)
    {
        this.dialog.dismiss();
        // The message comes from the stored view's tag, read at click time, not from the button
        // passed to onClick.
        this.parent.panel.activity.resendMessage((ChatMessage) this.v.getTag());
    }

    final ConfirmDialog dialog;
    final ResendClickListener parent;
    final View v;
}
