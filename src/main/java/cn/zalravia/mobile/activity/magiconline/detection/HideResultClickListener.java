/*
 * On click, hides the detection screen's result layout with GONE, so the layout also stops taking
 * up space.
 */
package cn.zalravia.mobile.activity.magiconline.detection;

import android.view.View;

import cn.zalravia.mobile.R;

class HideResultClickListener  implements View.OnClickListener {
	final DetectionActivity activity;
	
	HideResultClickListener(DetectionActivity activity) {
		this.activity = activity;
	}
	public void onClick(View paramView) {
		activity.findViewById(R.id.result_layout).setVisibility(View.GONE);
	}
}
