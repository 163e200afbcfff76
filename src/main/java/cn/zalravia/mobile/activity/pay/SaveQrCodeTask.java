/*
 * Writes the bitmap stored as qrCodeView's tag to a JPEG, inserts it into the system gallery and
 * asks the media scanner to index it. The work is bracketed by messages 0 and 1 on
 * payStateHandler, which match the show-loading and save-result codes QrSaveHandler handles.
 */
package cn.zalravia.mobile.activity.pay;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Message;
import android.provider.MediaStore;

import cn.zalravia.mobile.util.AppUtils;

class SaveQrCodeTask implements Runnable {
    
    final PaymentActivity activity;
    
    SaveQrCodeTask(PaymentActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.payStateHandler.sendEmptyMessage(0);
        // For order 12345 the file is named 114MALL-12345.jpg.
        String name = "114MALL-" + activity.orderId + ".jpg";
        Bitmap bitmap = (Bitmap) activity.qrCodeView.getTag();
        String path = AppUtils.saveQrCodeImage(bitmap, name, activity);
        // Gallery and scanner errors are only logged, and message 1 still carries the path, so a
        // written file is reported as saved even if indexing failed.
        try {
            //把文件插入到系统图库
            MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                    path, name, "");
            MediaScannerConnection.scanFile(activity, new String[] {path}, new String[] {"image/jpeg"}, new MediaScanListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        Message msg = activity.payStateHandler.obtainMessage(1);
        msg.obj = path;
        activity.payStateHandler.sendMessage(msg);
    }
    
}
