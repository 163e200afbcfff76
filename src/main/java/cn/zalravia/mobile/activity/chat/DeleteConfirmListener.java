/*
 * Confirm button of the delete-history dialog: it dismisses the dialog, deletes the chosen session
 * through the shared ChatManager2 instance, then asks the owning activity to refresh its list.
 */
package cn.zalravia.mobile.activity.chat;

import android.view.View;

import cn.zalravia.mobile.chat2.ChatManager2;
import cn.zalravia.mobile.chat.message.ChatSession;
import cn.zalravia.mobile.view.ConfirmDialog;

class DeleteConfirmListener implements View.OnClickListener
{
    DeleteConfirmListener(ChatListLongClickListener parent, ConfirmDialog dialog, ChatSession session)
    {
        this.parent = parent;
        this.dialog = dialog;
        this.session = session;
    }

    @Override
    public void onClick(View v)
    {
        this.dialog.dismiss();
        // A null session skips the delete, but the list is still refreshed.
        if(this.session != null)
        {
            ChatManager2.getInstance().deleteChatRoom(this.session);
        }
        // The refresh runs after the delete so the list shows the removal.
        this.parent.activity.refreshList();
    }

    final ConfirmDialog dialog;
    final ChatListLongClickListener parent;
    final ChatSession session;
}
