/*
 * Drives the app under Robolectric as a logged-in user, from the cart tab or from a goods link
 * through the order commit screens to payment, and checks what the screens, toasts and the
 * server's copy of each order show. Each test logs in afresh through Journey. The helpers at the
 * end join the screens together: openNext builds the screen that the last one started,
 * returnResult waits for a screen to finish and hands its result back to its opener, and order
 * asks the server for the order that the payment screen carries. Taps on commit screens go through
 * later, which waits for pending answers and then sleeps just over a second before tapping. The
 * class runs on a 4000dp-tall screen configuration.
 */
package cn.zalravia.mobile.activity.order;

import static cn.zalravia.mobile.Journey.next;
import static cn.zalravia.mobile.Journey.open;
import static cn.zalravia.mobile.Journey.openNext;
import static cn.zalravia.mobile.Journey.startAndLogin;
import static cn.zalravia.mobile.Journey.tab;
import static cn.zalravia.mobile.Journey.tapText;
import static cn.zalravia.mobile.Journey.waitFor;
import static cn.zalravia.mobile.Journey.waitForText;
import static cn.zalravia.mobile.activity.user.UserSteps.call;
import static cn.zalravia.mobile.activity.user.UserSteps.dialog;
import static cn.zalravia.mobile.activity.user.UserSteps.finished;
import static cn.zalravia.mobile.activity.user.UserSteps.gone;
import static cn.zalravia.mobile.activity.user.UserSteps.row;
import static cn.zalravia.mobile.activity.user.UserSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.zalravia.mobile.Journey;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.activity.MainActivity;
import cn.zalravia.mobile.activity.address.AddAddressActivity;
import cn.zalravia.mobile.activity.address.CitySelectActivity;
import cn.zalravia.mobile.activity.goodsandshops.goods.GoodsDetailActivity;
import cn.zalravia.mobile.activity.browser.PayerBrowserActivity;
import cn.zalravia.mobile.activity.user.RealNameActivity;
import cn.zalravia.mobile.activity.user.UserSteps;
import cn.zalravia.mobile.activity.splash.SplashActivity;
import cn.zalravia.mobile.chat2.UserInfo2;
import cn.zalravia.mobile.activity.pay.PaymentActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


