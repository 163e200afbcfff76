/*
 * Closes the user's auction screen when the attached view is tapped.
 */
package cn.zalravia.mobile.activity.auction;

import android.view.View;

class FinishClickListener implements View.OnClickListener{

	final MyAuctionActivity activity;
	
	FinishClickListener(MyAuctionActivity ac) {
		this.activity = ac;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
