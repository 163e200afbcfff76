/*
 * Expands or collapses the tapped top-level category row; the open or closed state is held by the
 * list's CategoryAdapter, not by the fragment.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.view.View;
import android.widget.AdapterView;

import cn.zalravia.mobile.activity.search.CategoryAdapter;

/**
 * 店铺分类筛选：展开或收起一级分类
 */
class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final ShopCategoryFragment fragment;

    CategoryItemClickListener(ShopCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((CategoryAdapter) parent.getAdapter()).toggleExpanded(position);
    }
}
