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
        final NewCategoryActivity.CategoryAdapter adapter = (NewCategoryActivity.CategoryAdapter) this.activity.parentListView
                .getAdapter();
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
        this.activity.subCategoryAdapter.setData(((Category) adapter.getItem(position))
                .getChildren());
    }

}
