/*
 * Horizontal scale split into three colored segments at minValue, dryLimit, normalLimit and
 * maxValue, with a marker and percentage label at currentValue. setThresholds and setCurrentValue
 * store values and redraw. onDraw maps each value to a pixel x through xOf, so the segment edges
 * and the marker share one linear scale.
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
 * 检测结果刻度条：按干燥、一般、湿润三段着色，并标出检测值
 */
public class MagicProgressView extends View {

    private static final int[] LEVEL_COLORS = {Color.parseColor("#ff8800"), Color.parseColor("#5ec4f0"), Color.parseColor("#3cb034")};

    /**
     * Default scale is 0–100 with segment edges at 30 and 38 until setThresholds is called.
     */
    private float minValue = 0F;
    private float dryLimit = 30F;
    private float normalLimit = 38F;
    private float maxValue = 100F;
    private float currentValue;
    private int level;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public MagicProgressView(Context context) {
        super(context);
    }

    public MagicProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置刻度：最小值、干燥上限、一般上限、最大值
     */
    public void setThresholds(float minValue, float dryLimit, float normalLimit, float maxValue) {
        this.minValue = minValue;
        this.dryLimit = dryLimit;
        this.normalLimit = normalLimit;
        this.maxValue = maxValue;
        invalidate();
    }

    /**
     * 设置检测值和等级(1干燥 2一般 3湿润)
     */
    public void setCurrentValue(float currentValue, int level) {
        this.currentValue = currentValue;
        this.level = level;
        invalidate();
    }

    private float xOf(float value) {
        float clamped = Math.max(minValue, Math.min(maxValue, value));
        // Values outside the range are clamped to its ends; e.g. 0–100 over 200 px with no padding
        // puts 30 at x 60 and 150 at x 200.
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * (clamped - minValue) / (maxValue - minValue);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default height is 48dp; the width is whatever the parent offers.
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float barTop = getHeight() * 0.55F;
        float barBottom = getHeight() * 0.75F;
        float[] bounds = {minValue, dryLimit, normalLimit, maxValue};
        paint.setStyle(Paint.Style.FILL);
        // Segment i runs from bounds[i] to bounds[i+1], so three colors need the four bounds.
        for (int i = 0; i < LEVEL_COLORS.length; i++) {
            paint.setColor(LEVEL_COLORS[i]);
            rect.set(xOf(bounds[i]), barTop, xOf(bounds[i + 1]), barBottom);
            canvas.drawRect(rect, paint);
        }
        // A level outside 1–3 draws the bar but no marker or label.
        if (level < 1 || level > LEVEL_COLORS.length) {
            return;
        }
        float x = xOf(currentValue);
        paint.setColor(LEVEL_COLORS[level - 1]);
        // The circle's radius equals the bar's thickness, so the marker is twice as tall as the
        // bar.
        canvas.drawCircle(x, (barTop + barBottom) / 2F, barBottom - barTop, paint);
        paint.setTextSize(getHeight() * 0.3F);
        paint.setTextAlign(Paint.Align.CENTER);
        // Float concatenation prints e.g. 35.0%, placed above the bar in the marker's color.
        canvas.drawText(currentValue + "%", x, barTop - getHeight() * 0.12F, paint);
    }
}
