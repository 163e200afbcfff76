package cn.zalravia.mobile.activity.goodsandshops.shop;

import com.paging.gridview.PagingGridView;

/**
 * 翻页处理
 */
class ShopSearchScrollListener implements PagingGridView.a_2 {
    final ShopSearchFragment fragment;
    ShopSearchScrollListener(ShopSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b() {

    }

    @Override
    public void a() {
        if (fragment.currentPage < fragment.defaultViewType) {

            fragment.loadSearchList();
        } else {
            fragment.gridView.a(false, null);
        }
    }
}
