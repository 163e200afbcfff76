/*
 * Handles each unsold-list page response. Both outcomes hide loading and end the pull indicator.
 * After that, a successful page is appended to the adapter, or, for the first load, the empty view
 * is shown.
 */
package cn.zalravia.mobile.activity.auction;

import android.text.TextUtils;

import cn.zalravia.mobile.common.FindMyAuctionResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class UnSoldListCallback extends HttpResponseCallback {

	final UnSoldFragment fragment;
	final boolean showEmpty;

	UnSoldListCallback(UnSoldFragment fragment, Class responseClass, boolean showEmpty) {
		super(responseClass);
		this.fragment = fragment;
		this.showEmpty = showEmpty;
	}

	@Override
	public void onSuccess(HttpBaseResponse response) {
		super.onSuccess(response);
		fragment.hideLoading();
		fragment.pullListView.onRefreshComplete();
		FindMyAuctionResponse auctionResponse = (FindMyAuctionResponse) response;
		// A blank code marks success; a non-blank code shows the server's message and leaves the
		// list unchanged.
		if (TextUtils.isEmpty(auctionResponse.getCode())) {
			if (auctionResponse.getActionList().size() == 0) {
				if (showEmpty) {
					fragment.pullListView.setEmptyView(fragment.getEmptyView());
				}
			} else {
				// totalPage is updated only by non-empty pages; LoadMoreListener compares it with
				// currentPage to decide whether to load more.
				fragment.totalPage = auctionResponse.getTotalPage();
				fragment.adapter.addItems(auctionResponse.getActionList());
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
		fragment.pullListView.onRefreshComplete();
		AppUtils.showToast(fragment.getActivity(), "服务不可用!");
	}
}
