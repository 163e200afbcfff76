/*
 * Handles the server reply to saving a new address for AddAddressActivity. The loading indicator
 * is hidden whatever the outcome, and a successful reply closes the screen with a result.
 */
package cn.zalravia.mobile.activity.address;

import android.content.Intent;
import android.widget.Toast;

import cn.zalravia.mobile.common.AddAddressResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

class AddAddressCallback extends HttpResponseCallback {
	final AddAddressActivity activity;

	AddAddressCallback(final AddAddressActivity activity, final Class responseClass) {
		super(responseClass);
		this.activity = activity;
	}

	@Override
	public void onSuccess(final HttpBaseResponse baseResponse) {

		super.onSuccess(baseResponse);
		activity.hideLoading();
		AddAddressResponse response = (AddAddressResponse) baseResponse;
		// On success the server's text is shown. Otherwise its suggested solution is shown
		// instead, and the screen stays open.
		if (response.isSuccess()) {
			Toast.makeText(activity, response.getText(), Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			activity.setResult(0x08, intent);
			activity.finish();
		} else {
			Toast.makeText(activity, response.getSolution(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(final int i, final Throwable throwable) {
		super.onFailure(i, throwable);
		activity.hideLoading();
	}
}
