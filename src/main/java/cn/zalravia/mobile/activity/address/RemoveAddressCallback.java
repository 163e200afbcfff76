/*
 * Applies a successful server-side address removal to AddressListActivity's state. The entry at
 * the given position is dropped from the activity's cached response. Then either the empty-state
 * layout or the refreshed list view is shown.
 */
package cn.zalravia.mobile.activity.address;

import android.view.View;
import android.widget.Toast;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.AddAddressResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

class RemoveAddressCallback extends HttpResponseCallback {
	/**
	 * Index into the activity's receive-address list, captured when the request was made. It must
	 * still point to the same entry when the reply arrives.
	 */
	final int position;
	final AddressListActivity activity;

	RemoveAddressCallback(final AddressListActivity addressListActivity,
			final Class responseClass, final int i) {
		super(responseClass);
		this.position = i;
		this.activity = addressListActivity;
	}

	@Override
	public void onSuccess(final HttpBaseResponse baseResponse) {
		super.onSuccess(baseResponse);
		activity.hideLoading();
		AddAddressResponse response = (AddAddressResponse) baseResponse;
		if (response.isSuccess()) {
			activity.response.getReceiveAddressList().remove(position);
			// Removing the last address, e.g. going from size 1 to 0, swaps the list for the
			// no-address layout instead of refilling the adapter.
			if (activity.response.getReceiveAddressList().size() == 0) {
				activity.findViewById(R.id.no_address_layout).setVisibility(
						View.VISIBLE);
				activity.listView.setVisibility(View.GONE);

			} else {

				activity.findViewById(R.id.no_address_layout).setVisibility(
						View.GONE);
				activity.listView.setVisibility(View.VISIBLE);
				activity.adapter.clearAddresses();
				activity.adapter.addAddresses(activity.response
						.getReceiveAddressList());
				activity.adapter.notifyDataSetChanged();
			}
			Toast.makeText(activity, response.getText(), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, response.getText(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(final int i, final Throwable aThrowable) {
		activity.hideLoading();
	}
}
