/*
 * Handles the reply to submitting a card order. When the code is empty, a zero-priced order goes
 * straight to the payment result screen; any other amount opens the payment screen with the
 * order's details. In both cases the checkout screen is then finished. A non-empty code shows its
 * message in a dialog instead.
 */
package cn.zalravia.mobile.activity.order;

import android.text.TextUtils;

import cn.zalravia.mobile.activity.pay.PaymentActivity;
import cn.zalravia.mobile.activity.pay.bestone.PayResultActivity;
import cn.zalravia.mobile.common.GoodsSubmitReponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

class CommitCardSubmitCallback extends HttpResponseCallback {
    final CommitCardActivity activity;

    CommitCardSubmitCallback(CommitCardActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        activity.hideLoading();
        GoodsSubmitReponse reponse = (GoodsSubmitReponse) response;

        if (TextUtils.isEmpty(reponse.getCode())) {
            // Parsed as a float, so "0" and "0.00" both count as free, while "0.01" goes to
            // payment; a null or non-numeric price throws here.
            if (Float.parseFloat(reponse.getPayPrice()) == 0) {
                PayResultActivity.start(0, reponse.getOrderId(),
                        activity);
            } else {
                PaymentActivity.PaymentParams params = new PaymentActivity.PaymentParams();
                params.payUrl = reponse.getPayUrl();
                params.orderId = reponse.getOrderId();
                params.payPrice = reponse.getPayPrice();
                // The pay type is fixed at 1 for this flow, and the action URL comes from the
                // activity.
                params.payType = 1;
                params.actionUrl = activity.actionUrl;

                PaymentActivity.start(activity, params);
            }
            // Runs after either branch, so the checkout screen is closed only once the next screen
            // has been started.
            activity.finish();
        } else {
            // On error the screen stays open and the server's message is shown.
            activity.showMessageDialog(reponse.getMessage(), false);
        }
    }

    @Override
    public void onFailure(int arg0, Throwable error) {
        activity.hideLoading();
    }
}
