/*
 * Closes the confirmation dialog, then either sends the user to log in or submits a buy-out bid at
 * the auction's buy-out price divided by 100.
 */
package cn.zalravia.mobile.activity.auction;

import android.view.View;

import cn.zalravia.mobile.view.ConfirmDialog;

class BuyOutClickListener implements View.OnClickListener{

	final AuctionDetailActivity activity;
	final ConfirmDialog dialog;
	
	BuyOutClickListener(AuctionDetailActivity ac,ConfirmDialog d) {
		this.activity = ac;
		this.dialog = d;
	}
	@Override
	public void onClick(View v) {
		// The dialog is dismissed first, so it closes on both the login path and the bid path.
		dialog.dismiss();
		//未登录时先去登录
		if(activity.app.getUserSession()==null){
			activity.goToLogin();
			return;
		}
		// With no auction response, no bid is sent.
		if(activity.activityResponse.getMarketingActivityAuctionResponse()!=null){
			activity.submitBidding("buyOut", activity.activityResponse.getMarketingActivityAuctionResponse().getBuyoutPrice() / 100f);
		}
	}
}
