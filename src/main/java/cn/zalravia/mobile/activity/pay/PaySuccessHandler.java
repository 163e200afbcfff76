/*
 * Handler that closes PaySuccessActivity on any message it gets; the sender chooses the delay.
 */
package cn.zalravia.mobile.activity.pay;

import android.os.Handler;
import android.os.Message;

/**
 * 代付成功后稍候关闭结果页
 */
class PaySuccessHandler extends Handler {

    final PaySuccessActivity activity;

    /**
     * The no-argument Handler constructor binds to the creating thread's Looper, so the finish
     * runs on that thread.
     */
    PaySuccessHandler(PaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Ignores what and the other message fields; every message closes the page.
        activity.finish();
    }
}
