/*
 * Clears the keyword history kept by the city manager singleton, then passes null as the search
 * fragment's suggestion items.
 */
package cn.zalravia.mobile.activity.search;

import android.view.View;

import cn.zalravia.mobile.chat2.CityManager;

class ClearClickListener implements View.OnClickListener {
    private final SearchFragment fragment;

    ClearClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CityManager.getInstance().clearKeywords();
        fragment.suggestAdapter.setItems(null);
    }
}
