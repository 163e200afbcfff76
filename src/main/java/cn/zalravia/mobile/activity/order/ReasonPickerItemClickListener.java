/*
 * Item handler for the reason picker dialog on the refund/return form: it copies the chosen reason
 * into the form and closes the dialog.
 */
package cn.zalravia.mobile.activity.order;

import android.view.View;
import android.widget.AdapterView;

import cn.zalravia.mobile.view.ConfirmDialog;

class ReasonPickerItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final RefundOrReturnGoodsActivity activity;
    final ConfirmDialog dialog;

    ReasonPickerItemClickListener(RefundOrReturnGoodsActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The label is read from the reasonArrayRes string array at index i, so the picker list
        // must use that same array in the same order.
        activity.reasonTextView.setText(activity.getResources().getStringArray(activity.reasonArrayRes)[i]);
        // The tag keeps the chosen index as a string next to the shown text.
        activity.reasonTextView.setTag(String.valueOf(i));
        dialog.dismiss();
    }
}
