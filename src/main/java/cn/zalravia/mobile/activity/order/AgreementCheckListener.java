/*
 * Forwards each check-box change to the owning activity, passing its current submitEnabled flag
 * together with the new checked state to updateSubmitState.
 */
package cn.zalravia.mobile.activity.order;

import android.widget.CompoundButton;

class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {

	final CollectTheExpressAddress activity;

	AgreementCheckListener(CollectTheExpressAddress activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.updateSubmitState(activity.submitEnabled, isChecked);
	}
}
