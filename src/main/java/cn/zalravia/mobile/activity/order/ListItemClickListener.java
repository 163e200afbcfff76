/*
 * Opens the details screen for a tapped row of the refund/return list, passing the record id as a
 * string and the tab that is currently selected.
 */
package cn.zalravia.mobile.activity.order;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.ReturnGoodsResponse.RefundAndReturn;

class ListItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final RefundOrReturnGoodsListActivity activity;

    ListItemClickListener(RefundOrReturnGoodsListActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // The cast assumes the list adapter holds RefundAndReturn items.
        RefundAndReturn refundandreturn = (RefundAndReturn)adapterview.getAdapter().getItem(i);
        Intent intent = new Intent(activity, RefundOrReturnGoodsDetailsActivity.class);
        intent.putExtra("id_extra", String.valueOf(refundandreturn.getId()));
        // type_extra is 1 when the refund radio button is selected and 0 otherwise, so the details
        // screen learns which tab the row came from.
        int type;
        if (R.id.refund_radio == activity.checkedRadioId)
            type = 1;
        else
            type = 0;
        intent.putExtra("type_extra", type);
        activity.startActivity(intent);
    }
}
