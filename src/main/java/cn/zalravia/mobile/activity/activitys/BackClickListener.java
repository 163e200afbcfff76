/*
 * Finishes the shake activity it was built with when the header's top-left image is clicked.
 */
package cn.zalravia.mobile.activity.activitys;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	private final ShakeGetCouponActivity activity;

	BackClickListener(ShakeGetCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
