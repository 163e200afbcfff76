/*
 * Reads one history page on its own thread and posts it to the activity's handler, tagged as the
 * first page or an older one.
 */
package cn.zalravia.mobile.activity.chat;

import cn.zalravia.mobile.chat.message.ChatMessage;
import cn.zalravia.mobile.chat2.ChatManager2;

import java.util.ArrayList;

/**
 * 在后台读一页聊天记录：第一次读最近的一页，之后每次读更早的一页
 */
class MessageHistoryLoader extends Thread {

    final ChatActivity activity;

    MessageHistoryLoader(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // hasMoreMessages is false until a page has been read, so the offset starts at the stored
        // message count. If that count is 0, the flag stays false and the next load is treated as
        // the first again.
        boolean first = !activity.hasMoreMessages;
        if (first) {
            activity.pageOffset = ChatManager2.getInstance().getMessageCount(activity.storeName);
        }
        ArrayList<ChatMessage> history = activity.loadMoreMessages();
        // Paging stops once pageOffset is no longer above 0 after a read.
        activity.hasMoreMessages = activity.pageOffset > 0;
        activity.handler.obtainMessage(first ? ChatMessageHandler.MSG_HISTORY
                : ChatMessageHandler.MSG_MORE_HISTORY, history).sendToTarget();
    }
}
