/*
 * Pull-to-refresh handler: pulling down reloads from page 1 and replaces the list, while pulling
 * up requests the next page and appends it.
 */
package cn.zalravia.mobile.activity.message;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final MessageNotifyListActivity activity;

	PullRefreshListener(MessageNotifyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		this.activity.pageIndex = 1;
		MessageNotifyListActivity.loadMessages(activity,true,
				false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		MessageNotifyListActivity notifyListActivity = this.activity;
		// The page number is advanced before loading, e.g. from 3 to 4, and the loadMore flag
		// tells the response handler to append rather than replace.
		notifyListActivity.pageIndex = 1 + notifyListActivity.pageIndex;
		MessageNotifyListActivity.loadMessages(activity, true, true);
	}
}
