/*
 * Closes the confirmation dialog it was built with when tapped and does nothing else; the stored
 * activity is not read in onClick.
 */
package cn.zalravia.mobile.activity.auction;

import android.view.View;

import cn.zalravia.mobile.view.ConfirmDialog;

class DismissDialogListener implements View.OnClickListener{
	
	final AuctionDetailActivity activity;
	final ConfirmDialog dialog;
	
	DismissDialogListener(AuctionDetailActivity ac,ConfirmDialog d) {
		this.activity = ac;
		this.dialog = d;
	}
	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
	
}
