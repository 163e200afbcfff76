/*
 * Item-click handler for the filter list that toggles expansion of the clicked row in the filter
 * fragment's category adapter.
 */
package cn.zalravia.mobile.activity.search;

import android.view.View;
import android.widget.AdapterView;

class FilterItemClickListener implements AdapterView.OnItemClickListener {
    private final FilterFragment fragment;

    FilterItemClickListener(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.categoryAdapter.toggleExpanded(position);
    }
}
