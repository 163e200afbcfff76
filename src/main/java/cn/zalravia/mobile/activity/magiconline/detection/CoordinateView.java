/*
 * Custom view that draws six horizontal grid lines from 0% to 100%, with labels in a left margin,
 * and a vertical axis. It then draws the before and after series as dots joined by lines.
 * setValues swaps in both lists and redraws. Both series use the same x spacing, based on the
 * longer list, so points with the same index line up vertically.
 */
package cn.zalravia.mobile.activity.magiconline.detection;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 水分值走势图：纵轴0-100%，护肤前、护肤后两条折线，各点按时间顺序等距排列
 */
public class CoordinateView extends View {

	private static final int BEFORE_COLOR = Color.parseColor("#ff8800");
	private static final int AFTER_COLOR = Color.parseColor("#e4393c");

	private List<Float> beforeValues = new ArrayList<Float>();
	private List<Float> afterValues = new ArrayList<Float>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CoordinateView(Context context) {
		super(context);
	}

	public CoordinateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置护肤前、护肤后的水分值(0-100)
	 */
	public void setValues(List<Float> beforeValues, List<Float> afterValues) {
		this.beforeValues = beforeValues;
		this.afterValues = afterValues;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// All margins derive from a 10dp text size: three text sizes on the left for the labels,
		// and one on the top, right and bottom.
		float textSize = 10 * getResources().getDisplayMetrics().density;
		float left = textSize * 3;
		float top = textSize;
		float right = getWidth() - textSize;
		float bottom = getHeight() - textSize;
		paint.setTextSize(textSize);
		paint.setStrokeWidth(1);
		paint.setTextAlign(Paint.Align.RIGHT);
		for (int i = 0; i <= 5; i++) {
			// Line i sits i/5 of the plot height above the bottom and is labelled i*20%; for
			// example, i=2 gives 40% at two fifths up.
			float y = bottom - (bottom - top) * i / 5F;
			paint.setColor(i == 0 ? Color.GRAY : Color.parseColor("#e5e5e5"));
			canvas.drawLine(left, y, right, y, paint);
			paint.setColor(Color.GRAY);
			canvas.drawText(i * 20 + "%", left - textSize / 2, y + textSize / 3, paint);
		}
		canvas.drawLine(left, top, left, bottom, paint);
		int count = Math.max(beforeValues.size(), afterValues.size());
		drawLine(canvas, beforeValues, count, BEFORE_COLOR, left, top, right, bottom);
		drawLine(canvas, afterValues, count, AFTER_COLOR, left, top, right, bottom);
	}

	private void drawLine(Canvas canvas, List<Float> values, int count, int color, float left, float top, float right, float bottom) {
		paint.setColor(color);
		paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
		float lastX = 0;
		float lastY = 0;
		for (int i = 0; i < values.size(); i++) {
			// Points split the width into count+1 gaps so that none sits on an edge; with count 3,
			// x falls at 1/4, 2/4 and 3/4 of the plot width.
			float x = left + (right - left) * (i + 1) / (count + 1);
			// Values are clamped to 0-100 before scaling, so out-of-range data is pinned to the
			// bottom or top line.
			float y = bottom - (bottom - top) * Math.max(0F, Math.min(100F, values.get(i))) / 100F;
			canvas.drawCircle(x, y, paint.getStrokeWidth() * 1.5F, paint);
			if (i > 0) {
				canvas.drawLine(lastX, lastY, x, y, paint);
			}
			lastX = x;
			lastY = y;
		}
	}
}
