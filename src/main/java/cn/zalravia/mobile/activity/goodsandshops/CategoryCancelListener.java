/*
 * Cancel button in the shop-category filter; it goes through the fragment's back handling, so
 * cancel behaves like the back key.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.view.View;

/**
 * 店铺分类筛选：取消
 */
class CategoryCancelListener implements View.OnClickListener {
    final ShopCategoryFragment fragment;

    CategoryCancelListener(ShopCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onBackPressed();
    }
}
