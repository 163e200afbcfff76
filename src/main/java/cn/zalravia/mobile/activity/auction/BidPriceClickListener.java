/*
 * Steps a bid amount in a price field down by one minimum auction step on each tap, then works out
 * the activity's current bid from the new amount and shows it formatted in a total field.
 */
package cn.zalravia.mobile.activity.auction;

import android.view.View;
import android.widget.TextView;

import cn.zalravia.mobile.util.AppUtils;

class BidPriceClickListener implements View.OnClickListener{
	
	final AuctionDetailActivity activity;
	final TextView priceView;
	final TextView totalView;
	
	BidPriceClickListener(AuctionDetailActivity ac,TextView price,TextView t) {
		this.activity = ac;
		this.priceView = price;
		this.totalView = t;
	}
	@Override
	public void onClick(View v) {
		float i = Float.valueOf(priceView.getText().toString().trim());
		if(i>0){
			// The step value is divided by 100 before it is subtracted; AppUtils.subtractRounded
			// gives the rounded figure shown.
			priceView.setText(""+AppUtils.subtractRounded(i, activity.activityResponse.getMarketingActivityAuctionResponse().getMinStepPrice() / 100f));
			// Example: a price of 5, a step of 100 and a getMaxMoney of 200 give 5 - 1.0 + 200 =
			// 204.
			activity.currentPrice = i-activity.activityResponse.getMarketingActivityAuctionResponse().getMinStepPrice() / 100f+activity.maxPriceResponse.getMaxMoney();
			totalView.setText(AppUtils.formatPriceFloat(activity.currentPrice));
		}
	}
}
