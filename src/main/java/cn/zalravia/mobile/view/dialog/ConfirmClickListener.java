/*
 * Builds a parameter string from the popup's current inputs when the confirm view is clicked, then
 * opens the order-commit activity with it and dismisses the popup. Each entry of the popup's
 * params map adds one keyword,type,value; record. The value comes from the edit field, the
 * selected dropdown value, or the stored date and time text, depending on the entry's type.
 */
package cn.zalravia.mobile.view.dialog;

import android.content.Intent;
import android.view.View;

import cn.zalravia.mobile.activity.o2o.O2OServiceCommitOrderActivity;
import cn.zalravia.mobile.common.SubServiceDetail;

import java.util.Iterator;
import java.util.Map;

class ConfirmClickListener implements View.OnClickListener {

    final ParamsPopupWindow dialog;

    /**
     * Creates a new instance of ConfirmClickListener.
     *
     */
    ConfirmClickListener(ParamsPopupWindow dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        StringBuilder stringbuilder = new StringBuilder();
        // Records follow the map's iteration order, and an empty map yields an empty string.
        Iterator iterator = dialog.params.entrySet().iterator();
        do {
            if (!iterator.hasNext()) {
                break;
            }
            Map.Entry entry = (Map.Entry) iterator.next();
            SubServiceDetail.ParamsDef paramsdef = (SubServiceDetail.ParamsDef) entry.getKey();
            // For example, keyword size with type text and field text " 42 " appends size,text,42;
            // while entries of any other type add nothing.
            if (("text").equals(paramsdef.getType())) {
                stringbuilder.append(paramsdef.getKeyword()).append(",").append(paramsdef.getType()).append(",")
                        .append(dialog.valueEdit.getText().toString().trim()).append(";");
            }
            else if (("dropdown").equals(paramsdef.getType())) {
                stringbuilder.append(paramsdef.getKeyword()).append(",").append(paramsdef.getType()).append(",")
                        .append(dialog.selectedValue.getValueId()).append(";");
            }
            else if (("date").equals(paramsdef.getType())) {
                // Date and time are joined with no separator, so the value is whatever the date
                // and time listeners last wrote into the two buffers.
                stringbuilder.append(paramsdef.getKeyword()).append(",").append(paramsdef.getType()).append(",")
                        .append((new StringBuilder()).append(dialog.dateBuilder.toString()).append(
                                dialog.timeBuilder.toString()).toString()).append(";");
            }
        }
        while (true);
        Intent intent = new Intent(dialog.context, O2OServiceCommitOrderActivity.class);
        intent.putExtra("SubService", dialog.subService);
        intent.putExtra("serviceCode", dialog.serviceCode);
        intent.putExtra("serviceParams", stringbuilder.toString());
        dialog.context.startActivity(intent);
        dialog.dismiss();
    }
}
