package cn.zalravia.mobile.activity.auction;

import android.os.Handler;
import android.os.Message;

class DetailHandler extends Handler {

	final AuctionDetailActivity activity;

	DetailHandler(AuctionDetailActivity auction_detailactivity) {
		
		activity = auction_detailactivity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.requestMaxPrice(true);
	}
}
