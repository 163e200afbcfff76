package cn.zalravia.mobile.activity.chat;

import android.view.View;

import cn.zalravia.mobile.manager.ChatManager2;
import cn.zalravia.mobile.manager.model.ChatSession;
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
        if(this.session != null)
        {
            ChatManager2.getInstance().deleteSession(this.session);
        }
        this.parent.activity.refreshList();
    }

    final ConfirmDialog dialog;
    final ChatListLongClickListener parent;
    final ChatSession session;
}
