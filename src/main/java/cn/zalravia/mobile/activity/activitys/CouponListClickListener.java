/*
 * Handles the coupon-list button of a dialog built by the winning response handler. It dismisses
 * that dialog and opens the user's own coupon list.
 */
package cn.zalravia.mobile.activity.activitys;

import android.content.Intent;
import android.view.View;

import cn.zalravia.mobile.activity.user.OwnCouponListActivity;
import cn.zalravia.mobile.view.ConfirmDialog;

class CouponListClickListener implements View.OnClickListener {
	private final WinningResponseHandler parent;
	private final ConfirmDialog dialog;

	CouponListClickListener(WinningResponseHandler parent, ConfirmDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// With no shakes left, the shake screen is finished first, so leaving the coupon list does
		// not return to it. Otherwise the shake screen stays below the list.
		if (parent.activity.remainingTimes <= 0) {
			parent.activity.finish();
		}
		
		Intent intent = new Intent(parent.activity, OwnCouponListActivity.class);
		parent.activity.startActivity(intent);
	}
}
