/*
 * Background work for saving an order's QR code. It tells the activity's handler to show loading
 * and writes the bitmap to a JPEG named after the order id. It then adds the file to the media
 * store, rescans it, and sends the saved path back to the handler.
 */
package cn.zalravia.mobile.activity.order;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Message;
import android.provider.MediaStore;

import cn.zalravia.mobile.util.AppUtils;

class SaveImageRunnable implements Runnable {

    final SaveQrCodeClickListener outer;
    final Bitmap bitmap;

    SaveImageRunnable(SaveQrCodeClickListener outer, Bitmap bitmap) {

        this.outer = outer;
        this.bitmap = bitmap;
    }


    @Override
    public void run() {
        // Message 0 shows loading; message 1 at the end hides it and is sent whether or not the
        // media steps throw.
        outer.activity.handler.sendEmptyMessage(0);

        // For example, order id 42 gives QRCODE-42.jpg.
        String fileName = "QRCODE-" + String.valueOf(outer.activity.orderId) + ".jpg";
        String filePath = AppUtils.saveQrCodeImage(bitmap, fileName, outer.activity);
        try {
            MediaStore.Images.Media.insertImage(outer.activity.getContentResolver(), filePath, fileName, "");
            //扫描单独文件进行更新
            MediaScannerConnection.scanFile(outer.activity, new String[]{filePath}, new String[]{"image/jpeg"},
                    new ScanCompletedListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Message msg = outer.activity.handler.obtainMessage(1);
        msg.obj = filePath;
        outer.activity.handler.sendMessage(msg);
    }
}
