/*
 * Hides the chat activity's more-operations panel on any touch of the input box.
 */
package cn.zalravia.mobile.activity.chat;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸输入框时收起更多操作，让出键盘的位置
 */
class InputTouchListener implements View.OnTouchListener {

    final ChatActivity activity;

    InputTouchListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideMoreOperate();
        // Returning false leaves the event unconsumed, so the input box still takes focus and
        // opens the keyboard.
        return false;
    }
}
