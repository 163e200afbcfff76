/*
 * Handles the server reply to an add-address request for CommitOrderActivity. If the result
 * reports success, it shows the server text as a toast, selects the first address and reloads the
 * address list. Otherwise it clears the loading state and shows the same text. A network failure
 * only clears the loading state.
 */
package cn.zalravia.mobile.activity.order;

import android.widget.Toast;

import cn.zalravia.mobile.common.AddAddressResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

class AddAddressCallback extends HttpResponseCallback {

    AddAddressCallback(CommitOrderActivity activity, Class responseType) {
        super(responseType);
        this.activity = activity;
    }

    public void onSuccess(HttpBaseResponse result) {
        super.onSuccess(result);
        AddAddressResponse addAddressResponse = (AddAddressResponse) result;
        if (addAddressResponse.isSuccess()) {
            Toast.makeText(activity, addAddressResponse.getText(), Toast.LENGTH_SHORT).show();
            // The index is reset to 0 before the reload, so the list that comes back starts with
            // its first entry selected.
            this.activity.selectedAddressIndex = 0;
            this.activity.loadReceiveAddresses();
        } else {
            this.activity.hideLoading();
            Toast.makeText(activity, addAddressResponse.getText(), Toast.LENGTH_SHORT).show();
        }

    }

    public void onFailure(int statusCode, Throwable error) {
        this.activity.hideLoading();
    }

    final CommitOrderActivity activity;
}
