/*
 * Click handler for the comment sort button; it marks commentRank as the only selected control of
 * the five and clears the rest, changing only styles, not the search parameters or page.
 */
package cn.zalravia.mobile.activity.goodsandshops.shop;

import android.view.View;

/**
 * 切换排序按钮样式
 */
class ShopSearchCommentSortClickListener implements View.OnClickListener {
    final ShopSearchFragment fragment;
    ShopSearchCommentSortClickListener(ShopSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.applyLeftRankStyle(fragment.defaultRank, false);
        fragment.applyCenterRankStyle(fragment.newRank, false);
        fragment.applyRightRankStyle(fragment.priceRank, false);
        fragment.applyCenterArrowRankStyle(fragment.salesRank, false);
        fragment.applyCenterArrowRankStyle(fragment.commentRank, true);
    }
}
