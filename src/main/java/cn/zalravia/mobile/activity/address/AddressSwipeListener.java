package cn.zalravia.mobile.activity.address;

import android.content.Intent;

import cn.zalravia.mobile.common.AddressDetail;

class AddressSwipeListener extends com.fortysevendeg.swipelistview.a_2 {
	final AddressListActivity activity;

	AddressSwipeListener(final AddressListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(final int position) {
		super.a(position);
		activity.listView.m();
		AddressDetail detail = activity.response.getReceiveAddressList().get(
				position);
		Intent intent = new Intent(activity, EditAddressActivity.class);
		intent.putExtra(EditAddressActivity.ADDRESS_DETAIL_EXTRA, detail);
		activity.startActivityForResult(intent, 10);
	}

	@Override
	public void a(final int[] reverseSortedPositions) {
		super.a(reverseSortedPositions);
		for (int i : reverseSortedPositions) {
			AddressListActivity.deleteAddress(activity, activity.response
					.getReceiveAddressList().get(i).getId(), i);
		}
	}
}
