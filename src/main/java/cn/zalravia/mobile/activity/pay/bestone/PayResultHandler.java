/*
 * Turns every message delivered to this handler into an order query on the owning result activity;
 * the message content itself is ignored.
 */
package cn.zalravia.mobile.activity.pay.bestone;

import android.os.Handler;
import android.os.Message;

import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.activity.pay.PaymentActivity;

/**
 * 支付结果通知handler
 * @ClassName PayResultHandler
 *
 */
class PayResultHandler extends Handler {

    final PayResultActivity activity;

    PayResultHandler(PayResultActivity paymentresultactivity) {
        super();
        activity = paymentresultactivity;
    }

    public void handleMessage(Message message) {
        // The order id comes from the application-wide payment params, so they must be set before
        // any message arrives.
        PaymentActivity.PaymentParams payParams = MallApplication.getInstance().getPaymentParams();
        activity.queryOrder(payParams.orderId);
        return;
    }
}
