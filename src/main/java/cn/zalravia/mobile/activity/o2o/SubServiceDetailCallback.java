/*
 * Handles the reply for a sub-service detail request on the service detail screen, and hides the
 * loading indicator on both success and failure.
 */
package cn.zalravia.mobile.activity.o2o;

import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.SubServiceDetail;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class SubServiceDetailCallback extends HttpResponseCallback {
		final O2OServiceDetailActivity activity;


		SubServiceDetailCallback(O2OServiceDetailActivity activity, Class clazz) {
			super(clazz);

			this.activity = activity;
		}


		@Override
		public void onSuccess(HttpBaseResponse response) {
			super.onSuccess(response);
			activity.hideLoading();
			// A null or empty code counts as success. Any other code shows the server message
			// instead of storing and showing the detail.
			if (response.getCode() != null && !response.getCode().equals("")) {
				AppUtils.showToast(activity, response.getMessage());
			} else {
				activity.detail = (SubServiceDetail) response;
				activity.showDetail();
			}
		}

		@Override
		public void onFailure(int errorCode, Throwable throwable) {
			super.onFailure(errorCode, throwable);
			activity.hideLoading();
		}
	}
