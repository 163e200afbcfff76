/*
 * Click listener tied to an AuctionDetailActivity; its onClick does nothing, so clicks have no
 * effect.
 */
package cn.zalravia.mobile.activity.auction;

import android.view.View;

class AuctionDetailClickListener implements View.OnClickListener {

	final AuctionDetailActivity activity;

	AuctionDetailClickListener(AuctionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
