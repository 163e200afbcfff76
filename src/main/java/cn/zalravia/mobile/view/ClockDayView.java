/*
 * Horizontal countdown showing days, hours, minutes and seconds in four TextViews inflated from a
 * layout. Each constructor runs initView, which finds the fields and shows zero. setValue splits a
 * millisecond count across the four fields.
 */
package cn.zalravia.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravia.mobile.R;

/**
 * 带天数的倒计时视图(天 时:分:秒)
 */
public class ClockDayView extends LinearLayout {

    private TextView dayText, hourText, minText, secText;

    public ClockDayView(Context context) {
        super(context);
        initView();
    }

    public ClockDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ClockDayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.view_clock_day, this);
        dayText = (TextView) findViewById(R.id.clock_day);
        hourText = (TextView) findViewById(R.id.clock_hour);
        minText = (TextView) findViewById(R.id.clock_min);
        secText = (TextView) findViewById(R.id.clock_sec);
        setValue(0);
    }

    /**
     * 设置剩余时间
     *
     * @param milliSec 毫秒数
     */
    public void setValue(long milliSec) {
        // Negative input shows as zero; e.g. 90,061,000 ms gives 90061 s, shown as 1 day 01:01:01.
        long s = Math.max(0, milliSec) / 1000;
        dayText.setText(String.valueOf(s / 86400));
        hourText.setText(twoDigits(s / 3600 % 24));
        minText.setText(twoDigits(s / 60 % 60));
        secText.setText(twoDigits(s % 60));
    }

    private static String twoDigits(long value) {
        // Pads single digits only; days are not padded and have no upper bound.
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
