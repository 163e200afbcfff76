/*
 * Draws a base bitmap at the view's top-left corner and, over it, a circle filled with a second
 * bitmap repeated by mirror tiling, centred on the base bitmap with a radius of half its width
 * times rate. Both bitmaps are decoded once, when the view is built. An out-of-memory error there
 * or while drawing is printed and swallowed. Measuring always yields a square, and setRate only
 * stores the ratio, so a new radius appears on the next draw.
 */
package cn.zalravia.mobile.activity.magiconline.detection;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.util.AppLogger;

public class SkinTestingCircularProgress extends View {
	protected Bitmap baseBitmap, shaderBitmap;
	private float rate;
	
	protected int bitmapWidth, bitmapHeight;
	private float offsetX, offsetY;
	protected Paint paint;
	protected AppLogger helper = AppLogger.getInstance();

	public SkinTestingCircularProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		initResources();
	}

	
	/**
	 * Width and height come from the first bitmap only; if decoding it runs out of memory they
	 * stay 0 and the second bitmap is never decoded.
	 */
	private void initResources() {
		paint = new Paint();
		paint.setAntiAlias(true);
		try {
			baseBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.test_1);
			bitmapWidth = baseBitmap.getWidth();
			bitmapHeight = baseBitmap.getHeight();
			shaderBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.test_2);

		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			// 在其上去绘制主体
			canvas.save();
			if (baseBitmap != null) {
				canvas.drawBitmap(baseBitmap, 0, 0, paint);
			}
			canvas.restore();
			// 绘制作为阴影层的圆形
			canvas.save();
			
			Paint circlePaint = new Paint();
			circlePaint.setShader(new BitmapShader(shaderBitmap, Shader.TileMode.MIRROR,
					Shader.TileMode.MIRROR));
			// The integer halves are taken first: a 200 by 120 bitmap with rate 0.5 gives centre
			// (100, 60) and radius 100 * 0.5 = 50.
			canvas.drawCircle(bitmapWidth / 2, bitmapHeight / 2, bitmapWidth / 2
					* rate, circlePaint);
			canvas.restore();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measureHeight = getDefaultSize(getSuggestedMinimumHeight()
				+ getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		int measureWidth = getDefaultSize(getSuggestedMinimumWidth()
				+ getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		// getDefaultSize gives the spec size under AT_MOST or EXACTLY; an UNSPECIFIED side copies
		// the other side, otherwise the smaller side wins, e.g. 300 exact by 500 at most becomes
		// 300 by 300.
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			measureHeight = measureWidth;
		} else if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			measureWidth = measureHeight;
		} else {
			measureWidth = Math.min(measureWidth, measureHeight);
			measureHeight = measureWidth;
		}
		setMeasuredDimension(measureWidth, measureHeight);
		// Integer division centres the bitmap: a 300 wide view and a 200 wide bitmap give 50.
		offsetX = (measureWidth - bitmapWidth) / 2;
		offsetY = 0;
	}

	/**
	 * 设置圆形半径的比例
	 */
	public void setRate(float rate) {
		this.rate = rate;
	}

	public float getRate() {
		return rate;
	}
}
