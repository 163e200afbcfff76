/*
 * Records the pickup address the user picks into CommitOrderSelfActivity.selectedAddress, which
 * the submit callback later reads for the payment screen's address line; index selections are
 * ignored.
 */
package cn.zalravia.mobile.activity.order;

import cn.zalravia.mobile.common.CommitSelfFindPriceResponse;

class SelfAddressSelectListener implements CommitOrderSelfActivity.AddressSelectedCallback {
    SelfAddressSelectListener(CommitOrderSelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexSelected(int position) {
    }

    @Override
    public void onAddressSelected(CommitSelfFindPriceResponse.SelfAdress address) {
        this.activity.selectedAddress = address;
    }

    final CommitOrderSelfActivity activity;
}
