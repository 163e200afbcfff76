/*
 * Closes the confirm dialog given at construction whenever the view it is attached to is clicked,
 * leaving the activity's state unchanged.
 */
package cn.zalravia.mobile.activity.magiconline.detection;

import android.view.View;

import cn.zalravia.mobile.view.ConfirmDialog;

class DismissDialogClickListener  implements View.OnClickListener {
	final DetectionActivity activity;
	final ConfirmDialog dialog;
	
	DismissDialogClickListener(DetectionActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View paramView) {
		dialog.dismiss();
	}
}
