/*
 * TextWatcher used in tariff mode. After every edit, the full field text becomes the remark of the
 * order group at the captured position in the adapter's OrderInfoCommit.
 */
package cn.zalravia.mobile.activity.order;

import android.text.Editable;
import android.text.TextWatcher;

import cn.zalravia.mobile.common.OrderInfoCommit;

class GroupTariffRemarkWatcher implements TextWatcher {
    GroupTariffRemarkWatcher(OrderExpandableAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void afterTextChanged(Editable editable) {
        int groupPosition = this.position;
        // An emptied field stores an empty string, because the current text always replaces the
        // remark.
        this.adapter.orderInfo.getOrderInfo().get(groupPosition).setRemark(editable.toString());
    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    final OrderExpandableAdapter adapter;
    final int position;
}
