/*
 * Keeps the coupon fragment's use button enabled only while the coupon input field reports being
 * filled, following each filled-state change directly.
 */
package cn.zalravia.mobile.activity.order;

import cn.zalravia.mobile.view.MyEditText;

class CouponInputWatcher implements MyEditText.FilledChangeListener {

    final InputCouponFragment fragment;

    CouponInputWatcher(InputCouponFragment fragment) {

        this.fragment = fragment;
    }


    @Override
    public void onFilledChanged(boolean filled) {

        if (filled == true) {
            fragment.useButton.setEnabled(true);
        } else {
            fragment.useButton.setEnabled(false);
        }
    }
}
