/*
 * Turns messages from the QR code save worker into UI work on OrderDetailsActivity, on the thread
 * whose looper created this handler. what 0 shows the loading indicator, and what 1 hides it and
 * toasts either the saved path or a failure.
 */
package cn.zalravia.mobile.activity.order;

import android.os.Handler;
import android.os.Message;

import cn.zalravia.mobile.util.AppUtils;

class OrderDetailsHandler extends Handler {

    final OrderDetailsActivity activity;

    OrderDetailsHandler(OrderDetailsActivity activity) {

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
                // obj carries the saved file path, and null is reported as a failed save.
                String filePath = (String) msg.obj;
                if (filePath != null) {
                    AppUtils.showToast(activity, "保存到 " + filePath);
                } else {
                    AppUtils.showToast(activity, "二维码图片保存失败");
                }
                break;
        }
    }
}
