/*
 * Ends the price list's pull-to-refresh state. PriceListRefreshListener posts it once no further
 * page exists.
 */
package cn.zalravia.mobile.activity.auction;

class StopRefreshRunnable implements Runnable {
	
	final PriceListRefreshListener listener;
	
	StopRefreshRunnable(PriceListRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.priceListView.onRefreshComplete();
	}
}
