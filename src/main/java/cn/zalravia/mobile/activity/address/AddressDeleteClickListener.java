/*
 * Click handler for a row's delete control. On click it asks the list activity to delete the
 * address at its row, passing both the address id and the position.
 */
package cn.zalravia.mobile.activity.address;

import android.view.View;

class AddressDeleteClickListener implements View.OnClickListener {
	/**
	 * The position is fixed at construction, but the lookup happens at click time, so it reads
	 * whatever address sits at this index then.
	 */
	final int position;
	final AddressListActivity.AddressAdapter adapter;

	AddressDeleteClickListener(final AddressListActivity.AddressAdapter addressAdapter, final int i) {
		this.position = i;
		this.adapter = addressAdapter;
	}

	@Override
	public void onClick(final View view) {
		adapter.activity.deleteAddress(adapter.addresses
				.get(position).getId(), position);
	}
}
