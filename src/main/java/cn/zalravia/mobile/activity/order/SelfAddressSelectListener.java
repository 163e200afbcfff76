package cn.zalravia.mobile.activity.order;

import cn.zalravia.mobile.common.CommitSelfFindPriceResponse;

class SelfAddressSelectListener implements CommitOrderSelfActivity.AddressSelectedCallback {
    SelfAddressSelectListener(CommitOrderSelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddressRemoved(int position) {
    }

    @Override
    public void onAddressSelected(CommitSelfFindPriceResponse.SelfAdress address) {
        this.activity.selectedSelfAddress = address;
    }

    final CommitOrderSelfActivity activity;
}
