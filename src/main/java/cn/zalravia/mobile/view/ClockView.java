/*
 * Shows a two-digit hours, minutes and seconds display built from an inflated layout of digit text
 * views. Each constructor inflates and binds the views, so any setter may run right after
 * construction. Numeric setters split a value into a tens view and a ones view. String setters
 * parse the text to a number and pass it to the matching numeric setter. setValue turns
 * milliseconds into the three parts and calls all three numeric setters.
 */
package cn.zalravia.mobile.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.util.AppLogger;

/**
 * 计时器(定时器)视图
 */
public class ClockView extends LinearLayout {

	/**
	 * Six digit slots and the two separator marks; each stays null until bindViews runs inside
	 * initView.
	 */
	private TextView hourTens, hourOnes, minTens, minOnes, secTens, secOnes,mark1,mark2;
	
	public ClockView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public ClockView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ClockView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		// Passing this as the root attaches the layout's children to this view, which lets the
		// findViewById calls in bindViews find them.
		LayoutInflater.from(getContext()).inflate(R.layout.view_clock, this);
		bindViews();
		initListeners();
	}

	private void bindViews() {
		hourTens = (TextView) findViewById(R.id.clock_hour0);
		hourOnes = (TextView) findViewById(R.id.clock_hour1);
		minTens = (TextView) findViewById(R.id.clock_min0);
		minOnes = (TextView) findViewById(R.id.clock_min1);
		secTens = (TextView) findViewById(R.id.clock_sec0);
		secOnes = (TextView) findViewById(R.id.clock_sec1);
		mark1 = (TextView) findViewById(R.id.mark01);
		mark2 = (TextView) findViewById(R.id.mark02);
	}

	private void initListeners() {
	}
	public void setMarkColor(int color){
		mark1.setTextColor(color);
		mark2.setTextColor(color);
	}

	/**
	 * 设置小时(显示两位数)
	 */
	public void setHourValue(long value) {
		// Negative values are only logged, so the previous digits stay on screen.
		if(value<0){
			AppLogger.getInstance().d("value必须大于0");
			return;
		}
		// For 7 the tens view shows 0 and the ones view shows 7; for 125 the tens view shows 12.
		long ones = value % 10;
		long tens = value / 10;
		hourTens.setText(tens + "");
		hourOnes.setText(ones + "");
	}
	
	/**
	 * 设置小时(显示两位数)
	 */
	public void setHourValue(String value) {
		if(TextUtils.isEmpty(value)){
			setHourValue(0);
		}else{
			int v = 0;
			try {
				// A parse failure leaves v at 0, so bad text shows 00, the same as empty text.
				v = Integer.parseInt(value);
			} catch (NumberFormatException e) {
				AppLogger.getInstance().d("value格式错误");
			}
			setHourValue(v);			
		}
	}

	/**
	 * 设置分钟(显示两位数)
	 */
	public void setMinValue(long value) {
		if(value<0){
			AppLogger.getInstance().d("value必须大于0");
			return;
		}
		long ones = value % 10;
		long tens = value / 10;
		minTens.setText(tens + "");
		minOnes.setText(ones + "");
	}
	/**
	 * 设置分钟(显示两位数)
	 */
	public void setMinValue(String value) {
		if(TextUtils.isEmpty(value)){
			setMinValue(0);
		}else{
			int v = 0;
			try {
				v = Integer.parseInt(value);
			} catch (NumberFormatException e) {
				AppLogger.getInstance().d("value格式错误");
			}
			setMinValue(v);			
		}
	}

	/**
	 * 设置秒钟(显示两位数)
	 */
	public void setSecValue(long value) {
		if(value<0){
			AppLogger.getInstance().d("value必须大于0");
			return;
		}
		long ones = value % 10;
		long tens = value / 10;
		secTens.setText(tens + "");
		secOnes.setText(ones + "");
	}
	/**
	 * 设置秒钟(显示两位数)
	 */
	public void setSecValue(String value) {
		if(TextUtils.isEmpty(value)){
			setSecValue(0);
		}else{
			int v = 0;
			try {
				v = Integer.parseInt(value);
			} catch (NumberFormatException e) {
				AppLogger.getInstance().d("value格式错误");
			}
			setSecValue(v);			
		}
	}

	/**
	 * 设置时间(时:分:秒)
	 * 
	 * @param milliSec 毫秒数
	 */
	public void setValue(long milliSec) {
		// For 3,725,000 ms: 3725 seconds, so sec is 5, min is 2 and hour is 1, shown as 01:02:05.
		long totalSeconds = milliSec/1000;
		long sec = totalSeconds % 60;
		long min = totalSeconds / 60 % 60;
		// Hours are not taken modulo 24, so 30 hours shows as 30.
		setHourValue(milliSec / 3600000);
		setMinValue(min);
		setSecValue(sec);
	}
}
