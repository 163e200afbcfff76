/*
 * Ends the personal-data activity given at construction when the attached view is clicked, closing
 * that screen.
 */
package cn.zalravia.mobile.activity.magiconline.detection;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final PersonalDataActivity activity;
	
	FinishClickListener(PersonalDataActivity activity) {
		this.activity = activity;
	}

    public void onClick(View paramView)
    {
        this.activity.finish();
    }
}
