/*
 * Loads the next page of search results when the paging grid asks for more, picking goods or shops
 * by the fragment's search type, or stops paging once every page has loaded.
 */
package cn.zalravia.mobile.activity.search;

import com.paging.gridview.PagingGridView;

class PagingListener implements PagingGridView.Pagingable {
    private final SearchResultFragment fragment;

    PagingListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreItems() {
        // For example, with pageCount 3 a request at currentPage 4 stops loading; a search type
        // other than 1 or 2 loads nothing.
        if (fragment.currentPage <= fragment.pageCount) {

            if (fragment.searchType == 1) {
                fragment.loadGoods();
            } else if (fragment.searchType == 2) {
                fragment.loadShops();
            }
        } else {
            fragment.gridView.onFinishLoading(false, null);
        }
    }

    @Override
    public void onRefresh() {

    }
}
