/*
 * Loads the next page of bid logs when the list is pulled up, until the activity's lastPage is
 * reached. Pulling down does nothing.
 */
package cn.zalravia.mobile.activity.auction;

import android.os.Handler;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import cn.zalravia.mobile.util.AppUtils;

class PriceListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{

	final AuctionPriceListActivity activity; 
	
	PriceListRefreshListener(AuctionPriceListActivity ac) {
		this.activity = ac;
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> arg0) {}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> arg0) {
		// Example: currentPage 2 with lastPage 3 loads page 3. The next pull finds 3 < 3 false and
		// shows the toast.
		if(activity.currentPage < activity.lastPage){
			activity.currentPage++;
			activity.loadPriceLog(activity.currentPage);
		}
		else{
			AppUtils.showToast(activity, "没有更多出价记录了!");
			// Ending the refresh is posted, so it runs after this callback returns. Without it,
			// the list would stay in its refreshing state, because no load is started.
			new Handler().post(new StopRefreshRunnable(this));
		}
	}
}
