/*
 * Makes price the active sort: it turns off the default, sales and comment rank controls, then
 * sets the order parameter from the price control's state and reloads from page 1.
 */
package cn.zalravia.mobile.activity.search;

import android.view.View;

import cn.zalravia.mobile.R;

class PriceRankListener implements View.OnClickListener {
    private final SearchResultFragment fragment;

    PriceRankListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.applyDefaultRank(fragment.defaultRank, false);
        fragment.applySortRank(fragment.priceRank, true);
        fragment.applySortRank(fragment.salesRank, false);
        fragment.applySortRank(fragment.commentRank, false);

        // The grid container is set to white before the reload; ShopResultCallback sets a
        // different color when shop data arrives.
        fragment.findViewById(R.id.gridview_linealayout).setBackgroundColor(fragment.getResources().getColor(R.color.white));

        // DOWN puts order 2 and UP puts order 1; DEFAULT leaves any earlier order value in the
        // params unchanged.
        switch (fragment.priceRank.getRankState()) {
            case DOWN:
                fragment.params.put("order", "2");
                break;
            case UP:
                fragment.params.put("order", "1");
                break;
            case DEFAULT:
                break;
        }
        // The page counter is reset before initListeners so that results are fetched again from
        // the first page.
        fragment.currentPage = 1;
        fragment.initListeners();
    }
}
