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

import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.MainActivity;
import cn.zalravia.mobile.activity.activitys.ShakeGetCouponActivity;
import cn.zalravia.mobile.chat2.AppPreferenceManager;
import cn.zalravia.mobile.chat2.CityManager;
import cn.zalravia.mobile.chat2.LoginPreferenceManager;
import cn.zalravia.mobile.chat2.UserInfo2;
import cn.zalravia.mobile.crash.CrashHandler;
import cn.zalravia.mobile.net.HttpClient2;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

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
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The start: MallApplication, the splash screen and its data requests, the guide, into the main screen.
 * The mall server is played by a local HTTP server that HttpClient2's client reaches as its proxy.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	private HttpServer server;
	/** answer per request method; methods without one answer {} */
	private final Map<String, String> answers = new HashMap<String, String>();
	/** the request methods in the order they arrived */
	private final List<String> methods = new ArrayList<String>();

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws java.io.IOException {
				String query = exchange.getRequestURI().getRawQuery();
				if ("POST".equals(exchange.getRequestMethod())) {
					query = read(exchange.getRequestBody());
				}
				String method = param(query, "method");
				String answer;
				synchronized (methods) {
					methods.add(method);
					answer = answers.containsKey(method) ? answers.get(method) : "{}";
				}
				byte[] body = answer.getBytes("UTF-8");
				exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		HttpClient2.client.setProxy("127.0.0.1", server.getAddress().getPort());
	}

	@After
	public void stopServer() {
		server.stop(0);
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
		assertTrue(read(new java.io.FileInputStream(logs[0])).contains("IllegalStateException: boom"));
	}

	@Test
	public void firstStartFetchesTheCityDictionaryAndOpensTheGuide() throws Exception {
		answers.put("mall.dict.cityDict", "{\"version\":\"V2\",\"cityDict\":[{\"id\":\"31\",\"code\":\"310000\","
				+ "\"grade\":1,\"name\":\"上海市\",\"parentId\":\"0\"}]}");

		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		waitFor("mall.dict.cityDict");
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
		answers.put("mall.dict.checkCityVersion", "{\"code\":\"ED0001\",\"message\":\"城市字典有新版本\"}");
		answers.put("mall.dict.cityDict", "{\"version\":\"V2\",\"cityDict\":[]}");

		Robolectric.buildActivity(SplashActivity.class).setup();

		waitFor("mall.dict.cityDict");
		assertEquals("mall.dict.checkCityVersion", methods.get(0));
		assertEquals("V2", AppPreferenceManager.getInstance().getString("city_version"));
	}


	@Test
	public void cachedAdvertisementIsShownBeforeTheMainScreen() throws Exception {
		LoginPreferenceManager.getInstance().putInt2(GuideActivity.GUIDE_KEY, GuideActivity.GUIDE_DONE_VALUE);
		AppPreferenceManager.getInstance().putString3("city_version", "V2");
		String adUrl = "http://img.shop.example/ad.png";
		ImageLoader.getInstance().getDiskCache().save(adUrl, new ByteArrayInputStream(new byte[] {1, 2, 3}), null);
		answers.put("mall.home.splash", "{\"image\":\"" + adUrl + "\",\"link\":\"\"}");

		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		waitFor("mall.home.splash");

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
		answers.put("activity.shake.count", "{\"text\":\"2\"}");
		answers.put("activity.shake", "{\"count\":1,\"coupon\":{\"couponMoneyStr\":\"10\"}}");

		ActivityController<ShakeGetCouponActivity> shake = Robolectric.buildActivity(ShakeGetCouponActivity.class).setup();
		waitFor("activity.shake.count");
		TextView timesView = (TextView) shake.get().findViewById(R.id.shake_count_tips_textview);
		assertEquals("今天还有2次机会", timesView.getText().toString());
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] {25f, 0f, 9.8f}).build());
		waitFor("activity.shake");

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

	/** idles the main looper until the server has been asked for the method and its answer was handled */
	private void waitFor(String method) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		boolean asked = false;
		while (System.currentTimeMillis() < end) {
			synchronized (methods) {
				asked = methods.contains(method);
			}
			shadowOf(Looper.getMainLooper()).idle();
			if (asked) {
				break;
			}
			Thread.sleep(10);
		}
		assertTrue("the server was not asked for " + method + " (asked: " + methods + ")", asked);
		// the answer reaches the callback through the main looper
		for (int i = 0; i < 50; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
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

	private static String param(String query, String name) throws java.io.IOException {
		if (query == null) {
			return null;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && pair.substring(0, eq).equals(name)) {
				return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			}
		}
		return null;
	}

	private static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		return bytes.toString("UTF-8");
	}
}
