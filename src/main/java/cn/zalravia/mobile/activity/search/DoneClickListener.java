/*
 * Finishes the filter screen, first setting an OK result that carries the stored subcategory under
 * the category id key, if a subcategory was chosen.
 */
package cn.zalravia.mobile.activity.search;

import android.app.Activity;
import android.view.View;

import cn.zalravia.mobile.util.AppConfig;

class DoneClickListener implements View.OnClickListener {
    private final FilterFragment fragment;

    DoneClickListener(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // With no subcategory chosen, no result is set here before the screen finishes.
        if (fragment.categoryData != null) {
            fragment.getIntent().putExtra(AppConfig.CATEGORY_ID_KEY, fragment.categoryData);
            fragment.setResult(Activity.RESULT_OK, fragment.getIntent());
        }

        fragment.finish();
    }
}
