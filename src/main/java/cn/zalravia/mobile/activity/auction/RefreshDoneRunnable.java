/*
 * Runnable that ends the sold list's pull-to-refresh indicator, reaching the list through the
 * owning listener's fragment.
 */
package cn.zalravia.mobile.activity.auction;

class RefreshDoneRunnable implements Runnable {

	final SoldRefreshListener owner;

	RefreshDoneRunnable(SoldRefreshListener ptrrefreshlistener) {
		owner = ptrrefreshlistener;
	}

	@Override
	public void run() {
		owner.fragment.refreshList.onRefreshComplete();
	}
}
