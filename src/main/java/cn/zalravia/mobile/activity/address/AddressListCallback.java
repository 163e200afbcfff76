/*
 * Handles the reply to the address-list request. It stores the parsed response on the activity,
 * then does one of four things: fills the swipe list, shows the empty-state layout, sends the user
 * to login, or shows the server's message. The stored response matters beyond this method, because
 * AddressSwipeListener reads rows from it by position.
 */
package cn.zalravia.mobile.activity.address;

import android.text.TextUtils;
import android.view.View;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.FindReceiveAddressResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class AddressListCallback extends HttpResponseCallback {
	final AddressListActivity activity;

	AddressListCallback(final AddressListActivity activity, final Class responseClass) {
		super(responseClass);
		this.activity = activity;
	}

	@Override
	public void onSuccess(final HttpBaseResponse baseResponse) {
		super.onSuccess(baseResponse);
		activity.hideLoading();
		activity.response = (FindReceiveAddressResponse) baseResponse;
		// An empty code means success. Code "21" leads to the login screen, and any other code
		// shows the server's message as a toast.
		if (TextUtils.isEmpty(activity.response.getCode())) {
			// With zero addresses, the empty-state layout replaces the list.
			if (activity.response.getReceiveAddressList().size() == 0) {
				activity.findViewById(R.id.no_address_layout).setVisibility(
						View.VISIBLE);
				activity.listView.setVisibility(View.GONE);

			} else {
				activity.findViewById(R.id.no_address_layout).setVisibility(
						View.GONE);
				activity.listView.setVisibility(View.VISIBLE);
				// The adapter is built once, on the first non-empty reply, and reused after that.
				// Clearing it before adding keeps a reload from duplicating rows.
				if (activity.adapter == null) {
					activity.adapter = activity.new AddressAdapter();
					activity.listView.setAdapter(activity.adapter);
				}
				activity.adapter.clearAddresses();
				activity.adapter.addAddresses(activity.response
						.getReceiveAddressList());
				activity.adapter.notifyDataSetChanged();
			}
		} else if (activity.response.getCode().equals("21")) {
			activity.goToLogin();
		}

		else {
			AppUtils.showToast(activity, activity.response.getMessage());
		}
	}

	/**
	 * A transport failure ends the loading state and shows the generic HTTP failure string.
	 */
	@Override
	public void onFailure(final int i, final Throwable aThrowable) {
		activity.hideLoading();
		AppUtils.showToast(activity, activity.getResources().getString(
				R.string.http_fail_msg));
	}
}
