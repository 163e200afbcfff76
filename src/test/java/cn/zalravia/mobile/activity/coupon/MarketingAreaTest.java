/*
 * Robolectric journeys through the marketing features, each starting from the launcher or a
 * logged-in main screen and checking what the user sees and what the server records. Helpers do
 * the shared steps. banner() opens what a home carousel slide leads to, receive() taps the receive
 * button of one coupon amount, logInThere() completes a login page that a screen opened and
 * returns its result, and shakeThePhone() feeds an accelerometer event. Web pages are driven
 * through the JavaScript bridge objects the app registers: call() invokes a bridge method by
 * reflection as a page script would, and pageGets() waits for the javascript: URL the app loads
 * back into the page.
 */
package cn.zalravia.mobile.activity.coupon;

import static cn.zalravia.mobile.Journey.next;
import static cn.zalravia.mobile.Journey.open;
import static cn.zalravia.mobile.Journey.openNext;
import static cn.zalravia.mobile.Journey.returnResult;
import static cn.zalravia.mobile.Journey.startAndLogin;
import static cn.zalravia.mobile.Journey.startFromLauncher;
import static cn.zalravia.mobile.Journey.tab;
import static cn.zalravia.mobile.Journey.tap;
import static cn.zalravia.mobile.Journey.tapText;
import static cn.zalravia.mobile.Journey.viewWithText;
import static cn.zalravia.mobile.Journey.waitFor;
import static cn.zalravia.mobile.Journey.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;

import cn.zalravia.mobile.Journey;
import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.MainActivity;
import cn.zalravia.mobile.activity.activitys.ShakeGetCouponActivity;
import cn.zalravia.mobile.activity.activitys.particle.ParticleView;
import cn.zalravia.mobile.activity.club.ClubWebActivity;
import cn.zalravia.mobile.activity.electroniccard.CardActivity;
import cn.zalravia.mobile.activity.goodsandshops.goods.GoodsDetailActivity;
import cn.zalravia.mobile.activity.goodsandshops.goods.GoodsFormatFragment;
import cn.zalravia.mobile.activity.order.CommitBuyNowActivity;
import cn.zalravia.mobile.activity.order.CommitCardActivity;
import cn.zalravia.mobile.activity.order.UseCouponsActivity;
import cn.zalravia.mobile.activity.pay.PaySuccessActivity;
import cn.zalravia.mobile.activity.pay.PaymentActivity;
import cn.zalravia.mobile.activity.pay.PaymentTest;
import cn.zalravia.mobile.activity.user.LoginActivity;
import cn.zalravia.mobile.activity.user.OwnCouponListActivity;
import cn.zalravia.mobile.activity.user.UserSteps;
import cn.zalravia.mobile.activity.verticalBusiness.VerticalBusinessAction;
import cn.zalravia.mobile.common.Particle;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.view.ViewFlow;

