/*
 * Paging hook for the shop search grid: a load-more request fetches the next page while
 * currentPage <= pageCount, or else tells the grid that loading has finished; refresh does
 * nothing.
 */
package cn.zalravia.mobile.activity.goodsandshops.shop;

import com.paging.gridview.PagingGridView;

/**
 * 翻页处理
 */
class ShopSearchScrollListener implements PagingGridView.Pagingable {
    final ShopSearchFragment fragment;
    ShopSearchScrollListener(ShopSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMoreItems() {
        if (fragment.currentPage <= fragment.pageCount) {

            fragment.loadSearchList();
        } else {
            fragment.gridView.onFinishLoading(false, null);
        }
    }
}
