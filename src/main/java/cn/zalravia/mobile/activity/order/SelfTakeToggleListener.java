/*
 * Switches CommitActionBuyActivity between store pickup and delivery when the pickup checkbox
 * changes. Checking shows the pickup section and hides the address block, its margin view and the
 * top-right text. Unchecking reverses each of these.
 */
package cn.zalravia.mobile.activity.order;

import android.view.View;
import android.widget.CompoundButton;

import cn.zalravia.mobile.R;

class SelfTakeToggleListener implements CompoundButton.OnCheckedChangeListener {

    final CommitActionBuyActivity activity;

    SelfTakeToggleListener(CommitActionBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        if (isChecked) {
            activity.selfLayout3.setVisibility(View.VISIBLE);
            activity.findViewById(R.id.address_layout)
                    .setVisibility(View.GONE);
            activity.findViewById(R.id.view_margin_invitation)
                    .setVisibility(View.GONE);
            activity.topRightText.setVisibility(View.GONE);
            // Both branches call onAddressChanged after the views are set, so the activity handles
            // the new mode with the layout already matching it.
            activity.onAddressChanged();
        } else {
            activity.selfLayout3.setVisibility(View.GONE);
            activity.findViewById(R.id.address_layout)
                    .setVisibility(View.VISIBLE);
            activity.findViewById(R.id.view_margin_invitation)
                    .setVisibility(View.VISIBLE);
            activity.topRightText.setVisibility(View.VISIBLE);
            activity.onAddressChanged();
        }
    }
}
