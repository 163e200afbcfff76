/*
 * Row button handler for the unsold list that opens the auction detail screen for the activity id
 * of the item at the position captured when the row was bound.
 */
package cn.zalravia.mobile.activity.auction;

import android.content.Intent;
import android.view.View;

class UnSoldItemClickListener implements View.OnClickListener {

	final UnSoldFragment.UnSoldAdapter adapter;
	final int position;

	UnSoldItemClickListener(UnSoldFragment.UnSoldAdapter unsoldadapter, int position2) {
		adapter = unsoldadapter;
		position = position2;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.fragment.getActivity(), AuctionDetailActivity.class);
		intent.putExtra("activityId", adapter.items.get(position).getActivityId());
		adapter.fragment.startActivity(intent);

	}

}
