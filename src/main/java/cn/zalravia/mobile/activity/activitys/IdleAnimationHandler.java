/*
 * Starts the shake image's animation the first time the main thread goes idle after the activity
 * is created.
 */
package cn.zalravia.mobile.activity.activitys;

import android.os.MessageQueue;

class IdleAnimationHandler implements MessageQueue.IdleHandler {
	private final ShakeGetCouponActivity activity;

	IdleAnimationHandler(ShakeGetCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean queueIdle() {
		activity.shakeImageView.startAnimation(activity.shakeAnimation);
		// Returning false removes this handler from the message queue, so the animation starts
		// only on that first idle moment.
		return false;
	}
}
