/*
 * Polls the pay-by-another status using paymentInfo.payId. Each message sends a query and queues
 * the next what-0 message on delayHandler, so polling runs until those messages are removed.
 */
package cn.zalravia.mobile.activity.pay;

import android.os.Handler;
import android.os.Message;

class PollHandler extends Handler {
    
    final PaymentActivity activity;
    
    PollHandler(PaymentActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        // query the status again and reschedule in 3 seconds
        activity.queryPayByAnother(activity.paymentInfo.payId);
        activity.delayHandler.sendEmptyMessageDelayed(0, 3000);
    }
};
