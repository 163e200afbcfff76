/*
 * Passes a tap in one category's sub-category grid to the TopCategoryAdapter's
 * CategorySelectListener, with the tapped GoodsCategoryItem as the argument. When no listener is
 * set, the tap is ignored.
 */
package cn.zalravia.mobile.activity.home;

import android.view.View;

class SubCategoryItemClickListener2 implements android.widget.AdapterView.OnItemClickListener {

    final TopCategoryAdapter.SubCategoryAdapter subAdapter;
    final TopCategoryAdapter adapter;

    SubCategoryItemClickListener2(TopCategoryAdapter adapter,
                                         TopCategoryAdapter.SubCategoryAdapter subAdapter) {
        this.adapter = adapter;
        this.subAdapter = subAdapter;
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int position, long id) {
        if (adapter.listener != null) {
            // subAdapter is the grid's own adapter, so position indexes into that category's
            // sub-list.
            adapter.listener.onSubCategorySelected(subAdapter.getSubCategory(position));
        }
    }
}
