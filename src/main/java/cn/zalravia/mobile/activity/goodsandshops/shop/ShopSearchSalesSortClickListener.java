/*
 * Click handler for the sales sort button: it selects salesRank's style, maps its arrow state to
 * the order parameter and restarts the search from page 1.
 */
package cn.zalravia.mobile.activity.goodsandshops.shop;

import android.view.View;

/**
 * 销量排序
 */
class ShopSearchSalesSortClickListener implements View.OnClickListener {
    final ShopSearchFragment fragment;
    ShopSearchSalesSortClickListener(ShopSearchFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.applyLeftRankStyle(fragment.defaultRank, false);
        fragment.applyCenterRankStyle(fragment.newRank, false);

        fragment.applyRightRankStyle(fragment.priceRank, false);
        fragment.applyCenterArrowRankStyle(fragment.salesRank, true);
        fragment.applyCenterArrowRankStyle(fragment.commentRank, false);
        // DOWN sends order 6 and UP order 5; any other state leaves order unchanged.
        switch (fragment.salesRank.getRankState()) {
            case DOWN:
                fragment.params.put("order", "6");
                break;

            case UP:
                fragment.params.put("order", "5");
                break;
        }
        // With page 1, ShopSearchResultCallback clears the lists when the new results arrive.
        fragment.currentPage = 1;
        fragment.params.remove("searchType");
        fragment.initListeners();
    }
}
