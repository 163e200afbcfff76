/*
 * Handles a tap on a top-level category. It marks that row selected in the parent adapter, redraws
 * the list, and replaces the right-hand adapter's data with the category's children.
 */
package cn.zalravia.mobile.activity.home;

import android.view.View;
import android.widget.AdapterView;

import cn.zalravia.mobile.common.Category;

/**
 * 分类页左侧一级类目点击：选中该类目并在右侧显示其子类目
 */
class ParentItemClickListener implements AdapterView.OnItemClickListener {

    final CategoryFragment fragment;

    ParentItemClickListener(final CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
            final int position, final long id) {
        // The cast requires parentList to hold a ParentCategoryAdapter, and position is used
        // as-is, so the parent list must have no header rows.
        final CategoryFragment.ParentCategoryAdapter adapter = (CategoryFragment.ParentCategoryAdapter) this.fragment.parentList
                .getAdapter();
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
        this.fragment.categoryAdapter.replaceData(((Category) adapter.getItem(position))
                .getChildren());
    }
}
