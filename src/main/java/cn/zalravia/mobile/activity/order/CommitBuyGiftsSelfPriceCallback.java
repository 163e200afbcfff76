/*
 * Applies a priced reply to CommitActionSelfActivity. With an empty code it shows the total
 * ("合计"), stores it as originalPrice and shows the total discount. Code "21" sends the user to
 * login and closes the activity, and any other code shows the server message as a toast. The
 * loading indicator is hidden on success and on failure.
 */
package cn.zalravia.mobile.activity.order;

import android.text.TextUtils;

import cn.zalravia.mobile.common.ChooseDeliveryAddressResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class CommitBuyGiftsSelfPriceCallback extends HttpResponseCallback {
	CommitBuyGiftsSelfPriceCallback(CommitActionSelfActivity activity, Class cls) {
		super(cls);
		this.activity = activity;
	}

	final CommitActionSelfActivity activity;

	public void onFailure(int paramInt, Throwable paramThrowable) {
		super.onFailure(paramInt, paramThrowable);
		activity.hideLoading();
	}

	public void onSuccess(HttpBaseResponse paramHttpBaseResponse) {
		super.onSuccess(paramHttpBaseResponse);
		activity.hideLoading();
		ChooseDeliveryAddressResponse localChooseDeliveryAddressResponse = (ChooseDeliveryAddressResponse) paramHttpBaseResponse;
		if (TextUtils.isEmpty(localChooseDeliveryAddressResponse.getCode())) {
			activity.payPriceView.setText("合计：¥"+localChooseDeliveryAddressResponse.getPayPrice());
			// payPrice must parse as a double here or this throws; it is the same string shown in
			// the total just above.
			activity.originalPrice = Double.valueOf(Double.parseDouble(localChooseDeliveryAddressResponse.getPayPrice()));
			// baseMoney is set only when the reply carries a coupon amount; otherwise it keeps its
			// previous value and the label shows a zero discount from formatFenWithSymbol(0).
			if (localChooseDeliveryAddressResponse.getCouponMoney()!=null) {
				activity.baseMoney = Float.valueOf(localChooseDeliveryAddressResponse.getCouponMoney());
				activity.couponMoneyText.setText("(优惠总金额： "+AppUtils.formatPriceFloat(activity.baseMoney)+")");
			}else {
				activity.couponMoneyText.setText("(优惠总金额： "+AppUtils.formatFenWithSymbol(0)+")");
			}
		}else if (localChooseDeliveryAddressResponse.getCode().equals("21")) {
			// The activity is finished after starting login, so returning from login does not come
			// back to this screen.
			AppUtils.redirectToLogin(activity);
			activity.finish();
		}else {
			AppUtils.showToast(activity, localChooseDeliveryAddressResponse.getMessage());
		}
	}

}
