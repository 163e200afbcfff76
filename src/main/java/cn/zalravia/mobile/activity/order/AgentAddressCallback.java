/*
 * Receives the agent address list for CollectTheExpressAddress, stores the reply on the activity
 * and replaces the receiver adapter's contents with the returned list; a failure only hides the
 * loading indicator and leaves the old list shown.
 */
package cn.zalravia.mobile.activity.order;

import cn.zalravia.mobile.common.FindAgentAddressResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

class AgentAddressCallback extends HttpResponseCallback {

    final CollectTheExpressAddress activity;

    AgentAddressCallback(CollectTheExpressAddress activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        activity.hideLoading();
        activity.agentAddressResponse = (FindAgentAddressResponse) response;
        // Clearing first replaces, rather than appends to, the entries from an earlier lookup.
        activity.receiverAdapter.clear();
        activity.receiverAdapter.addAll(activity.agentAddressResponse.getAgentAddressList());
        activity.receiverAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        activity.hideLoading();
    }
}
