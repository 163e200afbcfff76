/*
 * Closes the instruction dialog from its single button. It only dismisses the dialog and leaves
 * the sensors and the activity's state unchanged.
 */
package cn.zalravia.mobile.activity.activitys;

import android.view.View;

import cn.zalravia.mobile.view.ConfirmDialog;

class InstructionDismissClickListener implements View.OnClickListener {
	private final InstructionClickListener parent;
	private final ConfirmDialog dialog;

	InstructionDismissClickListener(InstructionClickListener parent, ConfirmDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
