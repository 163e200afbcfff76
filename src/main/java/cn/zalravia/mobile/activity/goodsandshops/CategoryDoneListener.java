/*
 * Done button in the shop-category filter that returns the chosen subcategory to the caller and
 * closes the screen.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.app.Activity;
import android.view.View;

import cn.zalravia.mobile.util.AppConfig;

/**
 * 店铺分类筛选：完成，把选中的分类交回调用方
 */
class CategoryDoneListener implements View.OnClickListener {
    final ShopCategoryFragment fragment;

    CategoryDoneListener(ShopCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // With nothing chosen no result is set, so the caller gets the default cancelled result;
        // the screen's own launch intent is reused to carry the choice back.
        if (fragment.categoryData != null) {
            fragment.getIntent().putExtra(AppConfig.CATEGORY_ID_KEY, fragment.categoryData);
            fragment.setResult(Activity.RESULT_OK, fragment.getIntent());
        }
        fragment.finish();
    }
}
