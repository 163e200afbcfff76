/*
 * Handles a choice in the sex option list: it closes the dialog, shows the chosen label and stores
 * a numeric code for saving.
 */
package cn.zalravia.mobile.activity.magiconline.detection;

import android.view.View;
import android.widget.AdapterView;

import cn.zalravia.mobile.view.ConfirmDialog;

class OptionItemClickListener implements AdapterView.OnItemClickListener {
	final PersonalDataActivity activity;
	final ConfirmDialog dialog;

	OptionItemClickListener(PersonalDataActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		dialog.dismiss();
		activity.sexText.setText(PersonalDataActivity.SEX_OPTIONS[paramInt]);
		// The tag is one-based, so position 0 is stored as 1 and position 1 as 2;
		// SaveClickListener later reads this tag.
		activity.sexText.setTag(Integer.valueOf(paramInt + 1));
	}
}
