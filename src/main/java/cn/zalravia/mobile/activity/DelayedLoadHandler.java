/*
 * On any message, asks the main activity to check for updates and then load its tab icons.
 */
package cn.zalravia.mobile.activity;

import android.os.Handler;
import android.os.Message;

class DelayedLoadHandler extends Handler {

    final MainActivity activity;

    DelayedLoadHandler(MainActivity a) {
        activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.checkUpdate();
        activity.loadTabIcons();
    }
}
