/*
 * Click handler for one category header row: each click expands that group's sub-category list, or
 * collapses it if it is already open, then redraws the list.
 */
package cn.zalravia.mobile.activity.goodsandshops.shop;

import android.view.View;

class CategoryClickListener implements View.OnClickListener {
    final ShopCategoryAdapter adapter;
    final int position;

    CategoryClickListener(ShopCategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.toggleCategory(position);
        adapter.notifyDataSetChanged();
    }
}
