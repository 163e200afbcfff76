/*
 * Processes the receive-address lookup for CommitOrderActivity and decides what the screen loads
 * next. The response is stored on the activity, and a non-empty code is treated as an error: "21"
 * sends the user to login, and any other code shows the server message. With no code, the content
 * area is revealed and the list is shown. A non-empty list loads coupons (when addresses are
 * selectable) and then calls onAddressChanged. An empty or null list shows the no-address state.
 */
package cn.zalravia.mobile.activity.order;

import android.text.TextUtils;
import android.view.View;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.AddressDetail;
import cn.zalravia.mobile.common.FindReceiveAddressResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

import java.util.List;

class ReceiveAddressCallback extends HttpResponseCallback {
    ReceiveAddressCallback(CommitOrderActivity activity, Class responseType) {
        super(responseType);
        this.activity = activity;
    }

    public void onSuccess(HttpBaseResponse result) {
        super.onSuccess(result);
        this.activity.receiveAddressResponse = (FindReceiveAddressResponse) result;
        // A null or empty code counts as success.
        if (!TextUtils.isEmpty(this.activity.receiveAddressResponse.getCode())) {
            if (this.activity.receiveAddressResponse.getCode().equals("21")) {
                this.activity.hideLoading();
                AppUtils.redirectToLogin(this.activity);
            } else {
                this.activity.hideLoading();
                AppUtils.showToast(this.activity, this.activity.receiveAddressResponse.getMessage());
            }
        } else {
            List<AddressDetail> addressList = this.activity.receiveAddressResponse.getReceiveAddressList();
            this.activity.findViewById(R.id.content_linearlayout).setVisibility(View.VISIBLE);
            // showAddressList is called even with a null or empty list, before the emptiness
            // check.
            this.activity.showAddressList(addressList);
            if (addressList != null && addressList.size() != 0) {
                if (this.activity.addressSelectable) {
                    // A from value of 5 loads activity coupons instead of the general coupon list.
                    if (this.activity.orderInfo.getFrom() == 5) {
                        this.activity.loadActivityCoupons();
                    } else {
                        this.activity.loadCouponList();
                    }
                }

                // The loading indicator is not hidden on this path.
                this.activity.onAddressChanged();
            } else {
                this.activity.showNoAddress();
                this.activity.hideLoading();
            }
        }

    }

    public void onFailure(int statusCode, Throwable error) {
        this.activity.hideLoading();
    }

    final CommitOrderActivity activity;
}
