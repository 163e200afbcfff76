/*
 * Shows the search type popup below the clicked view, shifted horizontally by the pop_location_3
 * dimension in pixels.
 */
package cn.zalravia.mobile.activity.search;

import android.view.View;

import cn.zalravia.mobile.R;

class TypeClickListener implements View.OnClickListener {
    private final SearchFragment fragment;

    TypeClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.typePopup.showAsDropDown(v, fragment.getResources().getDimensionPixelSize(R.dimen.pop_location_3), 0);
    }
}
