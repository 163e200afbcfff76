/*
 * Cancel button of the delete-history dialog: it only dismisses the dialog and leaves the session
 * and the list untouched.
 */
package cn.zalravia.mobile.activity.chat;

import android.view.View;

import cn.zalravia.mobile.view.ConfirmDialog;

class DeleteCancelListener implements View.OnClickListener
{
    DeleteCancelListener(ChatListLongClickListener parent, ConfirmDialog dialog)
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
    final ChatListLongClickListener parent;
}
