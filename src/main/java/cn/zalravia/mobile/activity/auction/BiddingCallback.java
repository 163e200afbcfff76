/*
 * Handles the reply to a bid, hiding the loading indicator first. On a true result it opens the
 * commit-order screen for the same activity id when the bid type is "buyOut", and otherwise shows
 * a success toast. A false result and a transport failure both show the same failure toast.
 */
package cn.zalravia.mobile.activity.auction;

import android.content.Intent;

import cn.zalravia.mobile.common.BiddingResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class BiddingCallback extends HttpResponseCallback {

	final AuctionDetailActivity activity;
	final String bidType;

	BiddingCallback(AuctionDetailActivity activity, Class responseClass, String bidType) {
		super(responseClass);
		this.activity = activity;
		this.bidType = bidType;
	}

	@Override
	public void onSuccess(HttpBaseResponse response) {
		super.onSuccess(response);
		activity.hideLoading();
		BiddingResponse biddingRes = (BiddingResponse) response;
		if (biddingRes.isResult()) {
			// BiddingButtonListener passes "bidding", so only a buy-out bid reaches the order
			// screen.
			if (bidType.equals("buyOut")) {
				AppUtils.showToast(activity, "一口价出价成功!");				
				Intent intent = new Intent(activity, AuctionCommitOrderActivity.class);
				intent.putExtra("activityId", activity.activityId);
				activity.startActivity(intent);
			}else {
				AppUtils.showToast(activity, "出价成功!");
			}
		}else {
			AppUtils.showToast(activity, "出价失败!");
		}
	}

	@Override
	public void onFailure(int statusCode, Throwable error) {
		activity.hideLoading();
		AppUtils.showToast(activity, "出价失败!");
	}
}
