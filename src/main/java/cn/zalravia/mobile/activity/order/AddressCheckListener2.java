package cn.zalravia.mobile.activity.order;

import cn.zalravia.mobile.adapter.AgentAddressAdapter;

class AddressCheckListener2 implements AgentAddressAdapter.OnItemCheckListener {

    final CollectTheExpressAddress activity;

    AddressCheckListener2(CollectTheExpressAddress activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChecked(boolean enable, int position) {
        activity.receiverAdapter.notifyDataSetChanged();
        activity.submitEnabled = enable;
        if (activity.agreementCheckBox.isChecked()) {
            activity.selectedAgentIndex = position;
        } else {
            activity.selectedAgentIndex = -1;
        }
        activity.updateSubmitState(activity.submitEnabled, activity.agreementCheckBox.isChecked());
    }
}
