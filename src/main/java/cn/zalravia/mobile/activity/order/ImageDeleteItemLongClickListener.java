/*
 * Long-pressing a photo in the review form opens a confirmation dialog. Its delete button passes
 * the pressed position to ConfirmDeleteClickListener, which clears that slot, and its negative
 * button only closes the dialog.
 */
package cn.zalravia.mobile.activity.order;

import android.view.View;
import android.widget.AdapterView;

import cn.zalravia.mobile.view.ConfirmDialog;

class ImageDeleteItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final EditReviewOrderActivity activity;

    ImageDeleteItemLongClickListener(EditReviewOrderActivity activity) {

        this.activity = activity;
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        final ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setMessage("确定要删除图片吗？");
        dialog.setNegativeButton(new DismissDialogClickListener(this, dialog));
        dialog.setPositiveButton("删除", new ConfirmDeleteClickListener(this, dialog, position));
        dialog.show();
        // Returning true consumes the long press, so the list does not also deliver a normal item
        // click.
        return true;
    }
}
