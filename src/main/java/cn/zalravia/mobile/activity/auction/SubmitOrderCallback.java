/*
 * Handles the order submission reply, where an empty code means success. On success it passes the
 * returned order id and pay price to the payment screen and finishes this screen. Any code shows
 * the server message in a dialog, and a transport failure shows a toast from a string resource.
 */
package cn.zalravia.mobile.activity.auction;

import android.text.TextUtils;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.pay.PaymentActivity;
import cn.zalravia.mobile.common.GoodsSubmitReponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class SubmitOrderCallback extends HttpResponseCallback {

	final AuctionCommitOrderActivity activity;

	SubmitOrderCallback(AuctionCommitOrderActivity activity, Class responseClass) {
		super(responseClass);
		this.activity = activity;
	}

	@Override
	public void onSuccess(HttpBaseResponse response) {
		super.onSuccess(response);
		activity.hideLoading();
		GoodsSubmitReponse submitReponse = (GoodsSubmitReponse) response;
		if (TextUtils.isEmpty(submitReponse.getCode())) {
			PaymentActivity.PaymentParams params = new PaymentActivity.PaymentParams();
            params.orderId = submitReponse.getOrderId();
            params.payPrice = submitReponse.getPayPrice();
            PaymentActivity.start(activity, params);
            // Finishing removes the commit-order screen from the back stack, so leaving the
            // payment screen does not return to it.
            activity.finish();
		}else {
			// Only "EO0028" passes true to showMessageDialog; every other code passes false.
			if (submitReponse.getCode().equals("EO0028")) {
				activity.showMessageDialog(submitReponse.getMessage(), true);
			}else {
				activity.showMessageDialog(submitReponse.getMessage(), false);
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Throwable error) {
		activity.hideLoading();
		AppUtils.showToast(activity, activity.getString(R.string.http_fail_msg));
	}
}
