/*
 * Switches the list between the refund and return tabs: on a real change it resets paging and the
 * adapter, clears the list and loads page 1 of the new tab.
 */
package cn.zalravia.mobile.activity.order;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.zalravia.mobile.R;

class RefundTypeCheckListener implements android.widget.RadioGroup.OnCheckedChangeListener {
    final RefundOrReturnGoodsListActivity activity;

    RefundTypeCheckListener(RefundOrReturnGoodsListActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(RadioGroup radiogroup, int checkedId) {
        // Repeated callbacks for the already selected id are ignored.
        if (activity.checkedRadioId != checkedId) {
            RadioButton radiobutton = (RadioButton)radiogroup.findViewById(activity.checkedRadioId);
            if (radiobutton != null)
                radiobutton.setChecked(false);
            activity.checkedRadioId = checkedId;
            activity.currentPage = 1;
            // Dropping the adapter forces the next successful load to build a new one, since an
            // adapter's refund or return mode is fixed when built.
            activity.adapter = null;
            activity.resetList();
            if (R.id.refund_radio == checkedId)
                activity.loadRefundList(false, false);
            else
                activity.loadReturnGoodsList(false, false);
        }
    }
}
