/*
 * Square view that draws a grey full ring, then a blue arc for the value starting at the top and
 * running clockwise, with the value as centred text.
 */
package cn.zalravia.mobile.activity.magiconline.detection;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 护肤前/护肤后的平均水分值：圆环按百分比填充，中间显示数值
 */
public class DetectedSkinCircularProgress extends View {

	private float value;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public DetectedSkinCircularProgress(Context context) {
		super(context);
	}

	public DetectedSkinCircularProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置水分值(0-100)
	 */
	public void setValue(float value) {
		// Clamped so the arc never passes a full circle; for example, 130 becomes 100.
		this.value = Math.max(0F, Math.min(100F, value));
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Uses the smaller of the two default sizes for both dimensions, which keeps the ring
		// circular.
		int size = Math.min(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
		setMeasuredDimension(size, size);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float stroke = getWidth() / 12F;
		// The oval is inset by one stroke width; since a stroke is centred on its path, this
		// leaves half a stroke of margin.
		oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(Color.parseColor("#e5e5e5"));
		canvas.drawArc(oval, 0, 360, false, paint);
		paint.setColor(Color.parseColor("#5ec4f0"));
		// 3.6 degrees per percent, with -90 as the top. For example, 25 sweeps 90 degrees, ending
		// at the right side.
		canvas.drawArc(oval, -90, value * 3.6F, false, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(getWidth() / 5F);
		paint.setTextAlign(Paint.Align.CENTER);
		// Moving the baseline by half the ascent-plus-descent sum centres the text vertically.
		float baseline = getHeight() / 2F - (paint.descent() + paint.ascent()) / 2F;
		canvas.drawText(value + "%", getWidth() / 2F, baseline, paint);
	}
}
