/*
 * Connects ListView pull-to-refresh gestures to MyTuanActivity paging. Pulling down resets
 * currentPage to 1 and reloads, and pulling up increments currentPage before loading.
 */
package cn.zalravia.mobile.activity.user;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyTuanRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>
{
	final MyTuanActivity activity;

	MyTuanRefreshListener(MyTuanActivity mytuanactivity)
	{
		super();
		activity = mytuanactivity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> pulltorefreshbase)
	{
		activity.currentPage = 1;
		MyTuanActivity.loadData(activity, true, false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> pulltorefreshbase)
	{
		MyTuanActivity mytuanactivity = activity;
		mytuanactivity.currentPage = mytuanactivity.currentPage + 1;
		// This differs from the pull-down call only in its last argument, true here and false
		// there.
		MyTuanActivity.loadData(activity, true, true);
	}
}
