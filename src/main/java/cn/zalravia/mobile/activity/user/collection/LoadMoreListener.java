/*
 * Connects the list's pull-up load to CollectGoodsFragment.loadCollects(false), which fetches the
 * next page without resetting the page count. onRefresh does nothing, and initListView turns pull
 * refresh off.
 */
package cn.zalravia.mobile.activity.user.collection;

import com.fortysevendeg.swipelistview.SwipeXListView;

class LoadMoreListener implements SwipeXListView.IXListViewListener {
    final CollectGoodsFragment fragment;

    LoadMoreListener(CollectGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        fragment.loadCollects(false);
    }
}
