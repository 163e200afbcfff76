/*
 * The shake service calls this when it detects a shake. It spends one remaining turn and asks the
 * server for a prize, or shows the come-back-tomorrow dialog when no turns are left.
 */
package cn.zalravia.mobile.activity.activitys;

import com.umeng.socialize.sensor.strategy.UMSensorStrategy;

import java.util.HashMap;
import java.util.Map;

class ShakeCompleteStrategy implements UMSensorStrategy {
	private final ShakeGetCouponActivity activity;

	ShakeCompleteStrategy(ShakeGetCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void shakeComplete() {
		if (activity.remainingTimes > 0) {
			-- activity.remainingTimes;

			// Listeners are removed before the request, so further shakes cannot spend turns while
			// the answer is pending. For example, 1 drops to 0, and a later shake then gets the
			// dialog.
			activity.unregisterSensors();

			activity.requestWinning();
			
			// 用户摇一摇次数统计事件
			Map<String, String> param = new HashMap<String, String>();
			param.put("shake", "shake");
			com.umeng.a.f.a(activity, "shake_count", param, 1);
		} else {
			activity.showComeAgainTomorrowDialog();
		}
	}

}
