/*
 * Handles the server reply to marking an address as the default in AddressListActivity. It hides
 * the loading indicator and, on success, reloads the whole address list.
 */
package cn.zalravia.mobile.activity.address;

import android.widget.Toast;

import cn.zalravia.mobile.common.AddAddressResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

class SetDefaultAddressCallback extends HttpResponseCallback {
	final AddressListActivity activity;

	SetDefaultAddressCallback(final AddressListActivity activity,
			final Class responseClass) {
		super(responseClass);
		this.activity = activity;
	}

	@Override
	public void onSuccess(final HttpBaseResponse baseResponse) {
		super.onSuccess(baseResponse);
		activity.hideLoading();
		AddAddressResponse response = (AddAddressResponse) baseResponse;
		if (response.isSuccess()) {
			Toast.makeText(activity, response.getText(), Toast.LENGTH_SHORT).show();
			// The list is fetched again rather than edited locally, so no cached entry has to be
			// updated here.
			activity.loadAddresses();
		} else {
			Toast.makeText(activity, response.getText(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(final int i, final Throwable throwable) {
		activity.hideLoading();
	}
}
