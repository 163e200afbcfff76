/*
 * Reacts to the address swipe list in two ways: tapping a row's front view opens the edit screen
 * for that address, and dismissing rows deletes them. Both read addresses from activity.response
 * by position, so that response must hold the same list the adapter shows.
 */
package cn.zalravia.mobile.activity.address;

import android.content.Intent;

import cn.zalravia.mobile.common.AddressDetail;

class AddressSwipeListener extends com.fortysevendeg.swipelistview.BaseSwipeListViewListener {
	final AddressListActivity activity;

	AddressSwipeListener(final AddressListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickFrontView(final int position) {
		super.onClickFrontView(position);
		// Closes any swiped-open rows before leaving for the edit screen.
		activity.listView.closeOpenedItems();
		AddressDetail detail = activity.response.getReceiveAddressList().get(
				position);
		Intent intent = new Intent(activity, EditAddressActivity.class);
		intent.putExtra(EditAddressActivity.ADDRESS_DETAIL_EXTRA, detail);
		// Request code 10 marks a return from the edit screen.
		activity.startActivityForResult(intent, 10);
	}

	@Override
	public void onDismiss(final int[] reverseSortedPositions) {
		super.onDismiss(reverseSortedPositions);
		// Positions arrive reverse-sorted, so higher indices go first. That way the lower ones
		// still point at the same rows if a deletion shrinks the list.
		for (int i : reverseSortedPositions) {
			activity.deleteAddress(activity.response
					.getReceiveAddressList().get(i).getId(), i);
		}
	}
}
