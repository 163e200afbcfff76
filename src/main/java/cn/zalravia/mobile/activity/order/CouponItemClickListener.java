/*
 * Handles a tap on a coupon row in one of two ways, chosen by the order info's from value. It
 * either applies the coupon through the hosting UseCouponsActivity or hands the coupon back to
 * whichever screen opened the list.
 */
package cn.zalravia.mobile.activity.order;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.zalravia.mobile.common.Coupon;

import java.io.Serializable;

class CouponItemClickListener implements AdapterView.OnItemClickListener {

    final CouponsListFragment fragment;

    CouponItemClickListener(CouponsListFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any from value other than 5 or 0 submits the tapped coupon's code at once. A value of 5
        // or 0 returns the coupon object to the caller instead.
        if (((UseCouponsActivity) fragment.getActivity()).orderInfoCommit.getFrom()
                != 5 &&
                ((UseCouponsActivity) fragment.getActivity()).orderInfoCommit.getFrom()
                        != 0) {//使用优惠
            // Submission is skipped when the loaded coupon response is missing or its list is
            // empty.
            if (fragment.couponsResponse != null && fragment.couponsResponse.getCouponList().size() != 0) {
                ((UseCouponsActivity) fragment.getActivity()).submitCoupon(
                        fragment.adapter.getCoupons().get(position).getCouponCode());
            }
        } else {
            Intent data = new Intent();
            // The caller reads the coupon from the "coupon" extra after the result code 14
            // arrives.
            data.putExtra("coupon", (Serializable) fragment.adapter.getCoupons().get(position));
            fragment.getActivity().setResult(14, data);
            fragment.getActivity().finish();
        }
    }
}
