/*
 * Passes the server's verdict on a payment to the activity: after hiding the loading indicator, it
 * calls handlePayResult with response.isSuccess().
 */
package cn.zalravia.mobile.activity.pay;

import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

class PayResultCallback extends HttpResponseCallback {

    final PaymentActivity activity;

    PayResultCallback(PaymentActivity activity, Class<?> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        activity.hideLoading();
        if (response.isSuccess()) {
            activity.handlePayResult(true);
        } else {
            activity.handlePayResult(false);
        }
    }

    @Override
    public void onFailure(int error, Throwable e) {
        // On a network failure the loading indicator is hidden but handlePayResult is not called,
        // so no result is shown.
        super.onFailure(error, e);
        activity.hideLoading();
    }
}
