/*
 * When run, shows a list dialog of the activity's opts and hands the tapped item to the activity's
 * imageSourceListener.
 */
package cn.zalravia.mobile.activity.electroniccard;

import android.app.AlertDialog;

/**
 * 在主线程弹出选择图片来源的对话框
 */
class ImageSourceDialogTask implements Runnable {

    final CardActivity activity;

    ImageSourceDialogTask(CardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(activity).
                setItems(activity.opts, activity.imageSourceListener).show();
    }
}
