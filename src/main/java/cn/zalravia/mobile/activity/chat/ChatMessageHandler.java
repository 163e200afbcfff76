/*
 * Receives the history pages that MessageHistoryLoader reads in the background, as msg.obj, and
 * applies them on the thread of the Looper it was created on. Every message first stops the
 * loading animation and hides the loading layout, so even a null page ends the busy state.
 */
package cn.zalravia.mobile.activity.chat;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.zalravia.mobile.chat.message.ChatMessage;

import java.util.ArrayList;

/**
 * 在主线程把读出的聊天记录放进列表
 */
class ChatMessageHandler extends Handler {

    /** 进入页面时读出的最近一页 */
    static final int MSG_HISTORY = 0;

    /** 下拉读出的更早一页 */
    static final int MSG_MORE_HISTORY = 1;

    final ChatActivity activity;

    ChatMessageHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        activity.loadingAnimation.stop();
        activity.loadingLayout.setVisibility(View.GONE);
        ArrayList<ChatMessage> history = (ArrayList<ChatMessage>) msg.obj;
        // A null page or a missing adapter leaves the list unchanged.
        if (history == null || activity.messageAdapter == null) {
            return;
        }
        activity.messageAdapter.addHistory(history);
        activity.messageAdapter.notifyDataSetChanged();
        // The first page jumps to the newest row. An older page keeps the view in place: after
        // prepending 20 messages the row that was on top is at position 20.
        if (msg.what == MSG_HISTORY) {
            activity.messageListView.setSelection(activity.messageAdapter.getCount() - 1);
        } else {
            activity.messageListView.setSelection(history.size());
        }
    }
}
