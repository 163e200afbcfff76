/*
 * Click handler for the "default" sort tab: it highlights that tab, clears the other four, and
 * reloads results only when the order actually changes.
 */
package cn.zalravia.mobile.activity.goodsandshops.shop;

import android.view.View;

class DefaultSortClickListener implements View.OnClickListener {
    final ShopSearchFragment fragment;

    DefaultSortClickListener(ShopSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.applyLeftRankStyle(fragment.defaultRank, true);
        fragment.applyCenterRankStyle(fragment.newRank, false);
        fragment.applyRightRankStyle(fragment.priceRank, false);
        fragment.applyCenterArrowRankStyle(fragment.salesRank, false);
        fragment.applyCenterArrowRankStyle(fragment.commentRank, false);

        // This guard prevents a refetch when default order "0" is already active. Otherwise the
        // request resets to page 1, sets order "0", drops searchType (which the "new" sort adds)
        // and reloads.
        if (!"0".equals(fragment.params.get("order"))) {
            fragment.currentPage = 1;
            fragment.params.put("order", "0");
            fragment.params.remove("searchType");
            fragment.initListeners();
        }
    }
}
