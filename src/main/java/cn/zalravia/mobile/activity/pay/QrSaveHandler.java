/*
 * Shows the progress of QR code saving: what 0 shows the loading indicator, and what 1 hides it
 * and reports the outcome using the path in msg.obj.
 */
package cn.zalravia.mobile.activity.pay;

import android.os.Handler;
import android.os.Message;

import cn.zalravia.mobile.util.AppUtils;

class QrSaveHandler extends Handler{
    
    final PaymentActivity activity;
    
    QrSaveHandler(PaymentActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.showLoading();
                break;
            case 1:
                activity.hideLoading();
                String path = (String) msg.obj;
                // A non-null path gives a toast naming where the image was saved, and null gives a
                // save-failed toast. Any other message code is ignored.
                if (path != null) {
                    AppUtils.showToast(activity, "保存到 " + path);
                } else {
                    AppUtils.showToast(activity, "二维码图片保存失败");
                }
                break;
            default:
                break;
        }
    }
};
