/*
 * Draws a pill-shaped bar: a grey rounded track, a blue rounded fill whose width follows a 0 to
 * 100 value, and a white label on top. Both setters normalise their input and call invalidate, so
 * onDraw always repaints from the current fields.
 */
package cn.zalravia.mobile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 水分进度条：按百分比(0-100)填充，并在条上显示文字
 */
public class SpringProgressView extends View {

    private static final float MAX_COUNT = 100F;

    private float currentCount;
    private String text = "";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SpringProgressView(Context context) {
        super(context);
    }

    public SpringProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpringProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置当前百分比
     */
    public void setCurrentCount(float currentCount) {
        // Clamps to 0..100, e.g. 150 becomes 100 and -5 becomes 0, so the fill never overruns the
        // track or inverts.
        this.currentCount = Math.max(0, Math.min(MAX_COUNT, currentCount));
        invalidate();
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Preferred height is 20dp in pixels; resolveSize lets an EXACTLY spec replace it or an
        // AT_MOST spec cap it.
        int height = (int) (20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2F;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#e5e5e5"));
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (currentCount > 0) {
            paint.setColor(Color.parseColor("#5ec4f0"));
            // Fill width scales with the value, e.g. a 300px wide bar at 40 gives 120px; reusing
            // the same radius keeps both ends round.
            rect.set(0, 0, getWidth() * currentCount / MAX_COUNT, getHeight());
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        paint.setColor(Color.WHITE);
        paint.setTextSize(getHeight() * 0.6F);
        // ascent is negative, so subtracting half of descent plus ascent centres the glyphs
        // vertically on the bar.
        float baseline = getHeight() / 2F - (paint.descent() + paint.ascent()) / 2F;
        // The text starts one radius in so it clears the rounded left end.
        canvas.drawText(text, radius, baseline, paint);
    }
}
