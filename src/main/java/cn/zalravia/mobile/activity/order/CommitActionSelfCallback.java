/*
 * Handles the reply to an order submission from CommitActionSelfActivity. When the reply code is
 * empty, it opens the payment result screen for a zero pay price. Otherwise it opens the payment
 * screen, filled from the reply and from the activity's address and phone fields. Either way it
 * then finishes the activity. A non-empty code shows the server message as a toast, and the
 * loading indicator is hidden on success and on failure.
 */
package cn.zalravia.mobile.activity.order;

import android.text.TextUtils;

import cn.zalravia.mobile.activity.pay.PaymentActivity;
import cn.zalravia.mobile.activity.pay.bestone.PayResultActivity;
import cn.zalravia.mobile.common.GoodsSubmitReponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class CommitActionSelfCallback extends HttpResponseCallback {
	CommitActionSelfCallback(CommitActionSelfActivity activity, Class responseClass) {
		super(responseClass);
		this.activity = activity;
	}

	final CommitActionSelfActivity activity;

	public void onSuccess(HttpBaseResponse paramHttpBaseResponse) {
		super.onSuccess(paramHttpBaseResponse);
		activity.hideLoading();
		// The response class given to the constructor must be GoodsSubmitReponse, or this cast
		// throws.
		GoodsSubmitReponse localGoodsSubmitReponse = (GoodsSubmitReponse) paramHttpBaseResponse;
		if (TextUtils.isEmpty(localGoodsSubmitReponse.getCode())) {
			// The pay price must parse as a number; for example "0.00" parses to 0 and skips the
			// payment screen.
			if (Float.parseFloat(localGoodsSubmitReponse.getPayPrice()) == 0.0f) {
				PayResultActivity.start(0,localGoodsSubmitReponse.getOrderId(),this.activity);
			} else {
				PaymentActivity.PaymentParams params = new PaymentActivity.PaymentParams();
				params.payUrl = localGoodsSubmitReponse.getPayUrl();
				params.orderId = localGoodsSubmitReponse.getOrderId();
				params.addressText = "提货地址： " + this.activity.selectedAddress.getAddress();
				params.payPrice = localGoodsSubmitReponse.getPayPrice();
				params.contactText = "提货人手机： " + this.activity.phoneEdit.getText().toString().trim();
				params.receiptText = "发票信息： 无";
				PaymentActivity.start(this.activity, params);
			}
			// Finishing after either screen is started takes the submit form off the back stack.
			this.activity.finish();
		} else {
			AppUtils.showToast(this.activity, localGoodsSubmitReponse.getMessage());
		}
	}

	public void onFailure(int paramInt, Throwable paramThrowable) {
		super.onFailure(paramInt, paramThrowable);
		this.activity.hideLoading();
	}
	

}
