package cn.zalravia.mobile.activity.order;

import cn.zalravia.mobile.view.MyEditText;

class CouponInputWatcher implements MyEditText.FocusChangeListener {

    final InputCouponFragment fragment;

    CouponInputWatcher(InputCouponFragment fragment) {

        this.fragment = fragment;
    }


    @Override
    public void onFocusChanged(boolean hasFocus) {

        if (hasFocus == true) {
            fragment.useButton.setEnabled(true);
        } else {
            fragment.useButton.setEnabled(false);
        }
    }
}
