/*
 * An ImageView that remembers the URL its image came from. On recycle, it clears its image and
 * asks the shared ImageLoader to recycle the bitmap stored under that URL. Exceptions while
 * drawing are caught and printed to standard output instead of propagating.
 */
package cn.zalravia.mobile.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.zalravia.mobile.util.AppLogger;
import com.image.loader.cache.ImageLoader;

public class BesttoneImageView extends ImageView {
	/**
	 * Set by callers. recycle acts only when this is non-null and not yet recycled.
	 */
	public Bitmap bitmap;

	public BesttoneImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BesttoneImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BesttoneImageView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			super.onDraw(canvas);
		} catch (Exception e) {
			System.out.println("MyImageView  -> onDraw() Canvas: trying to use a recycled bitmap");
		}
	}

	public void recycle() {
		// The view stops holding the bitmap before the loader recycles it.
		this.setImageBitmap(null);
		if (bitmap != null && !bitmap.isRecycled()) {
			AppLogger.getInstance().d("recycle the bitmap url is: " + url);
			ImageLoader.getInstance().recycleBitmap(url);
			// Clearing the reference makes a second recycle call skip the loader.
			bitmap = null;
		}
	}

	public String getUrl() {
		return this.url;
	}

	public void setUrl(String str) {
		this.url = str;
	}

	/**
	 * The key passed to ImageLoader when recycling.
	 */
	private String url;
}
