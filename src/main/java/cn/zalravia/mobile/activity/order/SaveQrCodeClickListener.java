/*
 * Saves the QR code bitmap held in the clicked view's tag, writing it on a new thread when
 * external storage is mounted and showing a toast otherwise.
 */
package cn.zalravia.mobile.activity.order;

import android.graphics.Bitmap;
import android.view.View;

import cn.zalravia.mobile.util.AppUtils;

class SaveQrCodeClickListener implements View.OnClickListener {

    final OrderDetailsActivity activity;

    SaveQrCodeClickListener(OrderDetailsActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The view's tag must hold a Bitmap, or this cast fails.
        Bitmap qrCodeBitmap = (Bitmap) view.getTag();
        if (AppUtils.isExternalStorageMounted()) {//保存图片到sd卡
            new Thread(new SaveImageRunnable(this, qrCodeBitmap)).start();
        } else {
            AppUtils.showToast(activity, "存储卡不存在，无法保存!");
        }
    }
}
