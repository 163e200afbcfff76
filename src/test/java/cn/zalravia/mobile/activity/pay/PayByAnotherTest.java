/*
 * Covers pay-for-another journeys. In the first test, one account's cashier shows a QR code, and
 * the test decodes it from the bitmap kept in the view's tag. It then signs that account out and
 * another in on the same app, hands the decoded text to the capture screen through a system
 * property, and follows the resulting link through the splash screen to payment. After paying, the
 * asker's screen, still open, shows its success dialog, and the payer's history lists the order.
 * The second test opens such a link directly with a JSON payload and pays through Alipay. The
 * helpers for reaching payment, coming back from a channel and reading the server's status come
 * from PaymentTest.
 */
package cn.zalravia.mobile.activity.pay;

import static cn.zalravia.mobile.Journey.next;
import static cn.zalravia.mobile.Journey.open;
import static cn.zalravia.mobile.Journey.openNext;
import static cn.zalravia.mobile.Journey.returnResult;
import static cn.zalravia.mobile.Journey.startAndLogin;
import static cn.zalravia.mobile.Journey.tab;
import static cn.zalravia.mobile.Journey.tapText;
import static cn.zalravia.mobile.Journey.viewWithText;
import static cn.zalravia.mobile.Journey.waitFor;
import static cn.zalravia.mobile.Journey.waitForText;
import static cn.zalravia.mobile.activity.pay.PaymentTest.backFromTheChannel;
import static cn.zalravia.mobile.activity.pay.PaymentTest.payFromDetails;
import static cn.zalravia.mobile.activity.pay.PaymentTest.status;
import static cn.zalravia.mobile.activity.user.UserSteps.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import cn.zalravia.mobile.Journey;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.MainActivity;
import cn.zalravia.mobile.activity.order.OrderDetailsActivity;
import cn.zalravia.mobile.activity.pay.bestone.PayResultActivity;
import cn.zalravia.mobile.activity.setting.SettingActivity;
import cn.zalravia.mobile.activity.splash.SplashActivity;
import cn.zalravia.mobile.activity.user.PayByAnotherActivity;
import cn.zalravia.mobile.activity.user.UserSteps;

