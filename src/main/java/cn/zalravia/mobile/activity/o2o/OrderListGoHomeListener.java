/*
 * Returns from the order list to the main screen and finishes the list activity so it is not left
 * on the back stack.
 */
package cn.zalravia.mobile.activity.o2o;

import android.content.Intent;
import android.view.View;

import cn.zalravia.mobile.activity.MainActivity;

class OrderListGoHomeListener implements View.OnClickListener {
	final O2OServiceOrderListActivity activity;
	
	
	OrderListGoHomeListener(O2OServiceOrderListActivity activity) {
		this.activity = activity;
	}
	
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, MainActivity.class);
		// Position 0 is passed under "extra_pos" for MainActivity to read.
		intent.putExtra("extra_pos", 0);
		activity.startActivity(intent);
		activity.finish();
	}
}
