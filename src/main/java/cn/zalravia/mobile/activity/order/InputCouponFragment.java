/*
 * Shows a coupon code field and a use button; once the host activity is created, text changes go
 * to CouponInputWatcher and taps to CouponSubmitClickListener, each given this fragment.
 */
package cn.zalravia.mobile.activity.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseFragment;
import cn.zalravia.mobile.view.MyEditText;

public class InputCouponFragment extends BaseFragment {

    MyEditText codeInput;
    Button useButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_input_coupon_layout, container, false);
        codeInput = (MyEditText) fragmentView.findViewById(R.id.coupons_input_code);
        useButton = (Button) fragmentView.findViewById(R.id.coupons_use);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are bound here rather than in onCreateView, so the host activity already
        // exists when they are attached.
        bindListeners();
    }

    private void bindListeners() {
        codeInput.setListener(new CouponInputWatcher(this));
        useButton.setOnClickListener(new CouponSubmitClickListener(this));
    }

}
