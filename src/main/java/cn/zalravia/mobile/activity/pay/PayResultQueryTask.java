/*
 * Runnable that formats a pay-result table, checks its leading status code and posts the outcome
 * to the activity's wxHandler: what 0 carrying the table when it passes, what -1 otherwise.
 */
package cn.zalravia.mobile.activity.pay;

import android.os.Message;

import java.util.Hashtable;

import cn.zalravia.mobile.util.PayResultFormatter;

class PayResultQueryTask implements Runnable {
    
    final PaymentActivity activity;
    final Hashtable hashtable;
    
    PayResultQueryTask(PaymentActivity activity, Hashtable hashtable) {
        this.activity = activity;
        this.hashtable = hashtable;
    }
    
    @Override
    public void run() {
        String orderResult = PayResultFormatter.format(hashtable);
        activity.logger.e("orderResult: " + orderResult);
        // The first '&'-separated field must equal "00", so "00&x" passes; a null result or any
        // other first field sends -1.
        if (orderResult != null && "00".equals(orderResult.split("&")[0])) {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = hashtable;
            activity.wxHandler.sendMessage(msg);
        } else {
            activity.wxHandler.sendEmptyMessage(-1);
        }
    }
    
}
