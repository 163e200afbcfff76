/*
 * Opens the detail screen for a tapped sub-service, sending users without a session to login
 * instead.
 */
package cn.zalravia.mobile.activity.o2o;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.util.AppUtils;

import java.io.Serializable;

class ServiceItemClickListener2 implements AdapterView.OnItemClickListener {
	final O2OServiceSmallCatActivity activity;

	ServiceItemClickListener2(O2OServiceSmallCatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adpter, View view, int position, long id) {
		if (((MallApplication) activity.getApplication()).getUserSession() == null) {
			AppUtils.redirectToLogin(activity);
		} else {
			Intent intent = new Intent(activity, O2OServiceDetailActivity.class);
			// The tapped position indexes directly into the response that ServiceListCallback2
			// stored, so list rows must line up one to one with that service list. The item is
			// cast to Serializable to pick the Serializable putExtra overload.
			intent.putExtra("SubService", (Serializable) activity.response.getServiceList().get(position));
			intent.putExtra("serviceCode", activity.serviceId);
			activity.startActivity(intent);
		}

	}
}
