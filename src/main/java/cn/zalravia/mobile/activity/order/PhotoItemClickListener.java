/*
 * Tapping a photo on the refund details screen opens the picture browser over the activity's
 * imageUrls, starting at the tapped position.
 */
package cn.zalravia.mobile.activity.order;

import android.view.View;
import android.widget.AdapterView;

import cn.zalravia.mobile.activity.picture.BrowserPictureActivity;

class PhotoItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final RefundOrReturnGoodsDetailsActivity activity;

    PhotoItemClickListener(RefundOrReturnGoodsDetailsActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes imageUrls directly, so the grid must show those URLs in the same
        // order.
        BrowserPictureActivity.startBrowser(activity.imageUrls, activity, i);
    }
}
