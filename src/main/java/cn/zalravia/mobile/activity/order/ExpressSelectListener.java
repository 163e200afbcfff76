/*
 * Handles a tap in the list inside the confirm dialog. It closes the dialog, records the tapped
 * position on the activity and shows the matching logistics entry's name in the company field.
 */
package cn.zalravia.mobile.activity.order;

import android.view.View;
import android.widget.AdapterView;

import cn.zalravia.mobile.common.LogisticsCache;
import cn.zalravia.mobile.view.ConfirmDialog;

class ExpressSelectListener implements android.widget.AdapterView.OnItemClickListener {
    final RefundOrReturnGoodsDetailsActivity activity;
    final ConfirmDialog dialog;

    ExpressSelectListener(RefundOrReturnGoodsDetailsActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        dialog.dismiss();
        activity.expressIndex = i;
        LogisticsCache logisticscache = activity.logisticsList.get(i+1);
        activity.logisticsCompanyEditText.setText(logisticscache.getExpressName());
        // The whole entry is kept as the field's tag, not just its name text.
        activity.logisticsCompanyEditText.setTag(logisticscache);
    }
}
