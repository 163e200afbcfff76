package com.cn21.ued.apm;

import static cn.zalravia.mobile.Journey.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import apmreceiver.ApmReceiver;
import cn.zalravia.mobile.Journey;

import com.cn21.ued.apm.activity.UEDBaseActivity;
import com.cn21.ued.apm.config.ApmConfig;
import com.cn21.ued.apm.service.ConfigUploadThread;
import com.cn21.ued.apm.util.ApmTracker;
import com.cn21.ued.apm.util.ReportCache;
import com.cn21.ued.apm.util.StringUtils;
import com.cn21.ued.apm.util.UedDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Properties;

/**
 * The README's APM example: a screen that extends a UED activity starts the SDK and reports its visit, and a custom
 * event; the reports reach the receiver (stubs/apmreceiver) that the setting apm.server names.
 */
@RunWith(RobolectricTestRunner.class)
public class ApmExampleTest {

	/** The README's example. */
	public static class HomeActivity extends UEDBaseActivity {

		void reportSearch(String keyword) {
			Properties event = new Properties();
			event.setProperty("search", keyword);
			// Runs the report on its own thread. The receiver files it under customEvent as one
			// key-tab-value line.
			new ConfigUploadThread(this, ApmConfig.appId, event, "", ApmConfig.appKey).start();
		}
	}

	@Test
	public void theExampleStartsTheSdkAndItsScreenAndCustomEventReachTheReceiver() throws Exception {
		final ApmReceiver receiver = ApmReceiver.start();
		// Set before any screen is built so the SDK reports to this receiver. It is cleared in
		// finally so later tests don't inherit the address.
		System.setProperty("apm.server", receiver.getUrl());
		try {
			// Statics from an earlier test would keep the old context and session.
			newProcess();
			final Application app = RuntimeEnvironment.getApplication();
			Bundle metaData = new Bundle();
			metaData.putString("E189CN_APPKEY", "exampleshop-key");
			// The app key the SDK reads from the application meta-data. It must be in place before
			// the activity is created.
			shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;

			// Only created here: start and resume wait until the product is configured, so the
			// session startup is sent with a product id.
			ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).create();
			// the SDK fetches its product from the receiver while the first screen opens
			assertTrue("product", waitFor(new Journey.Condition() {
				@Override
				public boolean holds() {
					return ReportCache.isProductConfigured(app);
				}
			}));
			home.start().resume();
			assertTrue("session", waitFor(received(receiver, "startup", app.getPackageName())));
			// the SDK reports events once it has read the session's answer
			assertTrue("session answer", waitFor(new Journey.Condition() {
				@Override
				public boolean holds() {
					return !StringUtils.isEmpty(ApmConfig.deviceModel);
				}
			}));
			// a keyword typed with a line break stays in its one record
			home.get().reportSearch("T恤\n白色");
			home.pause().stop();

			// The line break arrives escaped as backslash-n. The receiver splits records on real
			// line breaks, so an unescaped break would cut this record in two.
			assertTrue("custom event", waitFor(received(receiver, "customEvent", "search\tT恤\\n白色")));
			assertTrue("screen visit", waitFor(received(receiver, "userBehavior", HomeActivity.class.getName())));
		} finally {
			System.clearProperty("apm.server");
			receiver.stop();
		}
	}

	/** The receiver got a record of the kind that holds the text. */
	private static Journey.Condition received(final ApmReceiver receiver, final String kind, final String text) {
		return new Journey.Condition() {
			@Override
			public boolean holds() {
				// records returns a copy, so this loop is not disturbed by the server thread
				// adding records.
				List<String> records = receiver.records(kind);
				for (String record : records) {
					if (record.contains(text)) {
						return true;
					}
				}
				return false;
			}
		};
	}

	/** The SDK's singletons keep the first context they are given: a new start is a new process for them. */
	private static void newProcess() throws Exception {
		forget(UedDatabase.class, "instance");
		forget(ApmTracker.class, "appContext");
		// Cleared so that the wait for the session answer sees this run's answer, not one left by
		// an earlier test.
		ApmConfig.deviceModel = null;
		ApmConfig.sessionId = "";
	}

	private static void forget(Class<?> singleton, String name) throws Exception {
		Field field = singleton.getDeclaredField(name);
		field.setAccessible(true);
		// The fields are static, so there is no instance to pass.
		field.set(null, null);
	}
}
