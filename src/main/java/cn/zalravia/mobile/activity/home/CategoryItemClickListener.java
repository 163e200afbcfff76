/*
 * Click handler for the parent category list in NewCategoryActivity: it marks the clicked row as
 * the selected index and shows that category's children in the child list.
 */
package cn.zalravia.mobile.activity.home;

import android.view.View;
import android.widget.AdapterView;

import cn.zalravia.mobile.common.Category;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {

    final NewCategoryActivity activity;

    CategoryItemClickListener(final NewCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
            final int position, final long id) {
        // Assumes the list's adapter is a ParentCategoryAdapter, which NewCategoryLoadCallback
        // installs.
        final NewCategoryActivity.ParentCategoryAdapter adapter = (NewCategoryActivity.ParentCategoryAdapter) this.activity.parentListView
                .getAdapter();
        adapter.setSelectedIndex(position);
        // Needed so the rows are redrawn with the new selected index.
        adapter.notifyDataSetChanged();
        this.activity.categoryAdapter.setCategories(((Category) adapter.getItem(position))
                .getChildren());
    }

}
