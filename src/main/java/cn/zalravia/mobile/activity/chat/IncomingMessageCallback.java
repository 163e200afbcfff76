/*
 * An observer callback that appends a received ChatMessage to the open chat and scrolls to it.
 */
package cn.zalravia.mobile.activity.chat;

import cn.zalravia.mobile.chat.message.ChatMessage;
import cn.zalravia.mobile.observer.DataCallback;

/**
 * 收到的消息属于当前聊天的店铺时加到列表末尾
 */
class IncomingMessageCallback implements DataCallback {

    final ChatActivity activity;

    IncomingMessageCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdate(Object obj) {
        ChatMessage message = (ChatMessage) obj;
        // The message is dropped when the adapter or store name is null, or when its user name
        // belongs to another store.
        if (activity.messageAdapter != null && activity.storeName != null
                && activity.storeName.equals(message.getUserName())) {
            activity.messageAdapter.addMessage(message);
            activity.messageAdapter.notifyDataSetChanged();
            activity.messageListView.setSelection(activity.messageAdapter.getCount() - 1);
        }
    }
}
