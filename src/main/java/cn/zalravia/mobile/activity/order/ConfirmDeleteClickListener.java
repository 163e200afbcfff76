/*
 * Confirms a photo deletion from the dialog opened by ImageDeleteItemLongClickListener by closing
 * the dialog and clearing the chosen slot in the review activity's image list.
 */
package cn.zalravia.mobile.activity.order;

import android.view.View;

import cn.zalravia.mobile.view.ConfirmDialog;

class ConfirmDeleteClickListener implements View.OnClickListener {

    final ImageDeleteItemLongClickListener parent;
    final ConfirmDialog dialog;
    final int position;

    ConfirmDeleteClickListener(ImageDeleteItemLongClickListener parent, ConfirmDialog dialog, int position) {

        this.parent = parent;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();
        // The slot is set to null rather than removed, so the list keeps its size and later slots
        // keep their indexes.
        parent.activity.imagePaths.set(position, null);
        parent.activity.photoAdapter.notifyDataSetChanged();
    }
}
