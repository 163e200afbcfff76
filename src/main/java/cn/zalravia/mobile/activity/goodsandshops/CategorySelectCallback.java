/*
 * Receives category-adapter events for the shop filter: toggles need no action here, while a
 * chosen subcategory is stored on the fragment for CategoryDoneListener to return.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import cn.zalravia.mobile.activity.search.CategoryAdapter;
import cn.zalravia.mobile.common.CategoryData;

/**
 * 店铺分类筛选：记下选中的子分类
 */
class CategorySelectCallback implements CategoryAdapter.OnCategorySelectedListener {
    final ShopCategoryFragment fragment;

    CategorySelectCallback(ShopCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCategoryToggled(int position) {

    }

    @Override
    public void onSubcategorySelected(CategoryData category) {
        // A later selection replaces the earlier one, so only the last pick is returned.
        fragment.categoryData = category;
    }
}
