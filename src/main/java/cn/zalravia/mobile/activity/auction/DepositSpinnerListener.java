/*
 * Records the spinner selection as the activity's idCardType, one above the item position.
 */
package cn.zalravia.mobile.activity.auction;

import android.view.View;
import android.widget.AdapterView;

class DepositSpinnerListener implements AdapterView.OnItemSelectedListener {
	
	final BaozhengjinActivity activity;
	
	DepositSpinnerListener(BaozhengjinActivity ac) {
		this.activity = ac;
	}
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// For example, position 0 gives 1 and position 2 gives 3; clearing the selection leaves
		// the last value in place.
		activity.idCardType=arg2+1;
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {}
	
}
