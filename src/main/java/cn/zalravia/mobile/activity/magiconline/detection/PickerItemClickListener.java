/*
 * Handles a choice in a picker list: it closes the dialog and copies the chosen option's text into
 * the birthday field.
 */
package cn.zalravia.mobile.activity.magiconline.detection;

import android.view.View;
import android.widget.AdapterView;

import cn.zalravia.mobile.view.ConfirmDialog;

class PickerItemClickListener implements AdapterView.OnItemClickListener {
	final PersonalDataActivity activity;
	final ConfirmDialog dialog;
	final String[] options;

	PickerItemClickListener(PersonalDataActivity activity,
			ConfirmDialog dialog, String[] options) {
		this.activity = activity;
		this.dialog = dialog;
		this.options = options;
	}

	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		dialog.dismiss();
		// The position indexes the options array given at construction, so that array must match
		// the list's order and length.
		activity.birthdayText.setText(options[paramInt]);
	}
}
