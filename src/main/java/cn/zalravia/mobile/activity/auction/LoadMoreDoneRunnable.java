/*
 * Runnable that stops the unsold list's pull-up loading indicator, reaching the list through the
 * listener's fragment.
 */
package cn.zalravia.mobile.activity.auction;

class LoadMoreDoneRunnable implements Runnable {

	final LoadMoreListener listener;

	LoadMoreDoneRunnable(LoadMoreListener loadmorelistener) {
		listener = loadmorelistener;
	}

	@Override
	public void run() {
		listener.fragment.pullListView.onRefreshComplete();
	}
}
