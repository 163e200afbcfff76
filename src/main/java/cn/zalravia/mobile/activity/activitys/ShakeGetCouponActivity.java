/*
 * Screen where the user shakes the phone to win coupons. On each resume it asks the server how
 * many shakes remain. A successful reply registers two listeners: an accelerometer listener that
 * only animates the phone image on strong motion, and the shake service, whose strategy spends a
 * turn and requests a prize. onPause unregisters both. Retry and no-turns dialogs then decide
 * whether detection resumes or the screen closes. The package-private fields and methods are
 * shared with the listener and handler classes in this package.
 */
package cn.zalravia.mobile.activity.activitys;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zalravia.mobile.util.AppLogger;
import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.activity.activitys.particle.ParticleView;
import cn.zalravia.mobile.common.ShakeSurplusTimesResponse;
import cn.zalravia.mobile.common.WinningInformationResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.view.ConfirmDialog;

import com.umeng.socialize.sensor.controller.UMShakeService;
import com.umeng.socialize.sensor.controller.impl.UMShakeServiceFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 摇优惠券
 */
public class ShakeGetCouponActivity extends BaseActivity implements SensorEventListener{

	/**
	 * Obtained in onCreate. registerSensors and unregisterSensors both use it, so they must not
	 * run before onCreate.
	 */
	private SensorManager sensorManager;
	
	/**
	 * Both IdleAnimationHandler and onSensorChanged start shakeAnimation on this view.
	 */
	ImageView shakeImageView;
	Animation shakeAnimation;
	private RelativeLayout parentLayout;
	
	private int screenWidth;
	private int screenHeight;
	private float screenDensity;
	SoundPool soundPool;
	int soundId;
	private TextView shakeCountTips;
	/**
	 * Shakes left. It is 1 until the server count arrives and drops by one per completed shake. At
	 * zero or below, the no-turns dialog appears or dialogs finish the screen.
	 */
	int remainingTimes = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//获取感应器实例
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// Screen size and density are read once here and passed to each ParticleView that
		// addParticleView creates.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		screenDensity = dm.density;
		
		setContentView(R.layout.activity_shake_get_coupon);
		
		// 加载声音
		soundPool = new SoundPool(10,AudioManager.STREAM_SYSTEM,5); 
		// The pool allows up to ten streams on the system stream. The id returned by load is what
		// SoundPool.play takes.
		soundId = soundPool.load(this, R.raw.gold_sound, 0);
		
