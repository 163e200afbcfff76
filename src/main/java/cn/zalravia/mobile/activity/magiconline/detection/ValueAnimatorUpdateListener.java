package cn.zalravia.mobile.activity.magiconline.detection;

import android.animation.ValueAnimator;

import java.text.DecimalFormat;

class ValueAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final DetectionActivity activity;
	
	ValueAnimatorUpdateListener(DetectionActivity activity) {
		this.activity = activity;
	}
	
	public void onAnimationUpdate(ValueAnimator paramValueAnimator) {
      activity.progressView.invalidate();
      DecimalFormat localDecimalFormat = new DecimalFormat("#.#");
      activity.percentText.setText(Float.valueOf(localDecimalFormat.format(21.6D * paramValueAnimator.getAnimatedFraction())) + "%");
    }
}
