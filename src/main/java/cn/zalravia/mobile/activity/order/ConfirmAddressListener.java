/*
 * Click handler for a confirmation dialog. It deletes the address at the activity's current
 * selected index in the last loaded address list, then closes the dialog.
 */
package cn.zalravia.mobile.activity.order;

import android.view.View;

import cn.zalravia.mobile.common.AddressDetail;
import cn.zalravia.mobile.view.ConfirmDialog;

class ConfirmAddressListener implements View.OnClickListener {
    ConfirmAddressListener(CommitOrderActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // receiveAddressResponse must already be loaded, and selectedAddressIndex must be inside
        // its list, or get throws before the dialog is dismissed.
        this.activity.deleteAddress(this.activity.receiveAddressResponse.getReceiveAddressList().get(this.activity.selectedAddressIndex).getId());
        this.dialog.dismiss();
    }

    final CommitOrderActivity activity;

    final ConfirmDialog dialog;
}
