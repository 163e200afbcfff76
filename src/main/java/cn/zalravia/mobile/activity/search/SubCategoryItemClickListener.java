/*
 * Item-click handler for one group's subcategory list that makes the clicked subcategory the only
 * selected one in the category adapter. It clears the flag on every subcategory of every group,
 * sets it on the clicked one, refreshes this group's list and reports the choice to the adapter's
 * listener.
 */
package cn.zalravia.mobile.activity.search;

import android.view.View;
import android.widget.AdapterView;

import cn.zalravia.mobile.common.CategoryData;
import cn.zalravia.mobile.common.CategoryTree;

import java.util.List;

class SubCategoryItemClickListener implements AdapterView.OnItemClickListener {
    private final CategoryAdapter adapter;
    private final CategoryTree tree;
    private final CategoryAdapter.SubCategoryAdapter subAdapter;

    SubCategoryItemClickListener(CategoryAdapter adapter, CategoryTree tree, CategoryAdapter.SubCategoryAdapter subAdapter) {
        this.adapter = adapter;
        this.tree = tree;
        this.subAdapter = subAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<CategoryData> subcategories = tree.getChildren();

        // Clearing the flags in all groups, not just this one, keeps at most one subcategory
        // selected across the whole tree.
        for (CategoryTree category : adapter.categories) {
            for (CategoryData subcategory : category.getChildren()) {
                subcategory.setSelected(false);
            }
        }

        subcategories.get(position).setSelected(true);
        // Only this group's list is refreshed here; other groups show their cleared flags the next
        // time their rows are drawn.
        subAdapter.notifyDataSetChanged();

        if (adapter.listener != null) {
            // This gives the listener the choice right away, and the nested adapter reports it
            // again each time the item is drawn.
            adapter.listener.onSubcategorySelected(subcategories.get(position));
        }
    }
}
