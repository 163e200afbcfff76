/*
 * Row click handler on AboutActivity that opens UnderstandActivity. The about screen stays open
 * underneath.
 */
package cn.zalravia.mobile.activity.setting;

import android.content.Intent;
import android.view.View;

class AboutUnderstandClickListener implements View.OnClickListener {

	final AboutActivity activity;

	AboutUnderstandClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, UnderstandActivity.class);
		activity.startActivity(intent);
	}
}
