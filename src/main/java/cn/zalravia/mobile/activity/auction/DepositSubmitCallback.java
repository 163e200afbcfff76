/*
 * Handles the reply to a deposit submit from BaozhengjinActivity, hiding the loading indicator in
 * every case. An empty code opens payment for the returned order and deposit amount, then closes
 * the submitting screen. Any other code shows the server message in a dialog, and a transport
 * failure shows a toast.
 */
package cn.zalravia.mobile.activity.auction;

import android.text.TextUtils;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.pay.PaymentActivity;
import cn.zalravia.mobile.common.GoodsSubmitReponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class DepositSubmitCallback extends HttpResponseCallback{
	
	final BaozhengjinActivity activity;
	
	DepositSubmitCallback(BaozhengjinActivity ac,Class c) {
		super(c);
		this.activity = ac;
	}
	
	@Override
	public void onSuccess(HttpBaseResponse response) {
		super.onSuccess(response);
		activity.hideLoading();
		GoodsSubmitReponse r = (GoodsSubmitReponse)response;
		if(TextUtils.isEmpty(r.getCode())){
			PaymentActivity.PaymentParams p = new PaymentActivity.PaymentParams();
			p.orderId = r.getOrderId();
			p.payPrice = r.getDepositMoneyYuan();
			PaymentActivity.start(activity, p);
			// Finishing after starting payment means going back from payment does not return to
			// this screen.
			activity.finish();
		}
		else{
			// Only code "EO0028" passes true as the dialog's second argument.
			if(r.getCode().equals("EO0028"))
				activity.showMessageDialog(r.getMessage(),true);
			else
				activity.showMessageDialog(r.getMessage(),false);
		}
	}
	
	@Override
	public void onFailure(int arg0, Throwable arg1) {
		activity.hideLoading();
		AppUtils.showToast(activity, activity.getString(R.string.http_fail_msg));
	}

}
