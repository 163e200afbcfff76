/*
 * Connects the list's load-more gesture to the next page request; pull-to-refresh is turned off in
 * CollectShopFragment.initViews, so onRefresh stays empty.
 */
package cn.zalravia.mobile.activity.user.collection;

import cn.zalravia.mobile.view.XListView;

class CollectRefreshListener implements XListView.XListViewListener {
    final CollectShopFragment fragment;

    CollectRefreshListener(CollectShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        fragment.loadShops(false);
    }
}
