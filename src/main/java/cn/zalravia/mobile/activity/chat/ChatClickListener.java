/*
 * A click handler that selects the adapter's last position, the newest message, so the list
 * scrolls there; it does nothing before the adapter exists.
 */
package cn.zalravia.mobile.activity.chat;

import android.view.View;

/**
 * 点输入框时列表滚到最后一条消息
 */
class ChatClickListener implements View.OnClickListener {

    final ChatActivity activity;

    ChatClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.messageAdapter != null) {
            activity.messageListView.setSelection(activity.messageAdapter.getCount() - 1);
        }
    }
}
