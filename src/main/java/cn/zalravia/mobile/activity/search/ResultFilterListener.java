/*
 * Opens the filter screen and passes it the current search result under the filter list key.
 */
package cn.zalravia.mobile.activity.search;

import android.content.Intent;
import android.view.View;

import cn.zalravia.mobile.util.AppConfig;

class ResultFilterListener implements View.OnClickListener {
    private final SearchResultFragment fragment;

    ResultFilterListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent fIntent = new Intent(fragment.getActivityContext(), FilterFragment.class);
        fIntent.putExtra(AppConfig.FILTER_LIST_KEY, fragment.searchResult);
        // Request code 2 tags the filter screen's result when it comes back to this screen.
        fragment.startActivityForResult(fIntent, 2);

    }
}
