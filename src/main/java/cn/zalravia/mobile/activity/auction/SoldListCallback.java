/*
 * Handles the sold-list response for the fragment. Both outcomes hide the loading state and end
 * the pull indicator. After that, a successful page is appended to the adapter, or the empty view
 * is shown.
 */
package cn.zalravia.mobile.activity.auction;

import android.text.TextUtils;

import cn.zalravia.mobile.common.FindMyAuctionResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class SoldListCallback extends HttpResponseCallback {

	final SoldFragment fragment;
	final boolean showEmpty;

	SoldListCallback(SoldFragment fragment, Class responseClass, boolean showEmpty) {
		super(responseClass);
		this.fragment = fragment;
		this.showEmpty = showEmpty;
	}

	@Override
	public void onSuccess(HttpBaseResponse response) {
		super.onSuccess(response);
		fragment.hideLoading();
		fragment.refreshList.onRefreshComplete();
		FindMyAuctionResponse auctionResponse = (FindMyAuctionResponse) response;
		// An empty code means the request succeeded; any other code shows the server's message
		// instead.
		if (TextUtils.isEmpty(auctionResponse.getCode())) {
			if (auctionResponse.getActionList().size() == 0) {
				// An empty list swaps in the empty view only when showEmpty is true; otherwise the
				// rows already shown stay as they are.
				if (showEmpty) {
					fragment.refreshList.setEmptyView(fragment.getEmptyView());
				}
			} else {
				fragment.lastPage = auctionResponse.getTotalPage();
				fragment.adapter.addAuctions(auctionResponse.getActionList());
				fragment.adapter.notifyDataSetChanged();
			}
		} else {
			AppUtils.showToast(fragment.getActivity(), auctionResponse.getMessage());
		}
	}

	@Override
	public void onFailure(int statusCode, Throwable error) {
		super.onFailure(statusCode, error);
		fragment.hideLoading();
		fragment.refreshList.onRefreshComplete();
		AppUtils.showToast(fragment.getActivity(), "服务不可用!");
	}
}
