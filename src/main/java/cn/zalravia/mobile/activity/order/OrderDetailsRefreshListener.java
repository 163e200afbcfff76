/*
 * Pull-to-refresh listener for the order details scroll view; each pull reloads the order details
 * through the activity's loadOrderDetail with true.
 */
package cn.zalravia.mobile.activity.order;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OrderDetailsRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

    final OrderDetailsActivity activity;

    OrderDetailsRefreshListener(OrderDetailsActivity activity) {

        this.activity = activity;
    }


    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {

        activity.loadOrderDetail(true);
    }


}
