/*
 * Posts the cached level-1 region list to the activity's handler as message what 1 from a worker
 * thread.
 */
package cn.zalravia.mobile.activity.order;

import android.os.Message;

import cn.zalravia.mobile.common.MyRegion;

import java.util.List;

class ProvinceListThread extends Thread {

    final CollectTheExpressAddress activity;

    ProvinceListThread(CollectTheExpressAddress activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<MyRegion> list = activity.regionCache.get(1);
        Message msg = new Message();
        msg.what = 1;
        // The cached list itself is sent, not a copy.
        msg.obj = list;
        activity.handler.sendMessage(msg);
    }
}
