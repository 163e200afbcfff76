/*
 * Shows a looping queue animation with a top bar that has a back button and a "重新排队" button, and
 * schedules one QueueTimerTask on a Timer after a delay picked at random. onCreate builds the bar,
 * then startAnimation starts the animation and schedules the task. Either button cancels that
 * timer before finishing.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalravia.mobile.util.AppLogger;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;

import java.util.Random;
import java.util.Timer;

public class QueueUpActivity extends BaseActivity implements View.OnClickListener {

	private AnimationDrawable animation;

	// 应答时间数组
	private int[] delays = { 5000, 8000, 10000, 12000, 15000, 18000, 20000, 25000, 30000 };

	Timer timer;

	Handler handler = new QueueHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_queue_up);
		initTopBar();
		startAnimation();
	}

	private void initTopBar() {
		ImageView backIcon = (ImageView) findViewById(R.id.top_head_left_imageView);
		backIcon.setImageResource(R.drawable.back_button);
		backIcon.setVisibility(View.VISIBLE);
		backIcon.setOnClickListener(this);

		TextView topHead = (TextView) findViewById(R.id.top_head_middle_textView);
		topHead.setText("秒杀");
		topHead.setVisibility(View.VISIBLE);

		TextView reQueueUp = (TextView) findViewById(R.id.top_head_right_textView);
		reQueueUp.setText("重新排队");
		reQueueUp.setOnClickListener(this);
		reQueueUp.setVisibility(View.VISIBLE);
	}

	private void startAnimation() {
		ImageView imageView = (ImageView) findViewById(R.id.queue_up_img);
		// The layout must give this view an AnimationDrawable background, or the cast throws
		// ClassCastException.
		animation = (AnimationDrawable) imageView.getBackground();
		animation.start();
		scheduleTimeout();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_head_left_imageView:
			// timer is assigned during onCreate, so it is set before any click can arrive.
			timer.cancel();
			finish();
			break;
		case R.id.top_head_right_textView:
			timer.cancel();
			// Result code 7 goes back to the caller; the back button finishes without setting a
			// result.
			setResult(7, new Intent());
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (animation.isRunning()) {
			animation.stop();
		}
	}

	/**
	 * 创建定时任务
	 */
	private void scheduleTimeout() {
		timer = new Timer();
		QueueTimerTask timerTask = new QueueTimerTask(this);
		timer.schedule(timerTask, randomDelay());
	}

	/**
	 * 获取随机的应答时间
	 */
	private int randomDelay() {
		Random random = new Random();
		// nextInt(9) returns 0 to 8, so every entry is reachable; for example, index 2 gives 10000
		// ms.
		int randomPos = random.nextInt(delays.length);
		AppLogger.getInstance().d(randomPos + "-----------------random" + delays[randomPos]);
		return delays[randomPos];
	}

}
