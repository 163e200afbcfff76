/*
 * Handles pull-up on the unsold list: it loads the next page while one remains, and otherwise
 * shows a toast and ends the pull indicator.
 */
package cn.zalravia.mobile.activity.auction;

import android.os.Handler;
import android.widget.ListView;

import cn.zalravia.mobile.util.AppUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LoadMoreListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final UnSoldFragment fragment;

	LoadMoreListener(UnSoldFragment unsoldfragment) {
		super();
		fragment = unsoldfragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshview) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshview) {
		// totalPage stays 0 until a non-empty page arrives, so after an empty first load every
		// pull-up takes the else branch.
		if (fragment.currentPage < fragment.totalPage) {
			++fragment.currentPage;
			fragment.loadPage(fragment.currentPage, false);
		} else {
			AppUtils.showToast(fragment.getActivity(), "没有更多商品了!");
			Handler handler = new Handler();
			handler.post(new LoadMoreDoneRunnable(this));
		}
	}
}
