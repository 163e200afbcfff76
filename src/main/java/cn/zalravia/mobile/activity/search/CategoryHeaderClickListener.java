/*
 * Click handler bound to one category header that toggles expansion of that header's position in
 * the category adapter and then refreshes the adapter.
 */
package cn.zalravia.mobile.activity.search;

import android.view.View;

class CategoryHeaderClickListener implements View.OnClickListener {
    private final CategoryAdapter adapter;
    private final int position;

    CategoryHeaderClickListener(CategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        adapter.toggleExpanded(position);
        adapter.notifyDataSetChanged();
    }
}
