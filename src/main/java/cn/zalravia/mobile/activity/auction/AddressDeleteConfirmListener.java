/*
 * Confirm-button handler for an address-delete dialog: it deletes the address at the activity's
 * current index in the last loaded address list, then closes the dialog.
 */
package cn.zalravia.mobile.activity.auction;

import android.view.View;

import cn.zalravia.mobile.view.ConfirmDialog;

class AddressDeleteConfirmListener implements View.OnClickListener {

	final AuctionCommitOrderActivity activity;
	final ConfirmDialog dialog;

	AddressDeleteConfirmListener(AuctionCommitOrderActivity auctioncommitorderactivity, ConfirmDialog confirmdialog) {
		super();
		activity = auctioncommitorderactivity;
		dialog = confirmdialog;
	}

	@Override
	public void onClick(View v) {
		// Needs receiveAddressResponse to be loaded and currentIndex to be in range, otherwise the
		// list lookup throws.
		activity.deleteAddress(activity.receiveAddressResponse.getReceiveAddressList().get(activity.currentIndex).getId());
		dialog.dismiss();
	}
}
