/*
 * Filters the activity's cached region list at key 3 on a background thread, keeping the regions
 * whose parent id equals the one given. It then posts the matches to the activity's handler, so
 * views are touched only on the handler's thread.
 */
package cn.zalravia.mobile.activity.order;

import android.os.Message;

import cn.zalravia.mobile.common.MyRegion;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class DistrictLoadThread extends Thread {
    final String parentId;
    final CollectTheExpressAddress activity;

    DistrictLoadThread(CollectTheExpressAddress activity, String parentId) {
        this.activity = activity;
        this.parentId = parentId;
    }

    public void run() {
        ArrayList<MyRegion> arraylist = new ArrayList<MyRegion>();
        Iterator<MyRegion> iterator = ((List<MyRegion>) (List) activity.regionCache.get(3)).iterator();
        do
        {
            if (!iterator.hasNext())
                break;
            MyRegion myregion = iterator.next();
            if (myregion.getParentId().equals(parentId))
                arraylist.add(myregion);
        } while (true);
        Message message = new Message();
        // The handler tells this result apart by what 3, and an empty list is still sent when
        // nothing matches.
        message.what = 3;
        message.obj = arraylist;
        activity.handler.sendMessage(message);
    }
}