		shakeImageView = (ImageView) findViewById(R.id.shake_imageView);
		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_anim);
		
		parentLayout = (RelativeLayout) findViewById(R.id.parent_layout);
		
		initShareService();
		
		//点击左上角返回按钮事件
		findViewById(R.id.top_head_left_imageView).setOnClickListener(new BackClickListener(this));
		
		findViewById(R.id.top_head_right_imageView).setOnClickListener(new ShareClickListener(this));
		
		shakeCountTips = (TextView) findViewById(R.id.shake_count_tips_textview);
		findViewById(R.id.shake_instruction_textView).setOnClickListener(new InstructionClickListener(this));
		
		// Queued as an idle handler so the first animation starts after creation and layout rather
		// than inside onCreate.
		Looper.myQueue().addIdleHandler(new IdleAnimationHandler(this));
	}
	
	private UMShakeService shakeService;
	
	/**
	 * 初始化友盟摇一摇服务
	 */
	private void initShareService() {
		// 初始化摇一摇服务
		shakeService = UMShakeServiceFactory.getShakeService("");
	}
	
	void showShakeTimes(int remainingTimes) {
		// The text is the prefix resource, then the number, then the suffix resource. For example,
		// 3 gives prefix + "3" + suffix.
		shakeCountTips.setText(getString(R.string.shake_times_tips_pre) + remainingTimes + getString(R.string.shake_times_tips_next));
	}
	
	final void addParticleView() {
		// Removing all children first means each call replaces the layout's contents with a single
		// full-size particle view.
		parentLayout.removeAllViews();
		
		ParticleView mParticleView = new ParticleView(this, screenWidth, screenHeight, screenDensity);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		parentLayout.addView(mParticleView, params);
		mParticleView.startAnimations();
	}
	
	final void requestWinning() {
		// Both server calls send a method name plus the current user id and session id from the
		// application's session.
		Map<String, String> httpParameter = new HashMap<String, String>();
        httpParameter.put("method", "activity.shake");
        httpParameter.put("userId", MallApplication.getInstance().getUserSession().getUserId());
        httpParameter.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
        
		showLoading();
		
		// 用来获取摇中后获取到的优惠券
		HttpClient2.getSignedWithContext(this,
				AppConfig.API_ROUTER_URL, httpParameter,
				new WinningResponseHandler(this, WinningInformationResponse.class));
	}
	
	
	private void requestSurplusTimes() {
		Map<String, String> httpParameter = new HashMap<String, String>();
        httpParameter.put("method", "activity.shake.count");
        httpParameter.put("userId", MallApplication.getInstance().getUserSession().getUserId());
        httpParameter.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
        
		// SurplusTimesResponseHandler hides this loading view on both success and failure.
		showLoading();
		// 可以用来获取剩余可以摇的次数 
		HttpClient2.getSignedWithContext(this,
				AppConfig.API_ROUTER_URL, httpParameter,
				new SurplusTimesResponseHandler(this, ShakeSurplusTimesResponse.class));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each resume fetches the count again. Only a successful reply registers the sensors,
		// which pairs with the unregister in onPause.
		requestSurplusTimes();
		
		AppLogger.getInstance().d("onResume");
		
		com.umeng.a.f.b(this, "open_shake");
	}
	
	final void registerSensors() {
		// Registers two separate listeners: the raw accelerometer drives the image animation, and
		// the shake service counts shakes through ShakeCompleteStrategy.
		sensorManager.registerListener(this, 
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
		
		shakeService.registerShake(this, new ShakeCompleteStrategy(this));
	}
	
	final void unregisterSensors() {
		// Exceptions from either unregister call are caught and printed, so a failure here does
		// not stop onPause or the shake strategy.
		try {
			sensorManager.unregisterListener(this);
			shakeService.unregisterShakeListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		unregisterSensors();
		
		AppLogger.getInstance().d("onPause");
	}
	
	@Override
	public void onSensorChanged(SensorEvent event) {
		// The three values are read before the type check. For the accelerometer, they are the x,
		// y and z acceleration in m/s².
		int type = event.sensor.getType();
		float[] values = event.values;
		
		float x = values[0];
		float y = values[1];
		float z = values[2];
		
		if(type == Sensor.TYPE_ACCELEROMETER){
			// Any axis above 16 m/s² triggers the animation. A phone lying still reads about 9.8
			// on one axis, so only clear shaking passes. This only animates; turns are counted by
			// the shake service.
			if((Math.abs(x) > 16 || Math.abs(y) > 16 || Math.abs(z) > 16)){
				shakeImageView.startAnimation(shakeAnimation);
			}
		}
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	final void showComeAgainTomorrowDialog() {
		final ConfirmDialog dialog = new ConfirmDialog(this);
		// Touching outside cannot close this dialog. Cancelling, such as with the back key,
		// dismisses it and finishes the activity.
		dialog.setContent(LayoutInflater.from(this).inflate(R.layout.shake_fails_layout_1, null));
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelListener(new DismissFinishCancelListener(this, dialog));
		dialog.setNegativeButton(getString(R.string.come_again_tomorrow), new DismissFinishClickListener(this, dialog));
		
		dialog.show();
	}
	
	/**
	 * Failed-shake dialog. Its button dismisses the dialog and registers the sensors again.
	 */
	final void showRetryDialog() {
		final ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setContent(LayoutInflater.from(this).inflate(R.layout.shake_fails_layout, null));
		dialog.setCanceledOnTouchOutside(false);
		dialog.setNegativeButton(getString(R.string.retry_shake), new RetryShakeClickListener(this, dialog));
		dialog.setCancelListener(new RetryShakeCancelListener(this, dialog));
		dialog.show();
	}
}
