/*
 * Drives a once-per-second countdown on the register screen's get-code text view, using the
 * activity's shared countdownSeconds counter and the activity's own countdownHandler to reschedule
 * itself.
 */
package cn.zalravia.mobile.activity.user;

import android.os.Handler;
import android.os.Message;

import cn.zalravia.mobile.R;

/**
 * Countdown handler.
 */
class CountdownHandler extends Handler {

    final RegisterActivity activity;

    CountdownHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Each message takes one second off and shows it; when the counter reaches zero the retry
        // text replaces that label and the view is enabled again.
        activity.countdownSeconds--;
        activity.getCodeTextView.setText("重新获取（" + activity.countdownSeconds + "）");
        if (activity.countdownSeconds <= 0) {
            activity.getCodeTextView.setText(activity.getString(R.string.retry_get_phone_verification_code));
            activity.getCodeTextView.setEnabled(true);
        } else {
            activity.countdownHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }
}
