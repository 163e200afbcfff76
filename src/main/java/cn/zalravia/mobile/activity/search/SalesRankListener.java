/*
 * Click handler for the sales sort control on a SearchResultFragment. It marks sales as the only
 * selected sort, turns the result grid's background white, sets the "order" request parameter from
 * the sales direction, and reloads from page one.
 */
package cn.zalravia.mobile.activity.search;

import android.view.View;

import cn.zalravia.mobile.R;

class SalesRankListener implements View.OnClickListener {

	final SearchResultFragment fragment;

	SalesRankListener(SearchResultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Only salesRank is passed true, so the default, price and comment controls are all drawn
		// unselected.
		fragment.applyDefaultRank(fragment.defaultRank, false);
		fragment.applySortRank(fragment.priceRank, false);
		fragment.applySortRank(fragment.salesRank, true);
		fragment.applySortRank(fragment.commentRank, false);
		fragment.findViewById(R.id.gridview_linealayout)
				.setBackgroundColor(
						fragment.getResources().getColor(R.color.white));
		// DOWN sends order "6" and UP sends "5"; any other state leaves the previous "order" value
		// in params.
		switch (fragment.salesRank.getRankState()) {
		case DOWN:
			fragment.params
					.put("order", "6");
			break;
		case UP:
			fragment.params
					.put("order", "5");
			break;
		default:
			break;
		}
		// Page resets to 1 so the re-sorted results start from the top.
		fragment.currentPage = 1;
		fragment.initListeners();
	}

}
