/*
 * Loads the auction detail into the activity, starts the max-price request (passing true only when
 * the activity state is 2), then refreshes the views. A transport failure shows a
 * service-unavailable toast.
 */
package cn.zalravia.mobile.activity.auction;

import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.RobyRes;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class RobyDetailCallback extends HttpResponseCallback {

	final AuctionDetailActivity activity;

	RobyDetailCallback(AuctionDetailActivity activity, Class responseClass) {
		super(responseClass);
		this.activity = activity;
	}

	@Override
	public void onSuccess(HttpBaseResponse response) {
		super.onSuccess(response);
		activity.hideLoading();
		// DepositStatusCallback and PriceStepClickListener read this field.
		activity.activityResponse = (RobyRes)response;
		if (activity.activityResponse.getActivityState() ==2) {
			activity.requestMaxPrice(true);
		}else {
			activity.requestMaxPrice(false);
		}
		activity.refreshViews();
	}

	@Override
	public void onFailure(int statusCode, Throwable error) {
		activity.hideLoading();
		AppUtils.showToast(activity, "服务不可用!");
	}
}
