/*
 * Switches the buy-now screen between two layouts as a compound button changes state. Checked
 * shows selfLayout03 and hides the address block, the invitation margin and the top-right text;
 * unchecked reverses each of these.
 */
package cn.zalravia.mobile.activity.order;

import android.view.View;
import android.widget.CompoundButton;

import cn.zalravia.mobile.R;

class CommitBuyNowCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final CommitBuyNowActivity activity;

	CommitBuyNowCheckedListener(CommitBuyNowActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton paramCompoundButton,
			boolean paramBoolean) {

		if (paramBoolean) {
			this.activity.selfLayout03.setVisibility(View.VISIBLE);
			activity.findViewById(R.id.address_layout).setVisibility(
					View.GONE);
			activity.findViewById(R.id.view_margin_invitation).setVisibility(View.GONE);
			
		
			activity.topRightText.setVisibility(View.GONE);
			
			// Both branches end with onAddressChanged, so the activity is notified after every
			// toggle, once the new layout is in place.
			this.activity.onAddressChanged();
			
		} else {
			this.activity.selfLayout03.setVisibility(View.GONE);
			activity.findViewById(R.id.address_layout).setVisibility(
					View.VISIBLE);
			activity.findViewById(R.id.view_margin_invitation).setVisibility(
					View.VISIBLE);
			activity.topRightText.setVisibility(View.VISIBLE);
			
			this.activity.onAddressChanged();
		}
	}
}
