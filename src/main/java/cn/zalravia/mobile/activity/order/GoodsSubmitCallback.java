/*
 * Handles the server reply to submitting an order from CommitOrderSelfActivity. On success it
 * hides loading, then either sends a zero-price order straight to the pay result screen or builds
 * payment parameters from the reply plus the activity's selected pickup address and phone field,
 * and closes the activity. A failed request only hides loading.
 */
package cn.zalravia.mobile.activity.order;

import android.text.TextUtils;

import cn.zalravia.mobile.activity.pay.PaymentActivity;
import cn.zalravia.mobile.activity.pay.bestone.PayResultActivity;
import cn.zalravia.mobile.common.GoodsSubmitReponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class GoodsSubmitCallback extends HttpResponseCallback {

    GoodsSubmitCallback(CommitOrderSelfActivity activity, Class responseType) {
        super(responseType);
        this.activity = activity;
    }

    public void onSuccess(HttpBaseResponse result) {
        super.onSuccess(result);
        this.activity.hideLoading();
        GoodsSubmitReponse submitResponse = (GoodsSubmitReponse) result;
        // An empty code means the submit succeeded; any other code keeps the activity open and
        // shows the reply's solution text.
        if (TextUtils.isEmpty(submitResponse.getCode())) {
            // Compared as a float, so "0", "0.0" and "0.00" all skip payment; a non-numeric price
            // throws NumberFormatException.
            if (Float.parseFloat(submitResponse.getPayPrice()) == 0.0F) {
                PayResultActivity.start(0, submitResponse.getOrderId(), this.activity);
            } else {
                PaymentActivity.PaymentParams params = new PaymentActivity.PaymentParams();
                params.payUrl = submitResponse.getPayUrl();
                params.orderId = submitResponse.getOrderId();
                // selectedAddress is dereferenced here, so an address must have been chosen before
                // the submit reply arrives.
                params.addressText = "提货地址： " + this.activity.selectedAddress.getAddress();
                params.payPrice = submitResponse.getPayPrice();
                params.contactText = "提货人手机： " + this.activity.phoneEdit.getText().toString().trim();
                params.receiptText = "发票信息： 无";
                PaymentActivity.start(this.activity, params);
            }

            this.activity.finish();
        } else {
            AppUtils.showToast(this.activity, submitResponse.getSolution());
        }

    }

    public void onFailure(int statusCode, Throwable error) {
        super.onFailure(statusCode, error);
        this.activity.hideLoading();
    }

    final CommitOrderSelfActivity activity;
}