/**
 * The cart and committing orders, as a user reaches them from the launcher, against the mall server's stand-in (seed
 * users qianyi, qianer, qiansan, qiansi and qianliu, and the goods of the shops 钱记百货 and 花间小铺).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class CartCommitTest {

	@Test
	public void cartGroupsByShopSelectsCountsDeletesAndTotals() throws Exception {
		// Tab 3 is the cart. Waiting for the text of a cart item makes sure the list has come from
		// the server before the screen text is read.
		MainActivity main = startAndLogin("qianliu", "qianliu123");
		tab(main, 3);
		waitForText(main, "限量徽章");
		String screen = Journey.screen(main);
		// Journey.screen flattens the whole screen into one string, so a shop header placed before
		// its goods shows that the cart is grouped by shop.
		assertTrue(screen, screen.indexOf("钱记百货") < screen.indexOf("棉麻衬衫") && screen.indexOf("花间小铺") < screen.indexOf("保温杯"));

		// Checking a single goods row adds only that line, giving a total of 89.00.
		tap(row(main, "棉麻衬衫"), R.id.shoppingcart_checkBox);
		assertEquals("￥89.00", text(main, R.id.shoppingcart_total_price));
		// Checking the shop header's box selects all of that shop's goods. The total rises to
		// 257.00 and the settle button counts 6.
		tap(row(main, "花间小铺"), R.id.shoppingcart_checkBox);
		assertEquals("￥257.00", text(main, R.id.shoppingcart_total_price));
		assertEquals("结算(6)", text(main, R.id.shoppingcart_settle));
		// 全选 toggles here. The first tap leaves nothing selected and the total reads 0.00. The
		// second tap brings the total back to 257.00.
		tapText(main, "全选");
		assertEquals("￥0.00", text(main, R.id.shoppingcart_total_price));
		tapText(main, "全选");
		assertEquals("￥257.00", text(main, R.id.shoppingcart_total_price));

		// One more 保温杯 raises the total from 257.00 to 296.00, so one cup costs 39.00. The test
		// waits for that text because the count change goes through the server first.
		tap(row(main, "保温杯"), R.id.shoppingcart_count_add);
		waitForText(main, "￥296.00");
		// The server refuses to increase the badge. The toast shows 操作失败 and the total stays at
		// 296.00.
		tap(row(main, "限量徽章"), R.id.shoppingcart_count_add);
		toast("操作失败");
		assertEquals("￥296.00", text(main, R.id.shoppingcart_total_price));
		// Tapping the count opens a quantity dialog. A value of 101 is above the stock, so it is
		// refused with a toast.
		tap(row(main, "保温杯"), R.id.shoppingcart_count_textview);
		View edit = dialog("修改购买数量");
		firstEdit(edit).setText("101");
		// The dialog's views are not part of the activity, so its confirm button is reached
		// through ShadowDialog's latest dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button).performClick();
		toast("你输入的商品超过了商品库存数量");

		// The shop header's edit button puts that shop into edit mode. 删除 asks for confirmation
		// before anything is removed.
		tap(row(main, "钱记百货"), R.id.edit_button_textView);
		tapText(main, "删除");
		dialog("确定要删除该商品吗？");
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button).performClick();
		toast("删除成功");
		gone(main, "棉麻衬衫");
		// Leaving the cart tab and coming back makes it show the cart again. 保温杯 then shows x3
		// from the earlier increase, and the deleted shirt is gone.
		tab(main, 0);
		tab(main, 3);
		screen = waitForText(main, "保温杯");
		assertTrue(screen, screen.contains("x3") && !screen.contains("棉麻衬衫"));
	}

	@Test
	public void checkoutWithCouponInvoiceAndRemarkMakesTheOrderEmptiesThoseGoodsAndOpensPayment() throws Exception {
		MainActivity main = startAndLogin("qianyi", "qianyi123");
		tab(main, 3);
		waitForText(main, "手工皂");
		// Two goods are checked and the settle button shows 结算(3), so the text tapped must match
		// that count exactly.
		tap(row(main, "棉麻衬衫"), R.id.shoppingcart_checkBox);
		tap(row(main, "保温杯"), R.id.shoppingcart_checkBox);
		tapText(main, "结算(3)");
		CommitBuyCarActivity commit = openNext(main, CommitBuyCarActivity.class);
		// Before any coupon the amount to pay is ¥225.00, and one coupon is offered. The default
		// address fills the receiver fields.
		waitForText(commit, "实付款：¥225.00");
		String screen = waitForText(commit, "1张可用");
		assertTrue(screen, screen.contains("收货人：钱一") && screen.contains("北京市 北京市 朝阳区建国路1号"));

		// The coupon row is tapped through later because the commit screen takes at most one tap a
		// second.
		later(commit, "优惠券");
		UseCouponsActivity coupons = openNext(commit, UseCouponsActivity.class);
		waitForText(coupons, "全场通用");
		// Picking the 10.00 coupon and handing the result back lowers 225.00 to 215.00. After the
		// update the screen writes the full-width ￥, and each assertion matches its sign exactly.
		tapText(coupons, "¥ 10.00");
		returnResult(commit, coupons);
		waitForText(commit, "实付款：￥215.00");

		// 需要发票 turns the invoice on. The 个人 row then opens the receipt screen, where 单位 switches
		// the title to a company and the name is typed.
		tapText(commit, "需要发票");
		later(commit, "个人");
		ReceiptActivity receipt = openNext(commit, ReceiptActivity.class);
		tapText(receipt, "单位");
		Journey.type(receipt, R.id.workplace_edit, "钱记贸易公司");
		tapText(receipt, "确定");
		returnResult(commit, receipt);
		// The commit screen shows the invoice type and title separated by four spaces. The remark
		// below is set straight on the field, without any tap.
		waitForText(commit, "单位    钱记贸易公司");
		((EditText) commit.findViewById(R.id.goods_list_remark)).setText("请尽快发货");

		// commit_order_text02 is the text of the submit button. Submitting opens PaymentActivity
		// with the amount after the coupon.
		later(commit, commit.getString(R.string.commit_order_text02));
		PaymentActivity payment = openNext(commit, PaymentActivity.class);
		screen = waitForText(payment, "￥215.00");
		assertTrue(screen, screen.contains("钱记贸易公司"));
		// The server's order keeps the remark on its first merchant order and has status 100.
		JsonObject order = order(payment);
		assertEquals("请尽快发货", order.getAsJsonArray("merchantOrders").get(0).getAsJsonObject().get("remark").getAsString());
		assertEquals(100, order.get("status").getAsInt());
		// The cart shown again still holds 手工皂 but no longer holds the two ordered goods.
		tab(main, 0);
		tab(main, 3);
		screen = waitForText(main, "手工皂");
		assertTrue("the ordered goods left the cart: " + screen, !screen.contains("棉麻衬衫") && !screen.contains("保温杯"));
	}

	@Test
	public void buyNowToAnotherAddressWithATypedCouponCodeOpensPaymentForThePriceLeft() throws Exception {
		// openFromLink opens the goods with id 1904 through the splash screen, as a link from
		// outside the app would.
		startAndLogin("qianer", "qianer123");
		GoodsDetailActivity detail = openFromLink("{\"type\":101,\"id\":\"1904\"}", GoodsDetailActivity.class);
		waitForText(detail, "棉麻衬衫");
		// Typing 2 into the quantity before buying gives ¥178.00 for the two pieces. Two coupons
		// are available on the buy-now screen.
		Journey.type(detail, R.id.info_num, "2");
		detail.findViewById(R.id.detail_buy).performClick();
		CommitBuyNowActivity commit = openNext(detail, CommitBuyNowActivity.class);
		waitForText(commit, "实付款：¥178.00");
		String screen = waitForText(commit, "2张可用");
		assertTrue(screen, screen.contains("朝阳路2号"));
		// address_select_right switches from the default address to the user's other address, the
		// one on 体育西路3号.
		later(commit, R.id.address_select_right);
		waitForText(commit, "广东省 广州市 天河区体育西路3号");

		later(commit, "优惠券");
		UseCouponsActivity coupons = openNext(commit, UseCouponsActivity.class);
		waitForText(coupons, "满100.00元减20.00元");
		// The typed-code path is checked in order. CP0000 is unknown, CP9203 is out of its valid
		// period, and CP9202 is accepted and closes the coupon screen.
		tapText(coupons, "输入优惠券");
		Journey.type(coupons, R.id.coupons_input_code, "CP0000");
		tapText(coupons, "使用");
		toast("优惠券不存在");
		Journey.type(coupons, R.id.coupons_input_code, "CP9203");
		tapText(coupons, "使用");
		toast("该优惠券不在有效期内");
		Journey.type(coupons, R.id.coupons_input_code, "CP9202");
		tapText(coupons, "使用");
		returnResult(commit, coupons);
		// The accepted coupon takes 20.00 off, so 178.00 becomes 158.00. The server's
		// couponMoneyShow reads 20.00 as well.
		waitForText(commit, "实付款：￥158.00");

		later(commit, commit.getString(R.string.commit_order_text02));
		PaymentActivity payment = openNext(commit, PaymentActivity.class);
		screen = waitForText(payment, "￥158.00");
		assertTrue(screen, screen.contains("体育西路3号"));
		assertEquals("20.00", order(payment).get("couponMoneyShow").getAsString());
	}

	@Test
	public void crossBorderGoodsWantTheIdCheckThenAnAddedAddressAndPayAtTheCrossBorderPayPage() throws Exception {
		// Cross-border goods open the real-name screen on the first buy tap. Only after it is
		// saved and finished does the second buy tap open CommitAcrossBorderActivity.
		startAndLogin("qiansan", "qiansan123");
		GoodsDetailActivity detail = openFromLink("{\"type\":101,\"id\":\"1901\"}", GoodsDetailActivity.class);
		waitForText(detail, "跨境奶粉");
		detail.findViewById(R.id.detail_buy).performClick();
		RealNameActivity realName = openNext(detail, RealNameActivity.class);
		Journey.type(realName, R.id.real_name_input_name, "钱三");
		Journey.type(realName, R.id.real_name_input_certificate, "110101199303033333");
		Journey.type(realName, R.id.real_name_input_telephone, "13809000003");
		Journey.type(realName, R.id.real_name_input_email, "qiansan@example.com");
		tapText(realName, "保存");
		finished(realName);

		detail.findViewById(R.id.detail_buy).performClick();
		CommitAcrossBorderActivity commit = openNext(detail, CommitAcrossBorderActivity.class);
		// The commit screen opens with the commit_order_text05 toast and a 添加收货地址 entry.
		toast(commit.getString(R.string.commit_order_text05));
		tapText(commit, "添加收货地址");
		// The started intent is kept with next and then opened by hand. Journey.returnResult later
		// needs that same intent to hand the new address back.
		Intent addIntent = next(commit);
		AddAddressActivity add = open(AddAddressActivity.class, addIntent);
		Journey.type(add, R.id.address_other_name_edt, "家");
		Journey.type(add, R.id.address_consignee_name_edt, "钱三");
		Journey.type(add, R.id.address_telephone_edt, "13809000003");
		Journey.type(add, R.id.address_edt, "光华路3号");
		add.findViewById(R.id.select_city_tv).performClick();
		Intent regionIntent = next(add);
		CitySelectActivity regions = open(CitySelectActivity.class, regionIntent);
		// The region screen loads each level after the pick before it, so each name is waited for
		// before it is tapped.
		for (String name : new String[] { "广东省", "广州市", "天河区" }) {
			waitForText(regions, name);
			UserSteps.tap(regions, name);
		}
		Journey.returnResult(add, regionIntent, regions);
		tapText(add, "保存");
		toast("添加成功");
		Journey.returnResult(commit, addIntent, add);
		// With the added address the screen reads ¥218.90 and shows 19.90 among its amounts.
		// 218.90 − 19.90 = 199.00.
		String screen = waitForText(commit, "实付款：¥218.90");
		assertTrue(screen, screen.contains("光华路3号") && screen.contains("19.90"));

		later(commit, commit.getString(R.string.commit_order_text02));
		// Submitting a cross-border order starts PayerBrowserActivity instead of PaymentActivity.
		// Its url ends in crosspay?orderId= followed by the intent's orderId extra.
		Intent pay = next(commit);
		assertEquals(PayerBrowserActivity.class.getName(), pay.getComponent().getClassName());
		assertTrue(pay.getStringExtra("url"), pay.getStringExtra("url").endsWith("crosspay?orderId=" + pay.getStringExtra("orderId")));
	}

	@Test
	public void selfPickupShowsThePlacesAndPriceAndWantsAPlaceAndAPhoneBeforeItOrders() throws Exception {
		// Goods 1902 are sold for self-pickup, so buying them opens CommitOrderSelfActivity. That
		// screen lists the shop's pickup place and the amount due.
		startAndLogin("qiansi", "qiansi123");
		GoodsDetailActivity detail = openFromLink("{\"type\":101,\"id\":\"1902\"}", GoodsDetailActivity.class);
		waitForText(detail, "自提鲜花");
		detail.findViewById(R.id.detail_buy).performClick();
		CommitOrderSelfActivity commit = openNext(detail, CommitOrderSelfActivity.class);
		String screen = waitForText(commit, "应付金额：¥99.00");
		assertTrue(screen, screen.contains("上海市浦东新区世纪大道100号花间小铺"));
		// The checks run in order. An empty phone is refused first, and only with a phone typed
		// does a missing pickup place get refused.
		later(commit, commit.getString(R.string.commit_order_text02));
		toast("手机号码不能为空！");
		Journey.type(commit, R.id.commit_self_phone_et, "13809000004");
		later(commit, commit.getString(R.string.commit_order_text02));
		toast("请选择自提地址！");
		tapText(commit, "上海市浦东新区世纪大道100号花间小铺");
		later(commit, commit.getString(R.string.commit_order_text02));
		PaymentActivity payment = openNext(commit, PaymentActivity.class);
		screen = waitForText(payment, "应付金额：￥99.00");
		assertTrue(screen, screen.contains("提货地址： 上海市浦东新区世纪大道100号花间小铺"));
		// The server marks a self-pickup order with addressType 102.
		assertEquals(102, order(payment).get("addressType").getAsInt());
	}

	@Test
	public void aSelfPickupOrderTakesTheCouponItShows() throws Exception {
		startAndLogin("qianyi", "qianyi123");
		GoodsDetailActivity detail = openFromLink("{\"type\":101,\"id\":\"1902\"}", GoodsDetailActivity.class);
		waitForText(detail, "自提鲜花");
		detail.findViewById(R.id.detail_buy).performClick();
		CommitOrderSelfActivity commit = openNext(detail, CommitOrderSelfActivity.class);
		waitForText(commit, "应付金额：¥99.00");
		// The self-pickup screen also offers coupons. The 8.00 one takes 99.00 down to 91.00, and
		// payment asks for that amount.
		later(commit, "优惠券");
		UseCouponsActivity coupons = openNext(commit, UseCouponsActivity.class);
		waitForText(coupons, "满50.00元减8.00元");
		tapText(coupons, "¥ 8.00");
		returnResult(commit, coupons);
		waitForText(commit, "应付金额：¥91.00");
		Journey.type(commit, R.id.commit_self_phone_et, "13809000001");
		tapText(commit, "上海市浦东新区世纪大道100号花间小铺");
		later(commit, commit.getString(R.string.commit_order_text02));
		waitForText(openNext(commit, PaymentActivity.class), "应付金额：￥91.00");
	}

	@Test
	public void anAgentTakesInTheParcelForAChangedReceiverAfterTheRulesAreAgreedTo() throws Exception {
		startAndLogin("qiansi", "qiansi123");
		GoodsDetailActivity detail = openFromLink("{\"type\":101,\"id\":\"1903\"}", GoodsDetailActivity.class);
		waitForText(detail, "5kg");
		detail.findViewById(R.id.detail_buy).performClick();
		// The size options live in the detail screen's skuPopup field. The popup is measured and
		// laid out by hand, 1080 wide and 100000 tall, so its options have sizes before they are
		// tapped.
		View popup = popup(detail, "skuPopup");
		popup.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
		popup.layout(0, 0, 1080, 100000);
		UserSteps.tap(popup, "10kg");
		// Picking 10kg makes the popup show a stock of 20. Buying now at that size gives ¥109.00.
		waitFor(shown(popup, "(库存20件)"));
		Journey.tap(popup.findViewById(R.id.mode_nothing_layout_buy_now));
		CommitBuyNowActivity commit = openNext(detail, CommitBuyNowActivity.class);
		waitForText(commit, "实付款：¥109.00");

		// 选择代收点 opens the agent screen, which starts with the user as receiver. The agreement link
		// opens RulesMessageActivity, and the receiver row opens ModifReceviePersonActivity to
		// change the name.
		later(commit, "选择代收点");
		CollectTheExpressAddress agents = openNext(commit, CollectTheExpressAddress.class);
		waitForText(agents, "收件人:钱四");
		tapText(agents, "《代收货服务协议》");
		waitForText(openNext(agents, RulesMessageActivity.class), "代收货服务协议");
		tapText(agents, "收件人:钱四");
		ModifReceviePersonActivity receiver = openNext(agents, ModifReceviePersonActivity.class);
		Journey.type(receiver, R.id.collect_recevie_name_editText, "钱小四");
		tapText(receiver, "确定");
		returnResult(agents, receiver);
		waitForText(agents, "收件人:钱小四");
		// the user picks a province once the areas have come
		Journey.waitForAnswers();
		tapText(agents, "选择省");
		// The province list is on screen once 广东省 shows. Tapping 北京市 replaces the list, and
		// waiting for 广东省 to disappear tells that the city level has replaced it. 北京市 is then
		// tapped again as the city, and 朝阳区 as the district.
		final View regions = agents.regionPopup.getContentView();
		waitFor(shown(regions, "广东省"));
		UserSteps.tap(regions, "北京市");
		waitFor(new Journey.Condition() {
			@Override
			public boolean holds() {
				return Journey.viewWithText(regions, "广东省") == null;
			}
		});
		UserSteps.tap(regions, "北京市");
		waitFor(shown(regions, "朝阳区"));
		UserSteps.tap(regions, "朝阳区");
		waitForText(agents, "地址: 北京市朝阳区建国路甲1号代收点");
		// The agreement text and its checkbox are both tapped before 确定 closes the agent screen.
		tapText(agents, "我已阅读并同意");
		Journey.tap(agents.findViewById(R.id.collect_address_checkbox));
		tapText(agents, "确定");
		returnResult(commit, agents);
		String screen = waitForText(commit, "北京市朝阳区建国路甲1号代收点");
		// The commit screen now shows the agent point with the changed receiver, and offers 选择常用地址
		// to go back to a saved address.
		assertTrue(screen, screen.contains("收货人: 钱小四") && screen.contains("选择常用地址"));

		later(commit, commit.getString(R.string.commit_order_text02));
		PaymentActivity payment = openNext(commit, PaymentActivity.class);
		screen = waitForText(payment, "应付金额：￥109.00");
		assertTrue(screen, screen.contains("收货人： 钱小四"));
		JsonObject order = order(payment);
		// An agent pickup order has addressType 101. Its first merchant order carries the agent
		// point as recAddress.
		assertEquals(101, order.get("addressType").getAsInt());
		assertEquals("北京市朝阳区建国路甲1号代收点", order.getAsJsonArray("merchantOrders").get(0).getAsJsonObject().get("recAddress").getAsString());
	}

	/** Taps the text a moment after the last tap (the order screens take one tap a second, by the wall clock). */
	static void later(Activity activity, String text) throws InterruptedException {
		// Waiting for answers first lets earlier requests settle. The 1050 ms sleep is 50 ms over
		// the one-second gap.
		Journey.waitForAnswers();
		Thread.sleep(1050);
		tapText(activity, text);
	}

	/**
	 * The same pacing as the text form, for a view found by id.
	 */
	static void later(Activity activity, int id) throws InterruptedException {
		Journey.waitForAnswers();
		Thread.sleep(1050);
		Journey.tap(activity.findViewById(id));
	}

	/** A link to the app (a shared goods or activity) opened from another app. */
	static <T extends Activity> T openFromLink(String json, Class<T> screen) throws Exception {
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zalravia://open?json=" + Uri.encode(json)));
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
		return openNext(splash, screen);
	}

	/** The order the payment screen is for, as the server has it. */
	static JsonObject order(PaymentActivity payment) throws Exception {
		// The order id comes from the PayOrder extra that the payment screen was opened with. The
		// session id comes from the application's user session, and the two are sent to
		// mall.order.orderDetail.
		PaymentActivity.PayOrder pay = (PaymentActivity.PayOrder) payment.getIntent().getSerializableExtra(PaymentActivity.EXTRA_OBJ);
		UserInfo2 session = ((MallApplication) payment.getApplication()).getUserSession();
		return call("method", "mall.order.orderDetail", "sessionId", session.getSessionId(), "orderId", pay.params.orderId)
				.getAsJsonObject();
	}

	/** What the screen's popup (its field of that name) shows. */
	static View popup(Activity screen, String name) throws Exception {
		// The field is looked up on the screen's own class and then on each superclass in turn.
		// The loop ends only when some class declares the field, and the field's value must be a
		// PopupWindow.
		for (Class<?> type = screen.getClass(); ; type = type.getSuperclass()) {
			try {
				java.lang.reflect.Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return ((android.widget.PopupWindow) field.get(screen)).getContentView();
			} catch (NoSuchFieldException e) {
				// in the superclass
			}
		}
	}

	/**
	 * Builds a condition for waitFor that holds once any view under root shows the text.
	 */
	static Journey.Condition shown(final View root, final String text) {
		return new Journey.Condition() {
			@Override
			public boolean holds() {
				return Journey.viewWithText(root, text) != null;
			}
		};
	}

	/**
	 * Finds the view with that id inside the given row and taps it, for example the checkbox or
	 * the count button of a cart line.
	 */
	static void tap(View row, int id) {
		Journey.tap(row.findViewById(id));
	}

	/** The first text field under root. */
	static EditText firstEdit(View root) {
		// Searches depth-first, trying children in order. It returns null when no EditText lies
		// under root.
		if (root instanceof EditText) {
			return (EditText) root;
		}
		for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
			EditText found = firstEdit(((android.view.ViewGroup) root).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Hands the result the screen finished with back to the screen that opened it. */
	static void returnResult(Activity opener, final Activity opened) throws Exception {
		// Waits until the opened screen is finishing and fails with its class name if it never
		// finishes. The opened screen's own intent is then passed as the request it answers.
		assertTrue(opened.getClass().getSimpleName() + " finished", waitFor(new Journey.Condition() {
			@Override
			public boolean holds() {
				return opened.isFinishing();
			}
		}));
		Journey.returnResult(opener, opened.getIntent(), opened);
	}

	/**
	 * Assumes the view with that id is a TextView.
	 */
	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
