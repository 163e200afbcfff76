/*
 * Connects pull gestures on the pay-by-another list to paging in PayByAnotherActivity through its
 * shared currentPage counter.
 */
package cn.zalravia.mobile.activity.user;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PayByAnotherRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final PayByAnotherActivity activity;

    PayByAnotherRefreshListener(final PayByAnotherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        // Pull-down resets the counter to page 1 and loads with false as the second argument.
        activity.currentPage = 1;
        activity.loadHistory(true, false);
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
        // Pull-up advances the counter by one before loading, so the request uses the next page
        // number, and passes true as the second argument.
        activity.currentPage++;
        activity.loadHistory(true, true);
    }
}