import com.alipay.sdk.app.PayTask;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.CaptureActivity;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.pay.plugin.PayPlugin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Asking someone else to pay an order, against the mall server's stand-in: seed user daifu1 shows the code of an
 * order, daifu2 scans it with the app and pays it, and finds it among the orders paid for others; daifu4 pays
 * daifu3's order and reads it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class PayByAnotherTest {

	@After
	public void takeTheCodeAwayFromTheCamera() {
		// The property is global to the JVM, so it is cleared after every test to keep a later
		// scan from reading this code.
		System.clearProperty(CaptureActivity.CODE_PROPERTY);
	}

	@Test
	public void aFriendScansTheCodeOfTheOrderPaysItAndHasItInTheirPayByAnotherHistory() throws Exception {
		MainActivity friend = startAndLogin("daifu1", "daifu1123");
		PaymentActivity asking = payFromDetails(friend, "30800701", "89.00");
		tapText(asking, "找人代付");
		dialog("请好友扫码代付");
		// The cashier keeps the generated QR bitmap in the view's tag; read decodes it the way a
		// camera would.
		String code = read((Bitmap) asking.qrCodeView.getTag());

		// the friend's phone: here the same app, where daifu1 signs out and the friend signs in
		friend.findViewById(R.id.setting_imageView).performClick();
		// Settings is opened by hand from the intent main started, so that returnResult can later
		// hand its result back to main for that same request.
		Intent intent = next(friend);
		SettingActivity settings = open(SettingActivity.class, intent);
		// Logging out finishes the settings screen, which finished checks before main gets the
		// result.
		settings.findViewById(R.id.setting_logout).performClick();
		UserSteps.finished(settings);
		returnResult(friend, intent, settings);
		UserSteps.login(friend, "daifu2", "daifu2123");
		tab(friend, 0);
		waitForText(friend, "纯棉T恤");
		// The CaptureActivity used here takes its scanned code from this property.
		System.setProperty(CaptureActivity.CODE_PROPERTY, code);
		friend.findViewById(R.id.home_qcode).performClick();
		// The capture screen answers with a link intent; resolving it through the package manager
		// checks that the manifest routes it to SplashActivity before it is opened explicitly.
		Intent link = next(openNext(friend, CaptureActivity.class));
		assertEquals(SplashActivity.class.getName(),
				friend.getPackageManager().resolveActivity(link, 0).activityInfo.name);
		SplashActivity splash = open(SplashActivity.class, link.setClassName(friend, SplashActivity.class.getName()));
		PaymentActivity paying = openNext(splash, PaymentActivity.class);
		String screen = waitForText(paying, "主订单号：30800701");
		// The payer's cashier shows the asker's order and amount but no button to ask someone else
		// again.
		assertTrue(screen, screen.contains("订单金额：￥89.00") && screen.contains("下单人  ：代一") && !screen.contains("找人代付"));
		// Tells the Bestpay plugin to pay the next request; without it the channel pays nothing.
		PayPlugin.payNext();
		tapText(paying, "翼支付客户端支付");
		backFromTheChannel(paying);
		waitForText(openNext(paying, PaySuccessActivity.class), "付款成功");
		// status asks the server, so this shows the payment reached it and not only the screen.
		assertEquals(102, status("30800701"));

		// The asker's cashier, still open, learns the order was paid and shows this dialog;
		// confirming it opens the success screen from the asking activity.
		shownDialog("亲，订单已支付成功").findViewById(R.id.dialog_positive_button).performClick();
		waitForText(openNext(asking, PaySuccessActivity.class), "查看订单");

		tab(friend, 4);
		tapText(friend, "代付记录");
		PayByAnotherActivity history = openNext(friend, PayByAnotherActivity.class);
		screen = waitForText(history, "订单号:30800701");
		// The " | " separators fall between separate views' texts, so the amount shows as ¥89 and
		// .00 in two views.
		assertTrue(screen, screen.contains("帮 代一 代付 | ") && screen.contains("¥89 | .00"));
	}

	@Test
	public void whoPaidAnothersOrderWithAlipaySeesItsResultAndTheOrder() throws Exception {
		startAndLogin("daifu4", "daifu4123");
		// The link carries a JSON object, URL-encoded into the json parameter, with the link's
		// type and the order id; the splash screen turns it into a payment screen.
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zalravia://open?json=" + Uri.encode("{\"type\":103,\"id\":\"30801001\"}")));
		// buildActivity gives the splash screen the link as its intent, and setup drives it
		// through creation to resumed.
		PaymentActivity paying = openNext(Robolectric.buildActivity(SplashActivity.class, link).setup().get(), PaymentActivity.class);
		waitForText(paying, "下单人  ：代三");
		// Makes the next Alipay request report a paid result.
		PayTask.setNextResult(PayTask.PAID_RESULT);
		tapText(paying, "支付宝支付");
		PayResultActivity result = openNext(paying, PayResultActivity.class);
		waitForText(result, "支付成功，请以订单状态为准");
		// After the answers settle, the result screen must not have failed to query the payment's
		// result.
		Journey.waitForAnswers();
		assertFalse(Journey.screen(result).contains("支付结果查询失败"));
		tapText(result, "查看订单");
		waitForText(openNext(result, OrderDetailsActivity.class), "主订单号：30801001");
	}

	/**
	 * The showing dialog with the text, on top or not: the asking screen polls the server, and the paying screen may
	 * show its loading dialog after the asking screen's dialog came up.
	 */
	static View shownDialog(final String text) throws InterruptedException {
		// A one-element array lets the anonymous Condition hand the found view back out.
		final View[] shown = new View[1];
		assertTrue("no dialog shows " + text, waitFor(new Journey.Condition() {
			@Override
			public boolean holds() {
				// Each shown dialog is checked, and a later match overwrites an earlier one.
				for (Dialog dialog : ShadowDialog.getShownDialogs()) {
					// Dialogs that were dismissed stay in the shown list, so isShowing filters
					// them out.
					if (dialog.isShowing() && viewWithText(dialog.getWindow().getDecorView(), text) != null) {
						shown[0] = dialog.getWindow().getDecorView();
					}
				}
				return shown[0] != null;
			}
		}));
		return shown[0];
	}

	/** What the QR code in the picture says, as a camera reads it. */
	static String read(Bitmap picture) throws Exception {
		// getPixels fills the array row by row with ARGB values, using the width as the row
		// stride.
		int[] pixels = new int[picture.getWidth() * picture.getHeight()];
		picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
		// ZXing turns the pixels into luminance, HybridBinarizer thresholds it, and
		// MultiFormatReader tries each barcode format; decode throws NotFoundException when no
		// code is found.
		RGBLuminanceSource source = new RGBLuminanceSource(picture.getWidth(), picture.getHeight(), pixels);
		return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
	}
}
