/*
 * Photo-slot tap on the refund/return form: it records the tapped slot in nextImageIndex and opens
 * the image picker.
 */
package cn.zalravia.mobile.activity.order;

import android.view.View;
import android.widget.AdapterView;

class RefundItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final RefundOrReturnGoodsActivity activity;

    RefundItemClickListener(RefundOrReturnGoodsActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Set before the picker opens, since UploadFileCallback later writes the uploaded path
        // into this slot.
        activity.nextImageIndex = i;
        activity.openImagePicker();
    }
}
