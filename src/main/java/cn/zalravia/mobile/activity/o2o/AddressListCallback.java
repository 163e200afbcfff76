/*
 * Handles the reply to an address-list request for O2OServiceCommitOrderActivity: the reply is
 * kept on the activity, then an empty code shows the content area and the addresses, code "21"
 * sends the user to log in and closes the screen, and any other code shows the server message as a
 * toast.
 */
package cn.zalravia.mobile.activity.o2o;

import android.text.TextUtils;
import android.view.View;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.AddressDetail;
import cn.zalravia.mobile.common.FindReceiveAddressResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

import java.util.List;

class AddressListCallback extends HttpResponseCallback {
    final O2OServiceCommitOrderActivity activity;

    AddressListCallback(O2OServiceCommitOrderActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        activity.hideLoading();
        // Kept on the activity so later clicks, such as ConfirmDeleteListener, can look up an
        // address by page index.
        activity.addressResponse = (FindReceiveAddressResponse) response;
        if (TextUtils.isEmpty(activity.addressResponse.getCode())) {
            List<AddressDetail> addrList = activity.addressResponse.getReceiveAddressList();
            activity.findViewById(R.id.o2o_content_linearlayout).setVisibility(View.VISIBLE);
            activity.showAddresses(addrList);
        } else if (activity.addressResponse.getCode().equals("21")) {
            // code "21": send the user to log in
            AppUtils.redirectToLogin(activity);
            activity.finish();
        } else {
            AppUtils.showToast(activity,
                    activity.addressResponse.getMessage());

        }

    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        // A failed request only stops the loading state; the content area stays as it was.
        activity.hideLoading();
    }

}
