/*
 * Keeps one coupon tab checked in OwnCouponListActivity and asks it to show the list for the newly
 * chosen tab, tracking the current tab in the activity's checkedId field.
 */
package cn.zalravia.mobile.activity.user;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class OwnCouponCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final OwnCouponListActivity activity;

    OwnCouponCheckedListener(final OwnCouponListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId) {
        // A check of the already stored id is ignored, so the list reloads only on a real change;
        // the previously stored button is unchecked before the stored id is updated.
        if (activity.checkedId != checkedId) {
            RadioButton button =
                    (RadioButton) group.findViewById(activity.checkedId);
            if (button != null) {
                button.setChecked(false);
            }
            activity.checkedId = checkedId;
            activity.showCouponList(checkedId);
        }
    }
}
