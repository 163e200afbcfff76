/*
 * Click listener that submits a bid of type "bidding" at the activity's current price, which
 * PriceStepClickListener keeps up to date.
 */
package cn.zalravia.mobile.activity.auction;

import android.view.View;

class BiddingButtonListener implements android.view.View.OnClickListener {

	final AuctionDetailActivity activity;

	BiddingButtonListener(AuctionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitBidding("bidding", activity.currentPrice);
	}
}
