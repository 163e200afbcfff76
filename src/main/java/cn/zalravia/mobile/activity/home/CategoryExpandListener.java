/*
 * Toggles which row of a TopCategoryAdapter is expanded. Clicking the open row collapses it and
 * sets selectedPosition to -1; clicking any other row opens that row instead. The adapter is then
 * redrawn so each row's items layout and arrow icon update.
 */
package cn.zalravia.mobile.activity.home;

import android.view.View;

class CategoryExpandListener implements View.OnClickListener {
    final int position;
    final TopCategoryAdapter adapter;

    CategoryExpandListener(TopCategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.selectedPosition == position) {
            adapter.selectedPosition = -1;
        } else {
            adapter.selectedPosition = position;
        }
        adapter.notifyDataSetChanged();
    }
}
