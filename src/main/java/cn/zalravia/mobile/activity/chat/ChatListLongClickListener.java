/*
 * Handles a long press on the chat room list by asking in a confirm dialog whether to delete that
 * session's chat history. The confirm and cancel buttons each get a listener holding the same
 * dialog, so either button can dismiss it.
 */
package cn.zalravia.mobile.activity.chat;

import android.view.View;
import android.widget.AdapterView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.chat.message.ChatSession;
import cn.zalravia.mobile.view.ConfirmDialog;

class ChatListLongClickListener implements AdapterView.OnItemLongClickListener
{
    ChatListLongClickListener(ChatRoomListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View itemView, int pos, long id)
    {
        // The session comes from the activity's room adapter at the pressed position, not from the
        // AdapterView passed in.
        ChatSession session = (ChatSession) this.activity.roomAdapter.getItem(pos);
        ConfirmDialog dialog = new ConfirmDialog(this.activity);
        dialog.setMessage(this.activity.getString(R.string.whether_delete_chat_history));
        dialog.setPositiveButton(new DeleteConfirmListener(this, dialog, session));
        dialog.setNegativeButton(new DeleteCancelListener(this, dialog));
        dialog.show();
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }
    final ChatRoomListActivity activity;
}
