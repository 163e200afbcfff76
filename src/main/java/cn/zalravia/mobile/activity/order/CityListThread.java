/*
 * Collects, on a worker thread, the cached level-2 regions whose parent id equals parentId and
 * posts them to the activity's handler as message what 2.
 */
package cn.zalravia.mobile.activity.order;

import android.os.Message;

import cn.zalravia.mobile.common.MyRegion;

import java.util.ArrayList;
import java.util.List;

class CityListThread extends Thread {

    final CollectTheExpressAddress activity;
    final String parentId;

    CityListThread(CollectTheExpressAddress activity, String parentId) {
        this.activity = activity;
        this.parentId = parentId;
    }

    @Override
    public void run() {
        List<MyRegion> cityList = new ArrayList<MyRegion>();
        for (MyRegion region : activity.regionCache.get(2)) {
            if (region.getParentId().equals(this.parentId)) {
                cityList.add(region);
            }
        }
        // An empty list is still sent when nothing matches, so the handler always receives a
        // reply.
        Message msg = new Message();
        msg.what = 2;
        msg.obj = cityList;
        activity.handler.sendMessage(msg);
    }
}
