/*
 * Click handler for one sub-category row. It enforces a single selection across every category
 * group, then reports the chosen item to the adapter's listener.
 */
package cn.zalravia.mobile.activity.goodsandshops.shop;

import android.view.View;

import cn.zalravia.mobile.common.ShopCategoryListResponse;
import cn.zalravia.mobile.view.ClickListener;

class SubCategoryClickListener extends ClickListener {
    final ShopCategoryAdapter categoryAdapter;
    final ShopCategoryAdapter.SubCategoryAdapter adapter;
    final int position;

    SubCategoryClickListener(ShopCategoryAdapter categoryAdapter, ShopCategoryAdapter.SubCategoryAdapter subCategoryAdapter, int position) {
        this.categoryAdapter = categoryAdapter;
        this.adapter = subCategoryAdapter;
        this.position = position;
    }

    @Override
    public void onViewClick(View v) {
        // only one sub category may be selected across all groups
        for (ShopCategoryListResponse.ShopCategoryData d : categoryAdapter.categories) {
            // Some groups have no sub-list, so this null check skips them while clearing
            // selections.
            if (d.getSubCategoryList() != null) {
                for (ShopCategoryListResponse.ShopCategoryData sub : d.getSubCategoryList()) {
                    sub.setSelected(false);
                }
            }
        }
        // The flag is set only after the loop clears every flag, so exactly this one item ends up
        // selected.
        adapter.getSubCategory(position).setSelected(true);
        // The listener is optional, so the selection is still recorded when no listener is set.
        if (categoryAdapter.listener != null) {
            categoryAdapter.listener.onCategoryPicked(adapter.getSubCategory(position));
        }
    }
}
