/*
 * Callback that records the pickup address chosen elsewhere as the activity's selectedAddress.
 */
package cn.zalravia.mobile.activity.order;

import cn.zalravia.mobile.common.CommitSelfFindPriceResponse;

class SelfAddressSelectListener2 implements CommitOrderSelfActivity.AddressSelectedCallback {

    final CommitActionSelfActivity activity;

    SelfAddressSelectListener2(CommitActionSelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddressSelected(CommitSelfFindPriceResponse.SelfAdress selectedAddress) {
        activity.selectedAddress = selectedAddress;
    }

    /**
     * Left empty, so only the address object is kept, not its position.
     */
    @Override
    public void onIndexSelected(int position) {

    }
}
