/*
 * Hides the chat activity's more-operations panel and closes the soft keyboard on any touch of the
 * message list.
 */
package cn.zalravia.mobile.activity.chat;

import android.view.MotionEvent;
import android.view.View;

import cn.zalravia.mobile.chat.ChatUtils;

/**
 * 触摸消息列表时收起键盘和更多操作
 */
class MessageListTouchListener implements View.OnTouchListener {

    final ChatActivity activity;

    MessageListTouchListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideMoreOperate();
        ChatUtils.toggleSoftKeyboard(false, activity, activity.inputEdit);
        // False leaves the event to the list, so it can still scroll and handle taps.
        return false;
    }
}