import com.pay.plugin.PayPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * The marketing screens as a user reaches them from the launcher, against the mall server's stand-in: the coupon
 * centre, shake for a coupon, the electronic card, the club and the vertical business pages (seed users 12001-12009),
 * on a phone tall enough to show the coupon centre's shops without scrolling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MarketingAreaTest {

	/** The home tab's banner at the index, tapped: what it opens. */
	private static Intent banner(MainActivity main, int index) throws Exception {
		// The home tab must show its content first so the carousel has slides. Selecting the index
		// and tapping that slide's image starts the activity whose intent next() returns.
		tab(main, 0);
		waitForText(main, "纯棉T恤");
		ViewFlow banners = (ViewFlow) main.findViewById(R.id.ad_pager);
		banners.setSelection(index);
		tap(banners.getSelectedView().findViewById(R.id.smartImg));
		return next(main);
	}

	/** Taps the receive button beside the coupon amount the screen shows. */
	private static void receive(final View screen, final String amount, int button) throws Exception {
		// Waits until the amount is on screen, then looks the button up within the amount view's
		// parent, so the tapped button belongs to that coupon row and not to another.
		assertTrue(Journey.text(screen), waitFor(new Journey.Condition() {
			@Override
			public boolean holds() {
				return viewWithText(screen, amount) != null;
			}
		}));
		tap(((View) viewWithText(screen, amount).getParent()).findViewById(button));
	}

	/** Logs in on the login page the screen opened for it, and hands the result back. */
	private static void logInThere(Activity screen, Intent intent, String userName, String password) throws Exception {
		// Fails at once if the screen opened something other than the login page.
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
		LoginActivity login = open(LoginActivity.class, intent);
		Journey.login(login, userName, password);
		returnResult(screen, intent, login);
	}

	/** The phone's accelerometer, shaken hard along x. */
	private static void shakeThePhone() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Values are x, y and z in m/s²: 25 along x on top of 9.8 of gravity along z makes a sharp
		// shake. Idling the main looper lets the activity react to the event.
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {25f, 0f, 9.8f}).build());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static ShakeGetCouponActivity openShake(MainActivity main) throws Exception {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// Adds an accelerometer when the shadow sensor manager has none, so the shake screen has a
		// sensor to listen to.
		if (sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
			shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		}
		// Tab 4 is the mine tab, which holds the shake entry.
		tab(main, 4);
		tapText(main, "摇一摇领券");
		return openNext(main, ShakeGetCouponActivity.class);
	}

	/** What a page's script does: calls the named method of the object the app gave it. */
	private static Object call(Object bridge, String method, String... args) throws Exception {
		// The bridge methods used here take only strings, so every parameter type is String and
		// the number of arguments picks the method.
		Class<?>[] types = new Class<?>[args.length];
		java.util.Arrays.fill(types, String.class);
		java.lang.reflect.Method m = bridge.getClass().getMethod(method, types);
		// Lets reflection call a public method declared on a bridge class that may not be public.
		m.setAccessible(true);
		Object result = m.invoke(bridge, (Object[]) args);
		// Runs what the method posted to the main thread before the caller checks anything.
		shadowOf(Looper.getMainLooper()).idle();
		return result;
	}

	/** Waits until the page was given the script (the app's answer to the page). */
	private static void pageGets(final ShadowWebView page, final String script) throws Exception {
		// waitFor's result is ignored; the assertEquals after it reports the actual last URL when
		// the wait times out.
		waitFor(new Journey.Condition() {
			@Override
			public boolean holds() {
				return script.equals(page.getLastLoadedUrl());
			}
		});
		assertEquals(script, page.getLastLoadedUrl());
	}

	@Test
	public void theCouponCentreListsTheShopsCouponsByFilterAndAReceivedOneShowsInMyCoupons() throws Exception {
		MainActivity main = startAndLogin("lingquan", "lingquan123");
		// Slide 3 of the home carousel leads to the coupon centre.
		CollaCouponCenterActivity centre = open(CollaCouponCenterActivity.class, banner(main, 3));
		String shown = waitForText(centre, "赞拉维亚旗舰店");
		// Shops with coupons are listed with their main business line, and one seeded shop must
		// not be listed.
		assertTrue(shown, shown.contains("数码生活馆") && shown.contains("主营：服装") && !shown.contains("茶香小屋"));
		tapText(centre, "数码生活馆");
		// Tapping a shop opens its page with the shop's ID in the extras.
		assertEquals("2002", next(centre).getStringExtra(AppConfig.SHOP_ID_KEY));

		tap(centre.findViewById(R.id.button_left_layout));
		// The left button filters by category and the right one by coupon amount range; each opens
		// a popup list.
		UserSteps.tap(centre.popup.getContentView(), "服饰/鞋靴");
		UserSteps.gone(centre, "数码生活馆");
		tap(centre.findViewById(R.id.button_right_layout));
		UserSteps.tap(centre.popup.getContentView(), "80以上");
		// Above 80 nothing matches and the empty text shows; the 21 to 40 range brings back the 30
		// coupon with its condition and scope.
		waitForText(centre, "没有满足条件的优惠劵");
		tap(centre.findViewById(R.id.button_right_layout));
		UserSteps.tap(centre.popup.getContentView(), "21-40");
		shown = waitForText(centre, "30 | 使用条件：满199元使用 | 使用范围：指定店铺 | 立即领取");
		assertTrue(shown, !shown.contains("使用条件：无") && !shown.contains("没有满足条件的优惠劵"));

		receive(centre.getWindow().getDecorView(), "30", R.id.button_colla);
		UserSteps.dialog("领取优惠劵成功！");
		// Receiving the same coupon again is refused with a toast instead of a second success
		// dialog.
		receive(centre.getWindow().getDecorView(), "30", R.id.button_colla);
		UserSteps.toast("您已经领取优惠劵，请勿重复领取");

		tab(main, 4);
		main.findViewById(R.id.own_coupon_button_layout).performClick();
		OwnCouponListActivity coupons = openNext(main, OwnCouponListActivity.class);
		// The received coupon is listed with its amount, validity, rule, scope and shop.
		waitForText(coupons, "30 | 2024-01-01~2099-12-31 | 满199.00减30.00 | 指定店铺 | 赞拉维亚旗舰店");
	}

	@Test
	public void aCouponReceivedInTheCentreTakesItsMoneyOffAnOrderOfItsShop() throws Exception {
		MainActivity main = startAndLogin("yongquan", "yongquan123");
		CollaCouponCenterActivity centre = open(CollaCouponCenterActivity.class, banner(main, 3));
		waitForText(centre, "赞拉维亚旗舰店");
		receive(centre.getWindow().getDecorView(), "10", R.id.button_colla);
		UserSteps.dialog("领取优惠劵成功！");

		tab(main, 0);
		tapText(main, "纯棉T恤");
		GoodsDetailActivity goods = openNext(main, GoodsDetailActivity.class);
		waitForText(goods, "纯棉T恤");
		tap(goods.findViewById(R.id.detail_buy));
		CommitBuyNowActivity commit = openNext(goods, CommitBuyNowActivity.class);
		// Before a coupon is chosen, the order is 49.00 and one coupon applies to it.
		waitForText(commit, "实付款：¥49.00");
		waitForText(commit, "1张可用");
		Journey.waitForAnswers();
		Thread.sleep(1050); // the order screen takes one tap a second
		tapText(commit, "优惠券");
		UseCouponsActivity coupons = openNext(commit, UseCouponsActivity.class);
		String shown = waitForText(coupons, "¥ 10.00");
		assertTrue(shown, shown.contains("指定店铺"));
		tapText(coupons, "¥ 10.00");
		UserSteps.finished(coupons);
		returnResult(commit, coupons.getIntent(), coupons);
		// The 10 coupon brings 49.00 down to 39.00.
		waitForText(commit, "实付款：￥39.00");
	}

	@Test
	public void aCouponGoesToEachSignedInUserOnceWhileAnyAreLeft() throws Exception {
		MainActivity main = startFromLauncher();
		CollaCouponCenterActivity centre = open(CollaCouponCenterActivity.class, banner(main, 3));
		waitForText(centre, "鲜果零食铺");
		// When the user is not signed in, receiving opens the login page; after login, tapping
		// again receives the coupon.
		receive(centre.getWindow().getDecorView(), "5", R.id.button_colla);
		logInThere(centre, next(centre), "qiangquan", "qiangquan123");
		receive(centre.getWindow().getDecorView(), "5", R.id.button_colla);
		UserSteps.dialog("领取优惠劵成功！");
		receive(centre.getWindow().getDecorView(), "5", R.id.button_colla);
		UserSteps.toast("您已经领取优惠劵，请勿重复领取");
		// a gone session logs in again: here as another user
		MallApplication.getInstance().getUserSession().setSessionId("gone");
		// Receiving the 10 coupon with a stale session sends the user back to the login page,
		// where another account logs in.
		receive(centre.getWindow().getDecorView(), "10", R.id.button_colla);
		logInThere(centre, next(centre), "manquan", "manquan123");

		// the shop's last coupon is taken: its goods page says so too
		tab(main, 0);
		tapText(main, "每日坚果");
		GoodsDetailActivity goods = openNext(main, GoodsDetailActivity.class);
		waitForText(goods, "领取优惠券");
		tapText(goods, "领取优惠券");
		View popup = null;
		// The coupon popup is held in the formatDialog field of the goods page's format fragment
		// and is read by reflection.
		for (Fragment fragment : goods.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof GoodsFormatFragment) {
				popup = ((PopupWindow) ReflectionHelpers.getField(fragment, "formatDialog")).getContentView();
			}
		}
		// Coupon rows in the goods page's popup use coupon_button instead of the centre's
		// button_colla.
		receive(popup, "5", R.id.coupon_button);
		UserSteps.toast("优惠券已领完");
	}

	@Test
	public void shakingThePhoneWinsACouponWithFallingCoinsAndItShowsInMyCoupons() throws Exception {
		MainActivity main = startAndLogin("yaoyao", "yaoyao123");
		ShakeGetCouponActivity shake = openShake(main);
		// Each shake uses one of the day's chances.
		waitForText(shake, "今天还有3次机会");

		shakeThePhone();
		View won = UserSteps.dialog("摇到一张10.00元优惠券");
		waitForText(shake, "今天还有2次机会");
		// After the win dialog, the parent layout's first child is the falling-coin view.
		ParticleView coins = (ParticleView) ((ViewGroup) shake.findViewById(R.id.parent_layout)).getChildAt(0);
		// Three seconds of main-looper time let the animation run to its end; the particles are
		// read from the view's generator by reflection.
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		List<Particle> fallen = ReflectionHelpers.getField(ReflectionHelpers.getField(coins, "generator"), "particles");
		for (Particle coin : fallen) {
			assertEquals("each coin fell to the foot of the screen", coins.getResources().getDisplayMetrics().heightPixels, coin.getY());
		}

		UserSteps.tap(won, "查看优惠券");
		OwnCouponListActivity coupons = openNext(shake, OwnCouponListActivity.class);
		waitForText(coupons, "10 | 2024-01-01~2099-12-31 | 无 | 全场");
	}

	@Test
	public void aMissOffersAnotherShakeAndNoShakesLeftSaysComeAgainTomorrow() throws Exception {
		MainActivity main = startAndLogin("yaoyici", "yaoyici123");
		ShakeGetCouponActivity shake = openShake(main);
		waitForText(shake, "今天还有3次机会");
		shakeThePhone();
		// For this account the first shake wins and the second misses, and both dialogs offer
		// another shake.
		UserSteps.tap(UserSteps.dialog("摇到一张10.00元优惠券"), "再摇一次");
		shakeThePhone();
		UserSteps.tap(UserSteps.dialog("很遗憾，这次没有摇到优惠券"), "再摇一次");
		waitForText(shake, "今天还有1次机会");

		// the user's other phone takes the day's last shake: this one hears so from the server
		String session = MallApplication.getInstance().getUserSession().getSessionId();
		// Spending the last chance through the server with this session leaves the screen's count
		// stale at 1, so the next shake gets the server's used-up reply.
		UserSteps.call("method", "activity.shake", "userId", "12005", "sessionId", session);
		shakeThePhone();
		// Tapping come-back-tomorrow closes the shake screen.
		UserSteps.tap(UserSteps.dialog("今天的机会已经用完了"), "明天再来");
		UserSteps.finished(shake);

		ShakeGetCouponActivity again = openShake(main);
		// Reopened, the screen reads the real count of 0, and a shake still gets the used-up
		// dialog.
		waitForText(again, "今天还有0次机会");
		shakeThePhone();
		UserSteps.dialog("今天的机会已经用完了");
	}

	@Test
	public void theCardPageShowsTheUsersCardOrderPaysItAndOpensTheCardOrder() throws Exception {
		MainActivity main = startAndLogin("kabao", "kabao123");
		tab(main, 0);
		waitForText(main, "特色频道");
		// This image on the home tab opens the card page.
		tap(main.findViewById(R.id.index_layout_12_image05));
		CardActivity card = openNext(main, CardActivity.class);
		ShadowWebView page = shadowOf((WebView) card.findViewById(R.id.action_webview));
		assertEquals("http://www.store.example/card.html", page.getLastLoadedUrl());
		Object android = page.getJavascriptInterface("android");

		// isBuy answers through a script call to isBuyCallback, checked against the value expected
		// for this account.
		call(android, "isBuy", "1201", "2004");
		pageGets(page, "javascript:isBuyCallback(2)");

		call(android, "actionCommitOrder", "1201", "http://www.store.example/card/order.html");
		// actionCommitOrder opens the card order screen with the card's name, its shop and the
		// total.
		CommitCardActivity commit = openNext(card, CommitCardActivity.class);
		String shown = waitForText(commit, "咖啡电子卡");
		assertTrue(shown, shown.contains("茶香小屋") && shown.contains("合计： ¥100.00"));

		call(android, "actionPay", "C12001");
		// actionPay opens payment for the given order and closes the card page.
		PaymentActivity payment = openNext(card, PaymentActivity.class);
		waitForText(payment, "应付金额：￥100.00");
		assertTrue(card.isFinishing());
		PayPlugin.payNext();
		tapText(payment, "翼支付客户端支付");
		PaymentTest.backFromTheChannel(payment);
		waitForText(openNext(payment, PaySuccessActivity.class), "付款成功");
		assertEquals(102, PaymentTest.status("C12001"));
	}

	@Test
	public void aCardOrderCommittedFromTheCardPageWaitsThereForPayment() throws Exception {
		MainActivity main = startAndLogin("kaxin", "kaxin123");
		tab(main, 0);
		waitForText(main, "特色频道");
		tap(main.findViewById(R.id.index_layout_12_image05));
		CardActivity card = openNext(main, CardActivity.class);
		ShadowWebView page = shadowOf((WebView) card.findViewById(R.id.action_webview));
		Object android = page.getJavascriptInterface("android");
		call(android, "isBuy", "1201", "2004");
		// For this account isBuy answers 0 before the order is committed and 2 after it.
		pageGets(page, "javascript:isBuyCallback(0)");

		call(android, "actionCommitOrder", "1201", "http://www.store.example/card/order.html");
		CommitCardActivity commit = openNext(card, CommitCardActivity.class);
		waitForText(commit, "合计： ¥100.00");
		tapText(commit, "提交订单");
		PaymentActivity payment = openNext(commit, PaymentActivity.class);
		waitForText(payment, "应付金额：￥100.00");

		call(android, "isBuy", "1201", "2004");
		pageGets(page, "javascript:isBuyCallback(2)");
		// Paying from the card page reuses the order that the order screen already made, at the
		// 100.00 total.
		call(android, "actionPay", "card");
		PaymentActivity.PayOrder pay = (PaymentActivity.PayOrder) next(card).getSerializableExtra(PaymentActivity.EXTRA_OBJ);
		PaymentActivity.PayOrder made = (PaymentActivity.PayOrder) payment.getIntent().getSerializableExtra(PaymentActivity.EXTRA_OBJ);
		assertEquals(made.params.orderId, pay.params.orderId);
		assertEquals("100.00", pay.params.payPrice);
	}

	@Test
	public void theCardPageAsksForLoginSendsTheCardByTextAndUploadsAPicture() throws Exception {
		MainActivity main = startFromLauncher();
		tab(main, 0);
		waitForText(main, "特色频道");
		tap(main.findViewById(R.id.index_layout_12_image05));
		CardActivity card = openNext(main, CardActivity.class);
		ShadowWebView page = shadowOf((WebView) card.findViewById(R.id.action_webview));
		final Object android = page.getJavascriptInterface("android");
		// When the user is not logged in, asking for a picture opens the login page; isBuy does
		// the same, and it is that login page that is completed.
		call(android, "actionFindImage");
		assertEquals("choosing a picture asks for login first", LoginActivity.class.getName(),
				next(card).getComponent().getClassName());
		call(android, "isBuy", "1201", "2004");
		logInThere(card, next(card), "huiyuan", "huiyuan123");
		call(android, "isBuy", "1201", "2004");
		pageGets(page, "javascript:isBuyCallback(0)");

		// A number that is too short is refused through SendMessageResult, and a full number is
		// sent and shows in the server's inbox for that number.
		call(android, "actionSMS", "1381200", "卡号8888");
		pageGets(page, "javascript:SendMessageResult(0,\"请输入正确的手机号\")");
		call(android, "actionSMS", "13812000007", "您的咖啡卡 卡号8888");
		pageGets(page, "javascript:SendMessageResult(1,\"发送成功\")");
		assertEquals("您的咖啡卡 卡号8888", UserSteps.call("method", "sms.inbox", "phone", "13812000007")
				.getAsJsonArray().get(0).getAsJsonObject().get("text").getAsString());

		// the page calls from the web view's own thread
		Thread bridge = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					java.lang.reflect.Method findImage = android.getClass().getMethod("actionFindImage");
					findImage.setAccessible(true);
					findImage.invoke(android);
				} catch (ReflectiveOperationException e) {
					throw new AssertionError(e);
				}
			}
		});
		bridge.start();
		bridge.join();
		shadowOf(Looper.getMainLooper()).idle();
		// Item 1 of the source list is the gallery, as the ACTION_PICK intent that follows shows.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		Intent gallery = next(card);
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "card.jpg");
		photo.getParentFile().mkdirs();
		// A real 320x200 JPEG gives the app a file to read and upload.
		ImageIO.write(new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		shadowOf(card).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		waitFor(new Journey.Condition() {
			@Override
			public boolean holds() {
				return page.getLastLoadedUrl().startsWith("javascript:uploadImage(");
			}
		});
		// The uploaded path, with its slash escaped, names the user's ID and a number before .jpg.
		assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().matches("javascript:uploadImage\\(\"upload\\\\/12007-\\d+\\.jpg\"\\)"));
	}

	@Test
	public void theClubOpensFromTheMineTabAndItsPageGetsTheSessionAfterLogin() throws Exception {
		MainActivity main = startFromLauncher();
		tab(main, 4);
		tapText(main, "会员俱乐部");
		ClubWebActivity club = openNext(main, ClubWebActivity.class);
		WebView web = (WebView) club.findViewById(R.id.action_webview);
		ShadowWebView page = shadowOf(web);
		assertEquals("http://club.shop.example/", page.getLastLoadedUrl());
		// the link followed, and the page it opens started as the web view tells its client
		page.getWebViewClient().shouldOverrideUrlLoading(web, "http://club.shop.example/points");
		page.getWebViewClient().onPageStarted(web, "http://club.shop.example/points", null);
		Object club2app = page.getJavascriptInterface("JavaScriptInterfaceObject");
		// Before login the bridge gives the page no session.
		assertNull(call(club2app, "isLogin"));
		// Once login completes, the web view reloads the page it had reached, not the club's start
		// page.
		logInThere(club, next(club), "huiyuan", "huiyuan123");
		assertEquals("the page it was on", "http://club.shop.example/points", page.getLastLoadedUrl());
		// Signed in, the club's own pages get the session ID.
		assertEquals(MallApplication.getInstance().getUserSession().getSessionId(), call(club2app, "isLogin"));
		page.getWebViewClient().shouldOverrideUrlLoading(web, "http://www.other.example/");
		page.getWebViewClient().onPageStarted(web, "http://www.other.example/", null);
		assertNull("another site's page gets no session", call(club2app, "isLogin"));

		tapText(main, "会员俱乐部");
		assertEquals("signed in, the club opens once the session is refreshed", ClubWebActivity.class.getName(),
				next(main).getComponent().getClassName());
	}

	@Test
	public void aVerticalBusinessOpensItsPageForTheSignedInUser() throws Exception {
		MainActivity main = startFromLauncher();
		// When the user is not signed in, slide 4 opens the login page; once logged in, tapping
		// the slide again opens the business page.
		logInThere(main, banner(main, 4), "huiyuan", "huiyuan123");
		VerticalBusinessAction business = open(VerticalBusinessAction.class, banner(main, 4));
		final ShadowWebView page = shadowOf((WebView) business.findViewById(R.id.vertical_business_action_webview));
		waitFor(new Journey.Condition() {
			@Override
			public boolean holds() {
				return page.getLastLoadedUrl() != null;
			}
		});
		// The page URL carries the signed-in user's ID as a query parameter.
		assertEquals("http://www.store.example/business/flight.html?userId=12007", page.getLastLoadedUrl());
		// The finish button closes the screen.
		tap(business.findViewById(R.id.vertical_business_finish));
		assertTrue(business.isFinishing());
	}
}
