/*
 * Handler that asks the activity for the max price with true for every message, whatever its
 * content.
 */
package cn.zalravia.mobile.activity.auction;

import android.os.Handler;
import android.os.Message;

class DetailHandler extends Handler {

	final AuctionDetailActivity activity;

	DetailHandler(AuctionDetailActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.requestMaxPrice(true);
	}
}
