/*
 * Applies region lists that arrive by message on the handler's thread. Each message carries a
 * freshly loaded list in obj, which replaces both activity.regions and the adapter's contents,
 * with no row selected. Codes 1, 2 and 3 have the same effect; any other code is ignored.
 */
package cn.zalravia.mobile.activity.address;

import android.os.Handler;
import android.os.Message;

import cn.zalravia.mobile.common.MyRegion;

import java.util.ArrayList;

class CitySelectHandler extends Handler {
	final CitySelectActivity activity;

	CitySelectHandler(final CitySelectActivity citySelectActivity) {
		this.activity = citySelectActivity;
	}

	public void handleMessage(final Message aMessage) {
		switch (aMessage.what) {
		case 1:
			// activity.regions is replaced as well because CityItemClickListener reads tapped rows
			// from it by position. A selected position of -1 clears the highlight.
			activity.regions = (ArrayList<MyRegion>) aMessage.obj;
			activity.regionAdapter.clear();
			activity.regionAdapter.setSelectedPosition(-1);
			activity.regionAdapter.addAll(activity.regions);
			activity.regionAdapter.refresh();
			break;
		case 2:
			activity.regions = (ArrayList<MyRegion>) aMessage.obj;
			activity.regionAdapter.clear();
			activity.regionAdapter.addAll(activity.regions);
			activity.regionAdapter.setSelectedPosition(-1);
			activity.regionAdapter.refresh();
			break;
		case 3:
			activity.regions = (ArrayList<MyRegion>) aMessage.obj;
			activity.regionAdapter.clear();
			activity.regionAdapter.addAll(activity.regions);
			activity.regionAdapter.setSelectedPosition(-1);
			activity.regionAdapter.refresh();
			break;
		default:
			break;
		}
	}
}
