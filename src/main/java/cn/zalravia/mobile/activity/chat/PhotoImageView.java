/*
 * Image view that keeps the last bitmap passed to setImageBitmap in a field, then hands it to the
 * standard ImageView display.
 */
package cn.zalravia.mobile.activity.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoImageView extends ImageView {
	private Bitmap bitmap;

	public PhotoImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		this.bitmap = bm;
		super.setImageBitmap(bitmap);
	}
}
