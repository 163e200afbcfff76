/*
 * Receives the category adapter's callbacks and stores the most recently reported subcategory on
 * the filter fragment; group-toggle notifications are ignored.
 */
package cn.zalravia.mobile.activity.search;

import cn.zalravia.mobile.common.CategoryData;

class CategoryAdapterListener implements CategoryAdapter.OnCategorySelectedListener {
    private final FilterFragment fragment;

    CategoryAdapterListener(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCategoryToggled(int position) {

    }

    @Override
    public void onSubcategorySelected(CategoryData category) {
        fragment.categoryData = category;
    }
}
