/*
 * Pull-to-refresh handler for the cart's expandable list; each pull calls loadCart(true), the same
 * loader the delete callback calls with false after a successful delete.
 */
package cn.zalravia.mobile.activity.home;

import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CartRefreshListener implements PullToRefreshBase.OnRefreshListener<ExpandableListView> {

    final ShoppingCartFragment fragment;

    CartRefreshListener(final ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(final PullToRefreshBase<ExpandableListView> refreshView) {
        this.fragment.loadCart(true);
    }

}
