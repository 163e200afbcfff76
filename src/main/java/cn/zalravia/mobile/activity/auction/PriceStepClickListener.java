/*
 * Raises the typed bid by one minimum step and recomputes the total bid.
 */
package cn.zalravia.mobile.activity.auction;

import android.view.View;
import android.widget.TextView;

import cn.zalravia.mobile.util.AppUtils;

class PriceStepClickListener implements android.view.View.OnClickListener {

	final AuctionDetailActivity activity;
	final TextView priceInput;
	final TextView totalPrice;

	PriceStepClickListener(AuctionDetailActivity activity, TextView textview, TextView textview1) {
		this.activity = activity;
		priceInput = textview;
		totalPrice = textview1;
	}

	@Override
	public void onClick(View v) {
		// Text that is not a number makes Float.valueOf throw NumberFormatException.
		float i = Float.valueOf(priceInput.getText().toString().trim());
		// The minimum step is divided by 100 before it is added, so a step of 500 turns an input
		// of 10 into 15.
		priceInput.setText((new StringBuilder()).append(AppUtils.addRounded(i, activity.activityResponse.
				getMarketingActivityAuctionResponse().getMinStepPrice() / 100f)).toString());
		// The total is the previous input plus one step plus the current max money: for example 10
		// + 5 + 200 = 215, which BiddingButtonListener then submits.
		activity.currentPrice = (i + activity.activityResponse.getMarketingActivityAuctionResponse().
				getMinStepPrice() / 100f) + activity.maxPriceResponse.getMaxMoney();
		totalPrice.setText(AppUtils.formatPriceFloat(activity.currentPrice));
	}
}
