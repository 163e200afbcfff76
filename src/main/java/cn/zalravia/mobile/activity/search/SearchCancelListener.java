/*
 * Tapping this view runs doSearch with the untrimmed text of the search fragment's input view.
 */
package cn.zalravia.mobile.activity.search;

import android.view.View;

class SearchCancelListener implements View.OnClickListener {
    private final SearchFragment fragment;

    SearchCancelListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.doSearch(fragment.inputView.getText().toString());
    }
}
