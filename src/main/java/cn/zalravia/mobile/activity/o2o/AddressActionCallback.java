/*
 * Handles the reply to an address request made from the order-commit screen. A successful reply
 * shows the server text and reloads the address list. A rejected reply or a network failure hides
 * the loading indicator instead.
 */
package cn.zalravia.mobile.activity.o2o;

import android.widget.Toast;

import cn.zalravia.mobile.common.AddAddressResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

/**
 * 添加新地址的回调函数
 */
class AddressActionCallback extends HttpResponseCallback {
	final O2OServiceCommitOrderActivity activity;


	AddressActionCallback(O2OServiceCommitOrderActivity activity, Class clazz) {
		super(clazz);

		this.activity = activity;
	}


	@Override
	public void onSuccess(HttpBaseResponse response) {
		super.onSuccess(response);
		AddAddressResponse response1 = (AddAddressResponse) response;
		if (response1.isSuccess()){
			Toast.makeText(activity, response1.getText(), Toast.LENGTH_SHORT).show();
			// Resetting the page index to 0 first makes the reload start from the first page
			// rather than from the page last loaded.
			activity.currentPageIndex = 0;
			activity.loadAddresses();
		} else {
			activity.hideLoading();
			Toast.makeText(activity, response1.getText(), Toast.LENGTH_SHORT).show();
		}
	}


	@Override
	public void onFailure(int errorCode, Throwable throwable) {
		activity.hideLoading();
	}
}
