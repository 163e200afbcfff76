/*
 * Handles the reply after a delivery address is chosen: on an empty code it stores the returned
 * seckill token on the activity and shows the order info from the reply.
 */
package cn.zalravia.mobile.activity.auction;

import android.text.TextUtils;

import cn.zalravia.mobile.common.ChooseDeliveryAddressResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

class ChooseAddressCallback extends HttpResponseCallback {

	final AuctionCommitOrderActivity activity;

	ChooseAddressCallback(AuctionCommitOrderActivity activity, Class responseClass) {
		super(responseClass);
		this.activity = activity;
	}

	@Override
	public void onSuccess(HttpBaseResponse response) {
		super.onSuccess(response);
		activity.hideLoading();
		ChooseDeliveryAddressResponse deliveryResponse = (ChooseDeliveryAddressResponse) response;
		// A non-empty code only hides the indicator, with no message and no change of state.
		if (TextUtils.isEmpty(deliveryResponse.getCode())) {
			// Stored before showOrderInfo runs, so that call already sees the new token.
			activity.seckillToken = deliveryResponse.getSeckillToken();
			activity.showOrderInfo(deliveryResponse);
		}
	}

	@Override
	public void onFailure(int statusCode, Throwable error) {
		super.onFailure(statusCode, error);
		activity.hideLoading();
	}
}
