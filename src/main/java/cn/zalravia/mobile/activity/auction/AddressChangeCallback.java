/*
 * Handles the server reply to an address change on the commit-order screen. On success it shows
 * the reply text, selects the first address and reloads the address list; otherwise it hides the
 * loading indicator and shows the text.
 */
package cn.zalravia.mobile.activity.auction;

import android.widget.Toast;

import cn.zalravia.mobile.common.AddAddressResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

class AddressChangeCallback extends HttpResponseCallback {

	final AuctionCommitOrderActivity activity;

	AddressChangeCallback(AuctionCommitOrderActivity activity, Class responseClass) {
		super(responseClass);
		this.activity = activity;
	}

	@Override
	public void onSuccess(HttpBaseResponse response) {
		super.onSuccess(response);
		AddAddressResponse addAddRes = (AddAddressResponse) response;
		if (addAddRes.isSuccess()) {
			Toast.makeText(activity, addAddRes.getText(), Toast.LENGTH_SHORT).show();
			// Set before the reload, because the delete listener uses this index to pick an entry
			// from the reloaded list.
			activity.currentIndex = 0; // 选中第一个地址
			activity.loadReceiveAddresses();
		} else {
			activity.hideLoading();
			Toast.makeText(activity, addAddRes.getText(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(int statusCode, Throwable error) {
		// A transport failure only hides the indicator and shows no message.
		activity.hideLoading();
	}
}
