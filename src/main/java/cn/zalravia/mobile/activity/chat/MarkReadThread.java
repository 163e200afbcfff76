/*
 * A background thread that asks ChatManager2 to mark the current store's messages read, passing
 * true.
 */
package cn.zalravia.mobile.activity.chat;

import cn.zalravia.mobile.chat2.ChatManager2;

/**
 * 离开聊天页面时把该店铺的消息标记为已读
 */
class MarkReadThread extends Thread {

    final ChatActivity activity;

    MarkReadThread(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ChatManager2.getInstance().markMessagesRead(activity.storeName, true);
    }
}
