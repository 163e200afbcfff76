/*
 * Chooses goods as the search type: sets the label to the goods text, stores search type 1, and
 * closes the type popup.
 */
package cn.zalravia.mobile.activity.search;

import android.view.View;

class GoodsTypeClickListener implements View.OnClickListener {
    private final SearchFragment fragment;

    GoodsTypeClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.typeView.setText("商品");
        fragment.searchType = 1;
        fragment.typePopup.dismiss();
    }
}
