/*
 * Closes SkinValueDetailsActivity when the back view is tapped.
 */
package cn.zalravia.mobile.activity.magiconline.detection;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final SkinValueDetailsActivity activity;

	BackClickListener(SkinValueDetailsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View paramView) {
		activity.finish();
	}
}
