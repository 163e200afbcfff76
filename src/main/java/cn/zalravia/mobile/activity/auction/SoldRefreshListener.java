/*
 * Loads the next page of sold auctions when the list is pulled up, until the fragment's lastPage
 * is reached.
 */
package cn.zalravia.mobile.activity.auction;

import android.os.Handler;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import cn.zalravia.mobile.util.AppUtils;

class SoldRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{

	final SoldFragment fragment;
	
	SoldRefreshListener(SoldFragment f) {
		this.fragment = f;
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> arg0) {}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> arg0) {
		if(fragment.currentPage < fragment.lastPage){
			fragment.currentPage++;
			// The page number is advanced before the request, so it already names the page being
			// fetched. The false argument is passed through to loadSoldAuctions unchanged.
			fragment.loadSoldAuctions(fragment.currentPage, false);
		}
		else{
			AppUtils.showToast(fragment.getActivity(), "没有更多商品了!");
			// With no page left to load, a toast is shown and a RefreshDoneRunnable built from
			// this listener is posted to run after this callback returns.
			new Handler().post(new RefreshDoneRunnable(this));
		}
	}
}
