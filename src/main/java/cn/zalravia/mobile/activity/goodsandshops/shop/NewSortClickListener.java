/*
 * Click handler for the "newest" sort tab: it highlights that tab, clears the others, and reloads
 * results when the order changes.
 */
package cn.zalravia.mobile.activity.goodsandshops.shop;

import android.view.View;

class NewSortClickListener implements View.OnClickListener {
    final ShopSearchFragment fragment;

    NewSortClickListener(ShopSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //优先将默认处理恢复正常
        fragment.applyLeftRankStyle(fragment.defaultRank, false);
        fragment.applyCenterRankStyle(fragment.newRank, true);
        fragment.applyRightRankStyle(fragment.priceRank, false);
        fragment.applyCenterArrowRankStyle(fragment.salesRank, false);
        fragment.applyCenterArrowRankStyle(fragment.commentRank, false);
        // This runs only when order is not already "8". It resets paging to 1, sets order "8" and
        // adds searchType "1", which the default sort removes again.
        if (!"8".equals(fragment.params.get("order"))) {
            fragment.currentPage = 1;
            fragment.params.put("order", "8");
            fragment.params.put("searchType", "1");
            fragment.initListeners();
        }
    }
}
