/*
 * Handles the reply to the remaining-shakes request. On success it stores the count on the
 * activity, shows it and turns shake detection on. On failure it only hides the loading view, so
 * the sensors stay off.
 */
package cn.zalravia.mobile.activity.activitys;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.ShakeSurplusTimesResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class SurplusTimesResponseHandler extends HttpResponseCallback {
	final ShakeGetCouponActivity activity;

	SurplusTimesResponseHandler(ShakeGetCouponActivity activity, Class responseClass) {
		super(responseClass);
		this.activity = activity;
	}

	@Override
	public void onSuccess(HttpBaseResponse rsp) {
		activity.hideLoading();
		// A null or empty code counts as success. Any other code shows a generic network-failure
		// toast and leaves the sensors unregistered.
		if (rsp.getCode() == null || rsp.getCode().equals("")) {
			ShakeSurplusTimesResponse surplusResponse = (ShakeSurplusTimesResponse) rsp;
			try {
				// If the text is not a number, the previous count stays (1 on a fresh activity)
				// and is not shown, yet the sensors are still registered.
				activity.remainingTimes = Integer.parseInt(surplusResponse.getText());
				activity.showShakeTimes(activity.remainingTimes);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			activity.registerSensors();
		} else {
			AppUtils.showToast(activity, activity.getString(R.string.http_fail_msg));
		}
	}

	@Override
	public void onFailure(int statusCode, Throwable error) {
		activity.hideLoading();
	}
}
