/*
 * Shows a countdown as HH:MM:SS and refreshes it from a CountDownTimer. setValue replaces any
 * running timer, the nested timer calls showTime on each tick and at the end, and detaching from
 * the window cancels it.
 */
package cn.zalravia.mobile.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倒计时文字：显示剩余时间(时:分:秒)并按间隔刷新
 */
public class TimeView extends TextView {

    private CountDownTimer timer;

    public TimeView(Context context) {
        super(context);
    }

    public TimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 开始倒计时
     *
     * @param milliSec 剩余毫秒数
     * @param interval 刷新间隔(毫秒)
     */
    public void setValue(long milliSec, long interval) {
        // Cancelling first means only one timer writes to the text when setValue is called again.
        if (timer != null) {
            timer.cancel();
        }
        showTime(milliSec);
        if (milliSec > 0) {
            timer = new TimeCountDown(this, milliSec, interval);
            timer.start();
        }
    }

    final void showTime(long milliSec) {
        // Negative input shows zero, and hours do not wrap at 24: 3725000 ms gives 01:02:05, and
        // 90000000 ms gives 25:00:00.
        long s = Math.max(0, milliSec) / 1000;
        setText(twoDigits(s / 3600) + ":" + twoDigits(s / 60 % 60) + ":" + twoDigits(s % 60));
    }

    private static String twoDigits(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    static class TimeCountDown extends CountDownTimer {
        final TimeView view;

        TimeCountDown(TimeView view, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.view = view;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            view.showTime(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            // Forces a final 00:00:00, because the last tick may fire before the count reaches
            // zero.
            view.showTime(0);
        }
    }
}
