/*
 * Click handler that makes the address at a fixed row position the default, skipping the request
 * when that address already is the default.
 */
package cn.zalravia.mobile.activity.address;

import android.view.View;

class AddressSetDefaultClickListener implements View.OnClickListener {
	final AddressListActivity.AddressAdapter adapter;
	final int position;

	AddressSetDefaultClickListener(final AddressListActivity.AddressAdapter addressAdapter,
			final int i) {
		this.position = i;
		this.adapter = addressAdapter;
	}

	/**
	 * The address is read from the adapter's list at click time, so the stored index must still be
	 * in range.
	 */
	@Override
	public void onClick(final View view) {
		// 100 marks the address that is already the default
		if (adapter.addresses.get(position).getIsDefault() != 100)
			adapter.activity.setDefaultAddress(adapter.addresses.get(position).getId());
	}
	
}
