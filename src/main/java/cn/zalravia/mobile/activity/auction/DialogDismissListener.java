/*
 * Click handler that closes the confirm dialog it was built with whenever the view it is attached
 * to is clicked.
 */
package cn.zalravia.mobile.activity.auction;

import android.view.View;

import cn.zalravia.mobile.view.ConfirmDialog;

class DialogDismissListener implements View.OnClickListener {

	final AuctionCommitOrderActivity activity;
	final ConfirmDialog dialog;

	DialogDismissListener(AuctionCommitOrderActivity auctioncommitorderactivity, ConfirmDialog confirmdialog) {
		super();
		activity = auctioncommitorderactivity;
		dialog = confirmdialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
