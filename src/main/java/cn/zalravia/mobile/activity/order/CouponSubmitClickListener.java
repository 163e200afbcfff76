/*
 * Submits the coupon code typed into InputCouponFragment to its host activity, and refuses blank
 * input with a toast.
 */
package cn.zalravia.mobile.activity.order;

import android.view.View;

import cn.zalravia.mobile.util.AppUtils;

class CouponSubmitClickListener implements View.OnClickListener {

    final InputCouponFragment fragment;

    CouponSubmitClickListener(InputCouponFragment fragment) {

        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {

        // Input is trimmed before both the blank check and submission, so whitespace-only text
        // counts as empty.
        if (fragment.codeInput.getText().toString().trim().equals("")) {
            AppUtils.showToast(fragment.getActivity(), "请输入优惠劵号！");
            return;
        }
        ((UseCouponsActivity) fragment.getActivity()).submitCoupon(fragment.codeInput.getText().toString().trim());
    }

}
