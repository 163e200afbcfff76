/*
 * Reacts to an agent address row being checked in CollectTheExpressAddress by refreshing the
 * receiver list, recording whether submit is allowed, and updating the submit state.
 */
package cn.zalravia.mobile.activity.order;

import cn.zalravia.mobile.adapter.AgentAddressAdapter;

class AgentAddressCheckListener implements AgentAddressAdapter.OnItemCheckListener {

    final CollectTheExpressAddress activity;

    AgentAddressCheckListener(CollectTheExpressAddress activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChecked(boolean enable, int position) {
        activity.receiverAdapter.notifyDataSetChanged();
        activity.submitEnabled = enable;
        // The position is kept only while the agreement box is checked; otherwise the selection
        // resets to -1.
        if (activity.agreementCheckBox.isChecked()) {
            activity.selectedAgentIndex = position;
        } else {
            activity.selectedAgentIndex = -1;
        }
        activity.updateSubmitState(activity.submitEnabled, activity.agreementCheckBox.isChecked());
    }
}
