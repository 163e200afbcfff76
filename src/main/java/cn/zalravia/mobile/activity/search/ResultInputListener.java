/*
 * Opens the search input screen from the results page with the current shop and category filters,
 * the search type and, when there are keywords, the typed text. The result comes back under
 * request code 1.
 */
package cn.zalravia.mobile.activity.search;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.zalravia.mobile.util.AppConfig;

class ResultInputListener implements View.OnClickListener {
    private final SearchResultFragment fragment;

    ResultInputListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent fIntent = new Intent(fragment.getActivityContext(), SearchFragment.class);

        fIntent.putExtra(AppConfig.SEARCH_FROM_KEY, AppConfig.PAGE_MODE_TWO);
        fIntent.putExtra(AppConfig.SHOP_ID_KEY, fragment.params.get(AppConfig.SHOP_ID_KEY));
        fIntent.putExtra(AppConfig.CATEGORY_ID_KEY, fragment.params.get(AppConfig.CATEGORY_ID_KEY));
        // The check is on the fragment's keywords, but the value sent is the trimmed text of the
        // input view.
        if (!TextUtils.isEmpty(fragment.keywords)) {
            fIntent.putExtra("keywords", fragment.inputView.getText().toString().trim());
        }

        // Search type 1 is passed on as 1, and any other value is sent as 2; both paths use
        // request code 1.
        if (fragment.searchType == 1) {
            fIntent.putExtra(AppConfig.SEARCH_TYPE_KEY, 1);
            fragment.startActivityForResult(fIntent, 1);
        } else {
            fIntent.putExtra(AppConfig.SEARCH_TYPE_KEY, 2);
            fragment.startActivityForResult(fIntent, 1);
        }
    }
}
