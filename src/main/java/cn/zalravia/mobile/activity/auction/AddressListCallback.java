/*
 * Receives the receive-address list for the commit-order screen and stores the whole response on
 * the activity, where later index lookups read it. It then picks the next step: it shows the list
 * and, if the list has entries, loads the auction price. An empty list, a login code or any other
 * code ends the chain with the loading indicator hidden.
 */
package cn.zalravia.mobile.activity.auction;

import android.text.TextUtils;

import cn.zalravia.mobile.common.AddressDetail;
import cn.zalravia.mobile.common.FindReceiveAddressResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

import java.util.List;

class AddressListCallback extends HttpResponseCallback {

	final AuctionCommitOrderActivity activity;

	AddressListCallback(AuctionCommitOrderActivity activity, Class responseClass) {
		super(responseClass);
		this.activity = activity;
	}

	@Override
	public void onSuccess(HttpBaseResponse response) {
		super.onSuccess(response);
		activity.receiveAddressResponse = (FindReceiveAddressResponse)response;
		// An empty code marks success, and the list is shown even when it is null or empty.
		if (TextUtils.isEmpty(activity.receiveAddressResponse.getCode())) {
			List<AddressDetail> addressList = activity.receiveAddressResponse.getReceiveAddressList();
			activity.showAddresses(addressList);
			if (addressList == null || addressList.size() == 0) {
				activity.hideLoading();
				AppUtils.showToast(activity, "请先添加地址再提交订单！");
			}else {
				activity.loadAuctionPrice();
			}
		}else {
			// Code "21" sends the user to login, and any other code shows the server's message.
			if (activity.receiveAddressResponse.getCode().equals("21")) {
				activity.hideLoading();
				AppUtils.redirectToLogin(activity);
			}else {
				activity.hideLoading();
				AppUtils.showToast(activity, activity.receiveAddressResponse.getMessage());
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Throwable error) {
		activity.hideLoading();
	}
}
