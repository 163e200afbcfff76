/*
 * Switches the detail screen between the deposit button area and the bid controls (bid/buy buttons
 * and buy-out price). The choice depends on the reply's deposit status and on the activity state
 * of the loaded detail. A reply with an error code, or a transport failure, changes nothing.
 */
package cn.zalravia.mobile.activity.auction;

import android.text.TextUtils;
import android.view.View;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.DepositLogStatusResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

class DepositStatusCallback extends HttpResponseCallback {

	final AuctionDetailActivity activity;

	DepositStatusCallback(AuctionDetailActivity activity, Class responseClass) {
		super(responseClass);
		this.activity = activity;
	}

	@Override
	public void onSuccess(HttpBaseResponse response) {
		super.onSuccess(response);
		DepositLogStatusResponse logStatusRes = (DepositLogStatusResponse) response;
		if (TextUtils.isEmpty(logStatusRes.getCode())) {
			// When the detail is loaded and its state is 2, status 102 shows the bid controls and
			// hides the deposit area; any other status does the reverse.
			if (activity.activityResponse != null && activity.activityResponse.getActivityState() == 2) {
				//出价
				if (logStatusRes.getStatus() != 102) {
					activity.findViewById(R.id.button_deposit_layout).setVisibility(View.VISIBLE);
					activity.findViewById(R.id.bidding_buy).setVisibility(View.GONE);
					activity.buyoutPriceView.setVisibility(View.GONE);
				}else {
					//状态为102可以出价
					activity.findViewById(R.id.button_deposit_layout).setVisibility(View.GONE);
					activity.findViewById(R.id.bidding_buy).setVisibility(View.VISIBLE);
					activity.buyoutPriceView.setVisibility(View.VISIBLE);
				}
			}else {
				// In any other state, or before the detail is loaded, only status 102 changes the
				// views: it hides the bid controls and shows the deposit area. Other statuses
				// leave the views as they are.
				if (logStatusRes.getStatus() == 102) {
					activity.findViewById(R.id.button_deposit_layout).setVisibility(View.VISIBLE);
					activity.findViewById(R.id.bidding_buy).setVisibility(View.GONE);
					activity.buyoutPriceView.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Throwable error) {
	}
}
