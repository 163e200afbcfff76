/*
 * Opens the group-buy detail screen for a tapped row of the user's group list, passing that row's
 * user group id as the "activityId" extra.
 */
package cn.zalravia.mobile.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.zalravia.mobile.activity.goodsandshops.newgroupbuy.ChildrenGroupbuyActivity;
import cn.zalravia.mobile.common.GroupActivityUserInsResponse;

class MyTuanItemClickListener implements AdapterView.OnItemClickListener {
	final MyTuanActivity tuanActivity;
	
	MyTuanItemClickListener(MyTuanActivity activity){
		this.tuanActivity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter's items must be GroupActivityUserIns objects, or this cast throws
		// ClassCastException; the row is looked up by position rather than by the id argument.
		GroupActivityUserInsResponse.GroupActivityUserIns ins = ((GroupActivityUserInsResponse.GroupActivityUserIns) parent.getAdapter().getItem(position)) ;

		Intent intent = new Intent(tuanActivity, ChildrenGroupbuyActivity.class);
		intent.putExtra("activityId",
				ins.getUserGroupId());
		tuanActivity.startActivity(intent);
	}

}
