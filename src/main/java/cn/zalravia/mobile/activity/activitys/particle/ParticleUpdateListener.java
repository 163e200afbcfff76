/*
 * Repaints the given ParticleView on every animator frame, so onDraw picks up each particle's new
 * y.
 */
package cn.zalravia.mobile.activity.activitys.particle;

import android.animation.ValueAnimator;

class ParticleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final ParticleView view;

	ParticleUpdateListener(ParticleView view) {
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator va) {
		view.invalidate();
	}
}
