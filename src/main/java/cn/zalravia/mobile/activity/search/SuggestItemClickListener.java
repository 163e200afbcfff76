/*
 * Starts a search with the text of the suggestion item that was clicked, taken from the search
 * fragment's suggestion adapter.
 */
package cn.zalravia.mobile.activity.search;

import android.view.View;
import android.widget.AdapterView;

class SuggestItemClickListener implements AdapterView.OnItemClickListener {
    private final SearchFragment fragment;

    SuggestItemClickListener(SearchFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String keywords = fragment.suggestAdapter.getItemText(position);
        fragment.doSearch(keywords);
    }
}
