package cn.zalravia.mobile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * 只有图片的 ImageButton：同 WordImageView，把说明写在按钮上。
 */
public class WordImageButton extends ImageButton {

	public WordImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		WordImageView.drawWord(this, canvas);
	}
}
