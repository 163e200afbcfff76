/*
 * Draws a row of dots, one per ViewFlow.getSideBuffer(), centered in the padded area. The dot for
 * currentPosition is opaque white and the rest are half-transparent. setViewFlow and onSwitched
 * store state and trigger redraws. onMeasure sizes the view from the same count, radius and
 * spacing that onDraw uses.
 */
package cn.zalravia.mobile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewFlow的圆点指示器: 画 ViewFlow.getSideBuffer() 个圆点(广告的实际张数)，当前页对应的圆点高亮.
 */
public class CircleFlowIndicator extends View {
	private ViewFlow viewFlow;
	private int currentPosition;
	private float radius;
	private float spacing;
	private Paint activePaint;
	private Paint inactivePaint;

	public CircleFlowIndicator(Context context) {
		super(context);
		init();
	}

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Radius 3dp and gap 6dp, converted to pixels by the screen density.
		float density = getResources().getDisplayMetrics().density;
		radius = 3 * density;
		spacing = 6 * density;
		activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		activePaint.setStyle(Paint.Style.FILL);
		activePaint.setColor(0xFFFFFFFF);
		inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		inactivePaint.setStyle(Paint.Style.FILL);
		inactivePaint.setColor(0x88FFFFFF);
	}

	public void setViewFlow(ViewFlow viewFlow) {
		this.viewFlow = viewFlow;
		// The dot count may change with the new ViewFlow, so the size is measured again, not only
		// redrawn.
		requestLayout();
		invalidate();
	}

	/**
	 * ViewFlow翻到 position 页时调用.
	 */
	public void onSwitched(View view, int position) {
		currentPosition = position;
		invalidate();
	}

	private int getCount() {
		return viewFlow != null ? viewFlow.getSideBuffer() : 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count <= 0) {
			return;
		}
		// E.g. 3 dots at density 2: radius 6 and spacing 12 give 36 + 24 = 60 px, with centers at
		// left+6, left+30 and left+54.
		float dotsWidth = count * 2 * radius + (count - 1) * spacing;
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - dotsWidth) / 2;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		// Wraps positions past the dot count, e.g. position 7 with 3 dots lights dot 1.
		int active = currentPosition % count;
		for (int i = 0; i < count; i++) {
			float cx = left + radius + i * (2 * radius + spacing);
			canvas.drawCircle(cx, cy, radius, i == active ? activePaint : inactivePaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getCount();
		// The extra 1 covers truncation of the float width to int.
		int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(count - 1, 0) * spacing + 1);
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}
}
