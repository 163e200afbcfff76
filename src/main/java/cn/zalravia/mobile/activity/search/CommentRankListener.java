/*
 * Click handler that makes the comment ranking the active sort: it clears the default, price and
 * sales ranks on the fragment, then selects the comment rank.
 */
package cn.zalravia.mobile.activity.search;

import android.view.View;

class CommentRankListener implements android.view.View.OnClickListener {

	final SearchResultFragment fragment;

	CommentRankListener(SearchResultFragment searchresultfragment) {
		super();
		fragment = searchresultfragment;
	}

	public void onClick(View arg0) {
		fragment.applyDefaultRank(fragment.defaultRank, false);
		fragment.applySortRank(fragment.priceRank, false);
		fragment.applySortRank(fragment.salesRank, false);
		fragment.applySortRank(fragment.commentRank, true);
	}
}
