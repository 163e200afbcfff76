/*
 * Handles the sub-service list response for the small-category screen, hiding the loading
 * indicator on success and on failure. A non-null, non-empty response code is treated as an error,
 * and its message is shown as a toast. Otherwise the response is stored on the activity, and
 * either the no-service layout or a ServiceListAdapter2 over its service list is shown.
 */
package cn.zalravia.mobile.activity.o2o;

import android.view.View;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.GetSubServiceListResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class ServiceListCallback2 extends HttpResponseCallback {
		final O2OServiceSmallCatActivity activity;


		ServiceListCallback2(O2OServiceSmallCatActivity activity, Class clazz) {
			super(clazz);

			this.activity = activity;
		}


		@Override
		public void onSuccess(HttpBaseResponse response) {
			super.onSuccess(response);
			activity.hideLoading();
			if (response.getCode() != null && !response.getCode().equals("")) {
				AppUtils.showToast(activity, response.getMessage());
			} else {
				// Storing the response on the activity lets ServiceItemClickListener2 look up the
				// tapped service by position later.
				activity.response = (GetSubServiceListResponse) response;
				if (activity.response.getServiceList() == null || activity.response.getServiceList().size() == 0) {
					// A null or empty service list hides the ListView and shows the no-service
					// layout instead.
					activity.findViewById(R.id.no_service_layout).setVisibility(View.VISIBLE);
					activity.listView.setVisibility(View.GONE);
				} else {
					activity.listView.setAdapter(new ServiceListAdapter2(activity.response.getServiceList(), activity,
							activity.serviceId));
				}
			}
		}



		@Override
		public void onFailure(int errorCode, Throwable throwable) {
			super.onFailure(errorCode, throwable);
			activity.hideLoading();
		}
	}
