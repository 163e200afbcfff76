/*
 * Click handler for a row button in the swipe list. It closes the opened row, then dismisses the
 * row at the position captured at construction.
 */
package cn.zalravia.mobile.activity.address;

import android.view.View;

class AddressRowActionListener implements View.OnClickListener {
	final int position;
	final AddressListActivity.AddressAdapter adapter;

	AddressRowActionListener(final AddressListActivity.AddressAdapter addressAdapter, final int i) {
		this.position = i;
		this.adapter = addressAdapter;
	}

	@Override
	public void onClick(final View view) {
		// The close animation comes first, then the dismissal. AddressSwipeListener.onDismiss is
		// where dismissed positions become delete requests.
		adapter.activity.listView.closeAnimate(position);
		adapter.activity.listView.dismiss(position);
	}
}
