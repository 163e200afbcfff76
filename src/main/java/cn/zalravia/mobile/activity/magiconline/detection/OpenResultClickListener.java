/*
 * On click, starts the result screen and passes along the detection activity's value, body part
 * and skin type.
 */
package cn.zalravia.mobile.activity.magiconline.detection;

import android.content.Intent;
import android.view.View;

import cn.zalravia.mobile.activity.magiconline.ResultMagicActivity;

class OpenResultClickListener implements View.OnClickListener {
	
	final DetectionActivity activity;

	OpenResultClickListener(DetectionActivity activity) {
		this.activity = activity;
	}

	public void onClick(View paramView) {
		Intent localIntent = new Intent(activity, ResultMagicActivity.class);
		// The values are read at click time, so the result screen shows whatever the activity
		// holds at that moment.
		localIntent.putExtra("extra_value", activity.detectedValue);
		// The part view's tag must be a String holding an integer; a missing or non-numeric tag
		// throws here, and the screen is not started.
		localIntent.putExtra("extra_part",
				Integer.parseInt((String) activity.partView.getTag()));
		localIntent.putExtra("extra_skin", activity.skinType);
		activity.startActivity(localIntent);
	}
}
