/*
 * Positive-button handler of the image confirmation dialog: it closes the dialog and clears the
 * pressed slot in the form's photo list.
 */
package cn.zalravia.mobile.activity.order;

import android.view.View;

import cn.zalravia.mobile.view.ConfirmDialog;

class DeleteImageConfirmListener implements android.view.View.OnClickListener {
    final ImageLongClickListener listener;
    final ConfirmDialog dialog;
    final int pos;

    DeleteImageConfirmListener(ImageLongClickListener listener, ConfirmDialog dialog, int pos) {
        this.listener = listener;
        this.dialog = dialog;
        this.pos = pos;
    }

    public void onClick(View view) {
        dialog.dismiss();
        // The slot is set to null rather than removed, so the list keeps its size and later slots
        // keep their indices; the adapter refresh then redraws the grid.
        listener.activity.imagePaths.set(pos, null);
        listener.activity.photoAdapter.notifyDataSetChanged();
    }
}
