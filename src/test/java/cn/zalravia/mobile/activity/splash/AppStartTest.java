package cn.zalravia.mobile.activity.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import cn.zalravia.mobile.CannedServer;
import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.MainActivity;
import cn.zalravia.mobile.activity.activitys.ShakeGetCouponActivity;
import cn.zalravia.mobile.chat2.AppPreferenceManager;
import cn.zalravia.mobile.chat2.CityManager;
import cn.zalravia.mobile.chat2.LoginPreferenceManager;
import cn.zalravia.mobile.chat2.UserInfo2;
import cn.zalravia.mobile.crash.CrashHandler;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/**
 * The start: MallApplication, the splash screen and its data requests, the guide, into the main screen.
 * The mall server is played by a local HTTP server that HttpClient2's client reaches as its proxy.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	private CannedServer server;

	@Before
	public void startServer() throws Exception {
		server = CannedServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void applicationStartsAndTakesItsCityFromTheLocation() {
		MallApplication app = (MallApplication) RuntimeEnvironment.getApplication();
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
		TextView cityView = new TextView(app);
		app.setLocationTextView(cityView);

		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("上海市", app.getDefaultCity());
		assertEquals("上海", cityView.getText().toString());
	}

	@Test
	public void uncaughtExceptionIsWrittenToTheCrashLog() throws Exception {
		MallApplication app = (MallApplication) RuntimeEnvironment.getApplication();

		CrashHandler.getInstance().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));

		File[] logs = new File(app.getFilesDir(), "crash").listFiles();
		assertEquals(1, logs.length);
		assertTrue(new String(Files.readAllBytes(logs[0].toPath()), "UTF-8").contains("IllegalStateException: boom"));
	}

	@Test
	public void firstStartFetchesTheCityDictionaryAndOpensTheGuide() throws Exception {
		server.answer("mall.dict.cityDict", "{\"version\":\"V2\",\"cityDict\":[{\"id\":\"31\",\"code\":\"310000\","
				+ "\"grade\":1,\"name\":\"上海市\",\"parentId\":\"0\"}]}");

		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		server.waitFor("mall.dict.cityDict");
		assertEquals("V2", AppPreferenceManager.getInstance().getString("city_version"));
		assertTrue(waitForCities(1));

		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

		Intent next = shadowOf(splash.get()).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.get().isFinishing());
	}

	@Test
	public void outdatedCityVersionFetchesTheDictionaryAgain() throws Exception {
		AppPreferenceManager.getInstance().putString3("city_version", "V1");
		server.answer("mall.dict.checkCityVersion", "{\"code\":\"ED0001\",\"message\":\"城市字典有新版本\"}");
		server.answer("mall.dict.cityDict", "{\"version\":\"V2\",\"cityDict\":[]}");

		Robolectric.buildActivity(SplashActivity.class).setup();

		server.waitFor("mall.dict.cityDict");
		assertEquals("mall.dict.checkCityVersion", server.requests().get(0).get("method"));
		assertEquals("V2", AppPreferenceManager.getInstance().getString("city_version"));
	}


	@Test
	public void cachedAdvertisementIsShownBeforeTheMainScreen() throws Exception {
		LoginPreferenceManager.getInstance().putInt2(GuideActivity.GUIDE_KEY, GuideActivity.GUIDE_DONE_VALUE);
		AppPreferenceManager.getInstance().putString3("city_version", "V2");
		String adUrl = "http://img.shop.example/ad.png";
		ImageLoader.getInstance().getDiskCache().save(adUrl, new ByteArrayInputStream(new byte[] {1, 2, 3}), null);
		server.answer("mall.home.splash", "{\"image\":\"" + adUrl + "\",\"link\":\"\"}");

		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		server.waitFor("mall.home.splash");

		Intent adIntent = shadowOf(splash.get()).getNextStartedActivity();
		assertEquals(ADActivity.class.getName(), adIntent.getComponent().getClassName());
		ADActivity ad = Robolectric.buildActivity(ADActivity.class, adIntent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		assertEquals(MainActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void shakingThePhoneSpendsAChanceAndShowsTheCouponWon() throws Exception {
		UserInfo2 user = new UserInfo2();
		user.setUserId("u1");
		user.setSessionId("s1");
		((MallApplication) RuntimeEnvironment.getApplication()).setUserSession(user);
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		server.answer("activity.shake.count", "{\"text\":\"2\"}");
		server.answer("activity.shake", "{\"count\":1,\"coupon\":{\"couponMoneyStr\":\"10\"}}");

		ActivityController<ShakeGetCouponActivity> shake = Robolectric.buildActivity(ShakeGetCouponActivity.class).setup();
		server.waitFor("activity.shake.count");
		TextView timesView = (TextView) shake.get().findViewById(R.id.shake_count_tips_textview);
		assertEquals("今天还有2次机会", timesView.getText().toString());
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] {25f, 0f, 9.8f}).build());
		server.waitFor("activity.shake");

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		TextView couponText = (TextView) dialog.findViewById(R.id.shake_coupon_value_textview);
		assertEquals("摇到一张10元优惠券", couponText.getText().toString());
		assertEquals("今天还有1次机会", timesView.getText().toString());
		assertFalse(shake.get().isFinishing());
	}

	private void assertNoStartedActivity(ActivityController<SplashActivity> splash) {
		assertEquals(null, shadowOf(splash.get()).peekNextStartedActivity());
	}

	private boolean waitForCities(int grade) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			Cursor cursor = CityManager.getInstance().queryCitiesByGrade(grade);
			int count = cursor.getCount();
			cursor.close();
			if (count > 0) {
				return true;
			}
			Thread.sleep(10);
		}
		return false;
	}
}
