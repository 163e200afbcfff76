/*
 * Opens ChatActivity for the tapped session and passes only its shop name as the store name.
 * ChatActivity then finds the session by that name and, with no jid or user name extras, derives
 * both from the session's last message.
 */
package cn.zalravia.mobile.activity.chat;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.zalravia.mobile.chat.message.ChatSession;

class ChatRoomItemClickListener implements AdapterView.OnItemClickListener {
    final ChatRoomListActivity activity;

    ChatRoomItemClickListener(ChatRoomListActivity anActivity) {
        activity = anActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        ChatSession session = (ChatSession) parent.getAdapter().getItem(
                position);

        Intent intent = new Intent(activity, ChatActivity.class);

        intent.putExtra(ChatActivity.EXTRA_STORE_NAME,
                session.getShopName());

        activity.startActivity(intent);

    }
}
