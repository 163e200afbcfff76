/*
 * Right-icon handler on AboutActivity that jumps to MainActivity at position 0 and finishes the
 * about screen.
 */
package cn.zalravia.mobile.activity.setting;

import android.content.Intent;
import android.view.View;

import cn.zalravia.mobile.activity.MainActivity;

class AboutToMainClickListener implements View.OnClickListener {

	final AboutActivity activity;

	AboutToMainClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MainActivity.class);
		// Unlike the search return handler, no CLEAR_TOP flag is added here.
		intent.putExtra("extra_pos", 0);
		activity.startActivity(intent);
		activity.finish();
	}

}
