/*
 * Click handler that opens SearchFragment from CategorysActivity, setting the source page and
 * search type 1. It narrows the search to the selected category when there is one.
 */
package cn.zalravia.mobile.activity.home;

import android.content.Intent;
import android.view.View;

import cn.zalravia.mobile.activity.search.SearchFragment;
import cn.zalravia.mobile.util.AppConfig;

class SearchClickListener implements View.OnClickListener {
    final CategorysActivity activity;

    SearchClickListener(CategorysActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SearchFragment.class);
        intent.putExtra(AppConfig.SEARCH_FROM_KEY, AppConfig.PAGE_MODE_ONE);
        intent.putExtra("serchtype", 1);
        // When selectedCategoryId is 0 the category extra is left out; otherwise it is sent as a
        // string, so 15 becomes "15".
        if (activity.selectedCategoryId != 0) {
            intent.putExtra(AppConfig.CATEGORY_ID_KEY, "" + activity.selectedCategoryId);
        }
        activity.startActivity(intent);
    }
}
