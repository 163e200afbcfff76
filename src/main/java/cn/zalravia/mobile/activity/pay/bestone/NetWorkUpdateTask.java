/*
 * Runs one background data load for a NetWorkActivity and reports the outcome through the
 * activity's handler. It sets the activity's isLoading flag and reports status 9 before calling
 * loadData and status 10 after it returns. It then posts a Message whose what is 0 when loadData
 * returned true and 1 otherwise, with an errorinfo string attached when loading threw.
 */
package cn.zalravia.mobile.activity.pay.bestone;

import android.os.Bundle;
import android.os.Message;

import org.apache.http.conn.HttpHostConnectException;

/**
 * 在后台从网络加载数据，并通过handler通知加载结果
 * @ClassName NetWorkUpdateTask
 *
 */
class NetWorkUpdateTask implements Runnable {

    NetWorkUpdateTask(NetWorkActivity networkactivity) {
        super();
        activity = networkactivity;
    }

    public void run() {
        // A run that starts while isLoading is already true does nothing and posts no message.
        if (false == activity.isLoading) {
            activity.isLoading = true;
            Bundle bundle = new Bundle();
            Message message = new Message();
            boolean result = false;
            try {
                NetWorkActivity.updateStatus(activity, 9);
                result = activity.loadData();
                // Status 10 is reported only when loadData returns; if it throws, result stays
                // false and the message carries what 1.
                NetWorkActivity.updateStatus(activity, 10);
            } catch (Exception ex) {
                // A host connection failure gets a fixed user-facing text, while any other
                // exception passes its localized message, which may be null.
                if (ex instanceof HttpHostConnectException) {
                    bundle.putString("errorinfo",
                            "抱歉，由于网络连接问题，无法为您更新数据，请检查您的网络链接或稍后再试");
                    message.setData(bundle);
                } else {
                    bundle.putString("errorinfo", ex.getLocalizedMessage());
                    message.setData(bundle);
                }
            }
            if (result == true) {
                message.what = 0;
            } else {
                message.what = 1;
            }
            activity.handler.sendMessage(message);
        }
    }

    final NetWorkActivity activity;
}
