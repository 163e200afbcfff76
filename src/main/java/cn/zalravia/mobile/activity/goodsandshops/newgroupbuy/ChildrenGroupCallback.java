/*
 * Callback for a child group-buy request that stores the parsed response on
 * ChildrenGroupbuyActivity and hides its loading indicator on both success and failure.
 */
package cn.zalravia.mobile.activity.goodsandshops.newgroupbuy;

import android.text.TextUtils;

import cn.zalravia.mobile.common.ChildrenGroupDetailResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

class ChildrenGroupCallback extends HttpResponseCallback {

	final ChildrenGroupbuyActivity activity;

	ChildrenGroupCallback(ChildrenGroupbuyActivity context,
			Class responseClass) {
		super(responseClass);
		activity = context;
	}

	@Override
	public void onSuccess(HttpBaseResponse response) {
		super.onSuccess(response);
		activity.hideLoading();
		activity.detail = (ChildrenGroupDetailResponse) response;
		// The response is stored even when it carries a code, but it is only shown when the code
		// is empty, meaning no error.
		if (activity.detail != null
				&& TextUtils.isEmpty(activity.detail.getCode())) {
			activity.showDetail(activity.detail);

		}
	}

	@Override
	public void onFailure(int errorNo, Throwable e) {
		super.onFailure(errorNo, e);
		activity.hideLoading();
	}
}
