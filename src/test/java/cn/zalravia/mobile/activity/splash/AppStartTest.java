/*
 * Tests the app's start. MallApplication installs the crash handler and sets the city from the
 * location, and SplashActivity fetches the city dictionary when the stored city_version is missing
 * or older. The splash screen then moves on to the guide, or to a cached advert that opens the
 * main screen. Tests set the stored preferences and disk cache before building the splash screen,
 * since it reads them while being set up. They advance Robolectric's main looper to let timed
 * steps run.
 */
package cn.zalravia.mobile.activity.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.TextView;

import cn.zalravia.mobile.Journey;
import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.MainActivity;
import cn.zalravia.mobile.chat2.AppPreferenceManager;
import cn.zalravia.mobile.chat2.CityManager;
import cn.zalravia.mobile.chat2.LoginPreferenceManager;
import cn.zalravia.mobile.crash.CrashHandler;
import cn.zalravia.mobile.util.AppConfig;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/**
 * The start: MallApplication, the splash screen and its data requests, the guide, into the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void applicationStartsAndTakesItsCityFromTheLocation() {
		MallApplication app = (MallApplication) RuntimeEnvironment.getApplication();
		// The application installs CrashHandler as the default uncaught-exception handler when it
		// is created.
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
		TextView cityView = new TextView(app);
		app.setLocationTextView(cityView);

		// Idling the main looper runs the location work the application posted. The default city
		// becomes 上海市, and the text view shows it without the trailing 市.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("上海市", app.getDefaultCity());
		assertEquals("上海", cityView.getText().toString());
	}

	@Test
	public void uncaughtExceptionIsWrittenToTheCrashLog() throws Exception {
		MallApplication app = (MallApplication) RuntimeEnvironment.getApplication();

		// Calling the handler directly writes one file under files/crash whose text includes the
		// exception's class and message.
		CrashHandler.getInstance().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));

		File[] logs = new File(app.getFilesDir(), "crash").listFiles();
		assertEquals(1, logs.length);
		assertTrue(new String(Files.readAllBytes(logs[0].toPath()), "UTF-8").contains("IllegalStateException: boom"));
	}

	@Test
	public void firstStartFetchesTheCityDictionaryAndOpensTheGuide() throws Exception {
		// With no city_version stored, the splash screen fetches the dictionary. waitForCities(1)
		// waits for grade-1 rows, and afterwards the stored version is V1.0.
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();

		assertTrue(waitForCities(1));
		assertEquals("V1.0", AppPreferenceManager.getInstance().getString("city_version"));
		// After one second the splash screen starts GuideActivity and finishes itself.
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		Intent next = shadowOf(splash.get()).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.get().isFinishing());
	}

	@Test
	public void outdatedCityVersionFetchesTheDictionaryAgain() throws Exception {
		// A stored V0.9 is older than the current V1.0, so the dictionary is fetched again and the
		// version is brought up to date.
		AppPreferenceManager.getInstance().putString("city_version", "V0.9");

		Robolectric.buildActivity(SplashActivity.class).setup();

		assertTrue(waitForCities(1));
		assertEquals("V1.0", AppPreferenceManager.getInstance().getString("city_version"));
	}

	@Test
	public void cachedAdvertisementIsShownBeforeTheMainScreen() throws Exception {
		// The guide is marked done and the dictionary version is current, so neither step gets in
		// the way. The advert image saved in ImageLoader's disk cache under its url counts as
		// loaded.
		LoginPreferenceManager.getInstance().putInt(GuideActivity.GUIDE_KEY, GuideActivity.GUIDE_DONE_VALUE);
		AppPreferenceManager.getInstance().putString("city_version", "V1.0");
		// the advert of the stand-in's seed, loaded at an earlier start
		String adUrl = AppConfig.IMAGE_BASE_URL + "ads/spring";
		ImageLoader.getInstance().getDiskCache().save(adUrl, new ByteArrayInputStream(new byte[] {1, 2, 3}), null);

		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		Intent adIntent = Journey.next(splash.get());

		assertEquals(ADActivity.class.getName(), adIntent.getComponent().getClassName());
		ADActivity ad = Robolectric.buildActivity(ADActivity.class, adIntent).setup().get();
		// Left alone, the advert opens the main screen after three seconds.
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		assertEquals(MainActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());

		// skipped before its time is up, the advert opens the main screen once
		ad = Robolectric.buildActivity(ADActivity.class, adIntent).setup().get();
		// Skipping starts the main screen at once. The second read of the next started activity is
		// null, so the timer did not start it again.
		ad.findViewById(R.id.ship_imageView).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		assertEquals(MainActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
		assertEquals(null, shadowOf(ad).getNextStartedActivity());
	}

	private boolean waitForCities(final int grade) throws Exception {
		return Journey.waitFor(new Journey.Condition() {
			@Override
			public boolean holds() {
				// The cursor is closed on every poll so that repeated checks leave none open.
				Cursor cursor = CityManager.getInstance().queryCitiesByGrade(grade);
				int count = cursor.getCount();
				cursor.close();
				return count > 0;
			}
		});
	}
}
