/*
 * Reloads the region picker on CollectTheExpressAddress. For message what values 1, 2 and 3
 * (provinces, cities, districts), it makes the list in msg.obj the activity's regionList and
 * refills regionAdapter with it. RegionItemClickListener looks up taps in that same regionList by
 * position, so the list and the adapter must stay in step. The no-argument Handler constructor
 * binds it to the creating thread's Looper, so the adapter is touched on that thread.
 */
package cn.zalravia.mobile.activity.order;

import android.os.Handler;
import android.os.Message;

import cn.zalravia.mobile.common.MyRegion;

import java.util.ArrayList;

class RegionHandler extends Handler {

    final CollectTheExpressAddress activity;

    RegionHandler(CollectTheExpressAddress activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 1:
                System.out.println("省份列表what======" + msg.what);
                // The unchecked cast needs msg.obj to be an ArrayList; any other object throws
                // ClassCastException.
                activity.regionList = (ArrayList<MyRegion>) msg.obj;
                activity.regionAdapter.clear();
                activity.regionAdapter.addAll(activity.regionList);
                activity.regionAdapter.refresh();

                break;
            case 2:
                System.out.println("城市列表what======" + msg.what);
                activity.regionList = (ArrayList<MyRegion>) msg.obj;
                activity.regionAdapter.clear();
                activity.regionAdapter.addAll(activity.regionList);
                activity.regionAdapter.refresh();

                break;
            case 3:
                System.out.println("区/县列表what======" + msg.what);
                activity.regionList = (ArrayList<MyRegion>) msg.obj;
                activity.regionAdapter.clear();
                activity.regionAdapter.addAll(activity.regionList);
                activity.regionAdapter.refresh();

                break;
            // Other what values are ignored, leaving the list and the adapter unchanged.
            default:
                break;
        }
    }
}
