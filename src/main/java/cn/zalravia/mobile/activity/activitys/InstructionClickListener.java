/*
 * Shows the shake activity's rules in a new confirm dialog, built each time the instruction text
 * is clicked.
 */
package cn.zalravia.mobile.activity.activitys;

import android.view.View;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.view.ConfirmDialog;

class InstructionClickListener implements View.OnClickListener {
	private final ShakeGetCouponActivity activity;

	InstructionClickListener(ShakeGetCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final ConfirmDialog dialog = new ConfirmDialog(activity);
		dialog.setTitleText(activity.getString(R.string.shake_dialog_title));
		dialog.setMessage(activity.getString(R.string.shake_instruction));
		// The dialog has only a negative button, labelled with a fixed literal rather than a
		// string resource. That button only dismisses the dialog.
		dialog.setNegativeButton("关闭", new InstructionDismissClickListener(this, dialog));
		dialog.show();
	}
}
