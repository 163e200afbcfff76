/*
 * Drives loading of the order list from pull gestures. Pulling down reloads the orders through the
 * fragment. Pulling up moves the fragment's page counter forward, then loads that page: statuses
 * 102, 103 and 104 use the merchant-order loader, and all others use the normal one.
 */
package cn.zalravia.mobile.activity.order;

import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OrderListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ExpandableListView> {
    final OrderListFragment fragment;

    OrderListRefreshListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> pullToRefreshBase) {
        fragment.reloadOrders();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> pullToRefreshBase) {
        // Incremented before the load so the request asks for the next page, e.g. page 1 becomes
        // 2.
        ++fragment.page;
        if (fragment.orderStatus != 102 && fragment.orderStatus != 103 && fragment.orderStatus != 104) {
            fragment.loadOrders(fragment.orderStatus, true, true);
        } else {
            fragment.loadMerchantOrders(fragment.orderStatus, true, true);
        }

    }
}
