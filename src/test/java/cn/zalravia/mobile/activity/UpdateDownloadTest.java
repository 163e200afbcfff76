/*
 * Sets the installed versionCode in Robolectric's package manager, starts from the launcher and
 * drives the update dialog that the version check raises. Dialogs are found by polling
 * ShadowDialog until the latest showing dialog holds the wanted text, then tapped by clicking the
 * view with that exact text. A forced update shows a progress dialog and starts the installer from
 * MainActivity; an optional one from the settings starts SoftwareService, which the test starts
 * itself. Either way the installer's file is opened as a zip to check it is version 3.
 */
package cn.zalravia.mobile.activity;

import static cn.zalravia.mobile.Journey.next;
import static cn.zalravia.mobile.Journey.openNext;
import static cn.zalravia.mobile.Journey.startFromLauncher;
import static cn.zalravia.mobile.Journey.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ProgressBar;

import cn.zalravia.mobile.Journey;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.setting.SettingActivity;
import cn.zalravia.mobile.service.SoftwareService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.zip.ZipFile;

/**
 * The update download: the update check against the mall server's stand-in (whose latest version, 3, is this build,
 * and which still serves clients from version 2) finds a newer version for an older install, the package downloads
 * from the stand-in and is handed to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadTest {

	@Test
	public void aForcedUpdateAtTheStartDownloadsWithItsProgressAndIsHandedToTheInstaller() throws Exception {
		// Version 1 is older than the oldest version the server still serves, so the update is
		// forced and cannot be put off.
		installedVersion(1);
		MainActivity main = startFromLauncher();
		Dialog dialog = dialog("立即更新");
		String shown = Journey.text(dialog.getWindow().getDecorView());
		// The forced dialog lists the change notes and offers no 以后再说.
		assertTrue(shown, shown.contains("1. 首页改版") && !shown.contains("以后再说"));

		tap(dialog, "立即更新");
		// Right after the tap, the latest dialog is the download progress.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(Journey.text(progress.getWindow().getDecorView()).contains("下载进度"));
		// next() polls until the installer is started, which happens only after the download, so
		// by then the progress bar must read 100.
		Intent installer = next(main);
		assertEquals(100, ((ProgressBar) progress.findViewById(R.id.progressBar)).getProgress());
		assertPackageOfVersion3(installer);
		// A forced update closes the main screen once the package is handed over.
		assertTrue(main.isFinishing());
	}

	@Test
	public void anOptionalUpdateCanWaitAndLaterDownloadsInTheBackgroundFromTheSettings() throws Exception {
		// Version 2 is still served, so the update is optional and can be put off.
		installedVersion(2);
		MainActivity main = startFromLauncher();
		tap(dialog("以后再说"), "以后再说");
		Journey.tab(main, 4);
		main.findViewById(R.id.setting_imageView).performClick();
		SettingActivity settings = openNext(main, SettingActivity.class);
		settings.findViewById(R.id.setting_check_update).performClick();

		tap(dialog("立即更新"), "立即更新");
		// From the settings, the download runs in a service rather than in the screen.
		Intent download = shadowOf(settings).getNextStartedService();
		assertEquals(SoftwareService.class.getName(), download.getComponent().getClassName());
		// the system starts the service
		Robolectric.buildService(SoftwareService.class, download).create().startCommand(0, 1);
		assertEquals("正在后台下载ExampleShop", ShadowToast.getTextOfLatestToast());
		// The background download starts the installer from the application context, so the
		// application's shadow records the intent, not the settings screen's.
		final Application app = RuntimeEnvironment.getApplication();
		// Polled because the download runs off the main thread; a false after 15 s fails the test.
		assertTrue(waitFor(new Journey.Condition() {
			@Override
			public boolean holds() {
				return shadowOf(app).peekNextStartedActivity() != null;
			}
		}));
		assertPackageOfVersion3(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void theCurrentVersionIsToldItIsTheLatest() throws Exception {
		// No installedVersion call: the build's own version 3 is the latest the server knows.
		MainActivity main = startFromLauncher();
		Journey.tab(main, 4);
		main.findViewById(R.id.setting_imageView).performClick();
		SettingActivity settings = openNext(main, SettingActivity.class);
		assertTrue(Journey.screen(settings).contains("目前版本 V3.0"));
		// Kept so the check below proves that a new dialog appeared, not one left over from the
		// start.
		Dialog before = ShadowDialog.getLatestDialog();
		settings.findViewById(R.id.setting_check_update).performClick();

		Dialog dialog = dialog("确定");
		assertTrue(before != dialog);
		assertTrue(Journey.text(dialog.getWindow().getDecorView()).contains("您使用的已是最新版本"));
		// Already on the latest version, so no download service is started.
		assertNull(shadowOf(settings).getNextStartedService());
	}

	/** The phone has this version of the app installed. */
	private static void installedVersion(int versionCode) {
		Application app = RuntimeEnvironment.getApplication();
		// Changes the version the package manager reports for this app, which is the installed
		// version the update check sees.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = versionCode;
	}

	/** The dialog that shows the text, waiting for it. */
	private static Dialog dialog(final String text) throws InterruptedException {
		assertTrue("a dialog shows " + text, waitFor(new Journey.Condition() {
			@Override
			public boolean holds() {
				Dialog dialog = ShadowDialog.getLatestDialog();
				// A dialog counts only while showing and only with a visible view whose text
				// equals the wanted one.
				return dialog != null && dialog.isShowing()
						&& Journey.viewWithText(dialog.getWindow().getDecorView(), text) != null;
			}
		}));
		return ShadowDialog.getLatestDialog();
	}

	private static void tap(Dialog dialog, String text) {
		// Clicks that exact view, without Journey.tap's climb to clickable parents; a missing text
		// throws a NullPointerException here.
		Journey.viewWithText(dialog.getWindow().getDecorView(), text).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The installer is given the package the stand-in serves for version 3. */
	private static void assertPackageOfVersion3(Intent installer) throws Exception {
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		// The path of the intent's data URI names the downloaded file on disk.
		ZipFile apk = new ZipFile(new File(installer.getData().getPath()));
		try {
			// The manifest entry is read as UTF-8 text and searched for the versionCode attribute;
			// InputStream.readAllBytes needs Java 9 or later.
			String manifest = new String(apk.getInputStream(apk.getEntry("AndroidManifest.xml")).readAllBytes(), "UTF-8");
			assertTrue(manifest, manifest.contains("android:versionCode=\"3\""));
			// ZipEntry.getSize gives the uncompressed size: 200 × 1024 = 204800 bytes.
			assertEquals(200 * 1024, apk.getEntry("classes.dex").getSize());
		} finally {
			// Closed in finally so a failed assertion still releases the file.
			apk.close();
		}
	}
}
