/*
 * Switches the search results to price ordering. The price rank is styled as active and the other
 * four ranks as inactive, and the price rank's direction is mapped to the order parameter. The
 * listing then restarts from the first page.
 */
package cn.zalravia.mobile.activity.goodsandshops.shop;

import android.view.View;

/**
 * 价格排序
 */
class ShopSearchPriceSortClickListener implements View.OnClickListener {
    final ShopSearchFragment fragment;
    ShopSearchPriceSortClickListener(ShopSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.applyLeftRankStyle(fragment.defaultRank, false);
        fragment.applyCenterRankStyle(fragment.newRank, false);

        fragment.applyRightRankStyle(fragment.priceRank, true);
        fragment.applyCenterArrowRankStyle(fragment.salesRank, false);
        fragment.applyCenterArrowRankStyle(fragment.commentRank, false);
        // DOWN sets order to "2" and UP sets it to "1"; any other state leaves the previous order
        // value in params.
        switch (fragment.priceRank.getRankState()) {
            case DOWN:
                fragment.params.put("order", "2");
                break;
            case UP:
                fragment.params.put("order", "1");
                break;
        }
        // The page and searchType are reset before initListeners runs, so it sees page 1 and no
        // earlier search type.
        fragment.currentPage = 1;//重置为初始页
        fragment.params.remove("searchType");
        fragment.initListeners();
    }
}
