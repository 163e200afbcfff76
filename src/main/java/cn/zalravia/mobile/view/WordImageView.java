package cn.zalravia.mobile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.zalravia.mobile.R;

/**
 * 只有图片的按钮：把它的说明 (contentDescription) 写在图片上，让人看得出按钮做什么。
 * 代码换图时，若有名为 "word_" + 图片名 的文字，说明随图一起换。
 */
public class WordImageView extends ImageView {

	public WordImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		int word = getResources().getIdentifier("word_" + getResources().getResourceEntryName(resId), "string",
				getContext().getPackageName());
		if (word != 0) {
			setContentDescription(getResources().getText(word));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawWord(this, canvas);
	}

	static void drawWord(ImageView view, Canvas canvas) {
		CharSequence word = view.getContentDescription();
		if (word == null || word.length() == 0) {
			return;
		}
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(view.getResources().getColor(R.color.default_textcolor01));
		paint.setTextAlign(Paint.Align.CENTER);
		float largest = 14 * view.getResources().getDisplayMetrics().scaledDensity;
		paint.setTextSize(Math.min(largest, view.getWidth() * 0.9f / word.length()));
		Paint.FontMetrics metrics = paint.getFontMetrics();
		canvas.drawText(word.toString(), view.getWidth() / 2f,
				(view.getHeight() - metrics.ascent - metrics.descent) / 2f, paint);
	}
}
