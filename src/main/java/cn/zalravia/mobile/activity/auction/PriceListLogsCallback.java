/*
 * Handles the reply to a request for one page of bid logs. On success and on failure it hides the
 * loading indicator and ends the pull-to-refresh state.
 */
package cn.zalravia.mobile.activity.auction;

import android.text.TextUtils;

import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.LogPagesResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class PriceListLogsCallback extends HttpResponseCallback{
	
	final AuctionPriceListActivity activity;
	
	PriceListLogsCallback(AuctionPriceListActivity ac,Class c) {
		super(c);
		this.activity = ac;
	}
	
	@Override
	public void onSuccess(HttpBaseResponse response) {
		super.onSuccess(response);
		activity.hideLoading();
		activity.priceListView.onRefreshComplete();
		LogPagesResponse r = (LogPagesResponse)response;
		// TextUtils.isEmpty is true for both null and empty codes, so either counts as success.
		// Any other code shows the server's message, and the list is left unchanged.
		if(TextUtils.isEmpty(r.getCode())){
			// The total page count becomes the upper limit that PriceListRefreshListener checks
			// before it asks for another page.
			activity.lastPage = r.getTotalPage();
			// New logs are appended rather than replacing the list, so pages build up as the user
			// pulls.
			activity.adapter.addItems(r.getBiddingLogs());
			activity.adapter.notifyDataSetChanged();
		}
		else
			AppUtils.showToast(activity, r.getMessage());
	}
	
	@Override
	public void onFailure(int arg0, Throwable arg1) {
		super.onFailure(arg0, arg1);
		activity.hideLoading();
		activity.priceListView.onRefreshComplete();
		AppUtils.showToast(activity, "服务不可用!");
	}
	
}
