package cn.zalravia.mobile.activity.order;

import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OrderListRefreshListener implements PullToRefreshBase.f<ExpandableListView> {
    final OrderListFragment fragment;

    OrderListRefreshListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(PullToRefreshBase<ExpandableListView> pullToRefreshBase) {
        fragment.reloadOrders();
    }

    @Override
    public void b(PullToRefreshBase<ExpandableListView> pullToRefreshBase) {
        ++fragment.page;
        if (fragment.orderStatus != 102 && fragment.orderStatus != 103 && fragment.orderStatus != 104) {
            fragment.loadOrders(fragment.orderStatus, true, true);
        } else {
            fragment.loadMerchantOrders(fragment.orderStatus, true, true);
        }

    }
}
