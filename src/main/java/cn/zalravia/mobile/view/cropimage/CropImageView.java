/*
 * Shows a drawable behind a fixed crop frame centred in the view. The user drags the image with
 * one finger and pinches to zoom, and getCropBitmap renders what lies inside the frame.
 * drawableRect is the shared state: an empty rect means the image has not been placed yet, so
 * onDraw or getCropBitmap first fits it, and the touch and scale handlers then move or resize it
 * in view coordinates.
 */
package cn.zalravia.mobile.view.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * 裁切图片: 图片可移动和缩放, 中间的裁切框内的部分为裁切结果
 */
public class CropImageView extends View {

	private Drawable drawable;

	/** 裁切框大小 */
	private int cropWidth;
	private int cropHeight;

	/** 图片的显示位置 (相对视图) */
	private final Rect drawableRect = new Rect();

	private final Paint framePaint = new Paint();
	private final Paint shadePaint = new Paint();

	private float lastX;
	private float lastY;

	private final ScaleGestureDetector scaleDetector;

	public CropImageView(Context context) {
		this(context, null);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		framePaint.setColor(Color.WHITE);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(2);
		shadePaint.setColor(0x99000000);
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
	}

	/**
	 * 设置要裁切的图片和裁切框大小
	 */
	public void setDrawable(Drawable drawable, int cropWidth, int cropHeight) {
		this.drawable = drawable;
		this.cropWidth = cropWidth;
		this.cropHeight = cropHeight;
		// Emptying the rect makes the next draw fit the new image afresh.
		drawableRect.setEmpty();
		invalidate();
	}

	/** 裁切框在视图中的位置 */
	private Rect getCropRect() {
		// Centres the frame, e.g. a 500px wide view with a 300px crop gives left 100.
		int left = (getWidth() - cropWidth) / 2;
		int top = (getHeight() - cropHeight) / 2;
		return new Rect(left, top, left + cropWidth, top + cropHeight);
	}

	/** 初次显示: 图片按比例缩放到刚好盖住裁切框, 居中 */
	private void fitDrawable() {
		// Drawables without an intrinsic size report -1; clamping to 1 avoids dividing by a
		// non-positive size.
		int w = Math.max(1, drawable.getIntrinsicWidth());
		int h = Math.max(1, drawable.getIntrinsicHeight());
		// The larger ratio makes the image cover the whole frame, e.g. 800x600 into 300x300 scales
		// by 0.5 to 400x300.
		float scale = Math.max((float) cropWidth / w, (float) cropHeight / h);
		int dw = Math.round(w * scale);
		int dh = Math.round(h * scale);
		int left = (getWidth() - dw) / 2;
		int top = (getHeight() - dh) / 2;
		drawableRect.set(left, top, left + dw, top + dh);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (drawable == null) {
			return;
		}
		if (drawableRect.isEmpty()) {
			fitDrawable();
		}
		drawable.setBounds(drawableRect);
		drawable.draw(canvas);

		Rect crop = getCropRect();
		// Four bands shade everything outside the frame and leave the frame interior clear.
		canvas.drawRect(0, 0, getWidth(), crop.top, shadePaint);
		canvas.drawRect(0, crop.bottom, getWidth(), getHeight(), shadePaint);
		canvas.drawRect(0, crop.top, crop.left, crop.bottom, shadePaint);
		canvas.drawRect(crop.right, crop.top, getWidth(), crop.bottom, shadePaint);
		canvas.drawRect(crop, framePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (drawable == null) {
			return false;
		}
		// The scale detector sees every event first so it can track pinches alongside dragging.
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastX = event.getX();
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Pans only with one pointer and no pinch running, so zooming does not also move
				// the image; lastX and lastY still update, which avoids a jump afterwards.
				if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
					drawableRect.offset(Math.round(event.getX() - lastX), Math.round(event.getY() - lastY));
					invalidate();
				}
				lastX = event.getX();
				lastY = event.getY();
				break;
			default:
				break;
		}
		return true;
	}

	/**
	 * 裁切框内的图片
	 */
	public Bitmap getCropBitmap() {
		if (drawable == null) {
			return null;
		}
		if (drawableRect.isEmpty()) {
			fitDrawable();
		}
		Rect crop = getCropRect();
		Bitmap bitmap = Bitmap.createBitmap(cropWidth, cropHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Shifting by the frame origin maps the frame's top-left to the bitmap's (0,0), so drawing
		// at the on-screen rect keeps exactly the framed part.
		canvas.translate(-crop.left, -crop.top);
		drawable.setBounds(drawableRect);
		drawable.draw(canvas);
		return bitmap;
	}

	class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			float factor = detector.getScaleFactor();
			float cx = detector.getFocusX();
			float cy = detector.getFocusY();
			// Multiplies each edge's distance from the focal point, so the zoom is centred on the
			// fingers, e.g. focus 100, left 60, factor 2 gives left 20.
			drawableRect.set(Math.round(cx - (cx - drawableRect.left) * factor),
					Math.round(cy - (cy - drawableRect.top) * factor),
					Math.round(cx + (drawableRect.right - cx) * factor),
					Math.round(cy + (drawableRect.bottom - cy) * factor));
			invalidate();
			return true;
		}
	}
}
