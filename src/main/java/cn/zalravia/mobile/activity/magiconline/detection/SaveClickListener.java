/*
 * On click, collects the birthday, height and sex from the personal-data form and submits them as
 * strings.
 */
package cn.zalravia.mobile.activity.magiconline.detection;

import android.view.View;

class SaveClickListener implements View.OnClickListener {

	final PersonalDataActivity activity;

	SaveClickListener(PersonalDataActivity activity) {
		this.activity = activity;
	}

	public void onClick(View paramView) {
		String birthDay = activity.birthdayText.getText().toString();
		String height = activity.heightText.getText().toString();
		// The tag must already hold an Integer, as OptionItemClickListener sets it; a null tag
		// fails on unboxing.
		int sex = ((Integer) activity.sexText.getTag()).intValue();
		// The arguments go in the order height, birthday, sex, which differs from the order in
		// which they were read.
		activity.submitPersonalData(height, birthDay, String.valueOf(sex));
	}
}
