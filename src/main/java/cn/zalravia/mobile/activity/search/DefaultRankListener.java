/*
 * Handles a tap on the default sort option: it marks the default rank as selected and clears the
 * price, sales and comment ranks. It sets the grid background to white, and reloads only when the
 * order is not already "0".
 */
package cn.zalravia.mobile.activity.search;

import android.view.View;

import cn.zalravia.mobile.R;

class DefaultRankListener implements View.OnClickListener {
    private final SearchResultFragment fragment;

    DefaultRankListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.applyDefaultRank(fragment.defaultRank, true);
        fragment.applySortRank(fragment.priceRank, false);
        fragment.applySortRank(fragment.salesRank, false);
        fragment.applySortRank(fragment.commentRank, false);

        fragment.findViewById(R.id.gridview_linealayout).setBackgroundColor(fragment.getResources().getColor(R.color.white));

        String order = fragment.params.get("order");
        // If order is already "0", the tap changes nothing more; otherwise paging restarts at page
        // 1 before initListeners runs with the new order.
        if (!"0".equals(order)) {
            fragment.currentPage = 1;

            fragment.params.put("order", "0");
            fragment.initListeners();
        }
    }
}
