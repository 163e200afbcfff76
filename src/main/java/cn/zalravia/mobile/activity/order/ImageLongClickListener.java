/*
 * Long-press handler on the form's photo grid: it opens a confirmation dialog whose positive
 * button clears the pressed slot and whose negative button only dismisses.
 */
package cn.zalravia.mobile.activity.order;

import android.view.View;
import android.widget.AdapterView;

import cn.zalravia.mobile.view.ConfirmDialog;

class ImageLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
    final RefundOrReturnGoodsActivity activity;

    ImageLongClickListener(RefundOrReturnGoodsActivity activity) {
        this.activity = activity;
    }

    public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int i, long l) {
        ConfirmDialog confirmdialog = new ConfirmDialog(activity);
        confirmdialog.setMessage("\u786E\u5B9A\u8981\u5220\u9664\u56FE\u7247\u5417\uFF1F");
        confirmdialog.setNegativeButton(new CancelDialogClickListener(this, confirmdialog));
        // The pressed position i is captured in the delete listener, so the confirmed delete
        // targets the same slot.
        confirmdialog.setPositiveButton("\u5220\u9664", new DeleteImageConfirmListener(this, confirmdialog, i));
        confirmdialog.show();
        // Returning true consumes the long press, so no normal item click fires for it.
        return true;
    }
}
