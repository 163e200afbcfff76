package cn.zalravia.mobile.activity.auction;

import android.view.View;

class AuctionDetailClickListener implements View.OnClickListener {

	final AuctionDetailActivity activity;

	AuctionDetailClickListener(AuctionDetailActivity auction_detailactivity) {
		activity = auction_detailactivity;
	}

	@Override
	public void onClick(View v) {
	}
}
