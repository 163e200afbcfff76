/*
 * On each animation frame, redraws the activity's progress view and shows 21.6 times the animated
 * fraction as a percentage with at most one decimal, e.g. fraction 0.5 gives "10.8%".
 */
package cn.zalravia.mobile.activity.magiconline.detection;

import android.animation.ValueAnimator;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

class ValueAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final DetectionActivity activity;
	
	ValueAnimatorUpdateListener(DetectionActivity activity) {
		this.activity = activity;
	}
	
	public void onAnimationUpdate(ValueAnimator paramValueAnimator) {
      activity.progressView.invalidate();
      DecimalFormat localDecimalFormat = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US));
      // Parsing the formatted text back to Float makes whole numbers print with ".0", so fraction
      // 0 shows "0.0%". The US symbols keep a decimal point that Float.valueOf can parse.
      activity.percentText.setText(Float.valueOf(localDecimalFormat.format(21.6D * paramValueAnimator.getAnimatedFraction())) + "%");
    }
}
