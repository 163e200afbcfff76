/*
 * Handles the reply to a gift-purchase submission from CommitBuyGiftsSelfActivity. A reply with an
 * empty code goes to the payment result screen when the pay price is zero, otherwise to the
 * prefilled payment screen, and the activity is then finished. An error reply is shown in a
 * message dialog instead of a toast, with one specific code passing true to showMessageDialog. A
 * failed request only hides the loading indicator.
 */
package cn.zalravia.mobile.activity.order;

import android.text.TextUtils;

import cn.zalravia.mobile.activity.pay.PaymentActivity;
import cn.zalravia.mobile.activity.pay.bestone.PayResultActivity;
import cn.zalravia.mobile.common.GoodsSubmitReponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

class CommitBuyGiftsSelfCallback extends HttpResponseCallback {
	CommitBuyGiftsSelfCallback(CommitBuyGiftsSelfActivity activity, Class cls) {
		super(cls);
		this.activity = activity;
	}

	final CommitBuyGiftsSelfActivity activity;

	/**
	 * Only the loading indicator is hidden here; nothing else is done with the failure.
	 */
	public void onFailure(int paramInt, Throwable paramThrowable) {
		activity.hideLoading();
	}

	public void onSuccess(HttpBaseResponse paramHttpBaseResponse) {
		super.onSuccess(paramHttpBaseResponse);
		activity.hideLoading();
		GoodsSubmitReponse localGoodsSubmitReponse = (GoodsSubmitReponse) paramHttpBaseResponse;
		if (TextUtils.isEmpty(localGoodsSubmitReponse.getCode())) {
			// A zero pay price such as "0" goes straight to the result screen with 0 as its first
			// argument; the price must parse as a number.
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
			this.activity.finish();
		}else if (localGoodsSubmitReponse.getCode().equals("EO0028")) {
			this.activity.showMessageDialog(localGoodsSubmitReponse.getMessage(), true);
		}else {
			this.activity.showMessageDialog(localGoodsSubmitReponse.getMessage(),false);
		}
	}

}
