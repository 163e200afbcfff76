/*
 * Click handler for the confirm button of the delete-address dialog on
 * O2OServiceCommitOrderActivity.
 */
package cn.zalravia.mobile.activity.o2o;

import android.view.View;

import cn.zalravia.mobile.view.ConfirmDialog;

class ConfirmDeleteListener implements View.OnClickListener {
    final O2OServiceCommitOrderActivity activity;
    final ConfirmDialog dialog;

    ConfirmDeleteListener(O2OServiceCommitOrderActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Deletes the address on the page now shown; currentPageIndex must be a valid index into
        // the list kept in addressResponse, or get throws.
        activity.deleteAddress(activity.addressResponse.getReceiveAddressList()
                .get(activity.currentPageIndex).getId());
        dialog.dismiss();
    }

}
