/*
 * Places orders for each kind of promotion and for an electronic card, starting from the entry the
 * user would open. openFromPush() starts the splash screen with a push payload and returns the
 * screen it opens, while openFromLink() does the same for a link. Each test walks from that screen
 * to the promotion's commit screen, then pay() submits it and checks the payment screen against
 * the price the server set. startGroup() and placesOfMyGroup() are shared by the new group buy
 * tests, the second of which reads the group's places before and after payment.
 */
package cn.zalravia.mobile.activity.order;

import static cn.zalravia.mobile.Journey.openNext;
import static cn.zalravia.mobile.Journey.startAndLogin;
import static cn.zalravia.mobile.Journey.tapText;
import static cn.zalravia.mobile.Journey.waitForText;
import static cn.zalravia.mobile.activity.order.CartCommitTest.later;
import static cn.zalravia.mobile.activity.order.CartCommitTest.openFromLink;
import static cn.zalravia.mobile.activity.order.CartCommitTest.order;
import static cn.zalravia.mobile.activity.order.CartCommitTest.popup;
import static cn.zalravia.mobile.activity.user.UserSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.zalravia.mobile.Journey;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.MainActivity;
import cn.zalravia.mobile.activity.electroniccard.CardActivity;
import cn.zalravia.mobile.activity.goodsandshops.ActionGoodsActivity;
import cn.zalravia.mobile.activity.goodsandshops.GroupByDetailActivity;
import cn.zalravia.mobile.activity.goodsandshops.newgroupbuy.ChildrenGroupbuyActivity;
import cn.zalravia.mobile.activity.goodsandshops.newgroupbuy.NewGroupBuyActivity;
import cn.zalravia.mobile.activity.goodsandshops.newgroupbuy.NewGroupBuyByPayActivity;
import cn.zalravia.mobile.activity.goodsandshops.robbuy.RobBuyDetailActivity;
import cn.zalravia.mobile.activity.pay.PaymentActivity;
import cn.zalravia.mobile.activity.pay.bestone.PayResultActivity;
import cn.zalravia.mobile.activity.splash.SplashActivity;
import cn.zalravia.mobile.activity.user.UserSteps;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Orders of the promotions (flash sale, store activity, group buy, new group buy), from the push message or link a
 * user opens them from, and of an electronic card's page, against the mall server's stand-in (seed users qiansi and
 * qianjiu, the promotions 59xx).
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionOrderTest {

	@Test
	public void flashSaleBuysAtTheSalePriceOnceAUser() throws Exception {
		startAndLogin("qiansi", "qiansi123");
		RobBuyDetailActivity sale = openFromPush("{\"action\":\"killBuy\",\"activityId\":\"5901\"}", RobBuyDetailActivity.class);
		waitForText(sale, "保温杯限时秒杀");
		// The sale screen's buy button leads directly to the flash sale commit screen.
		sale.getBuyNowButton().performClick();
		CommitKillBuyActivity commit = openNext(sale, CommitKillBuyActivity.class);
		waitForText(commit, "实付款：¥27.00");
		pay(commit, "27.00");

		// A second attempt by the same user, after the first order, must be refused with the
		// per-user limit toast.
		RobBuyDetailActivity again = openFromPush("{\"action\":\"killBuy\",\"activityId\":\"5901\"}", RobBuyDetailActivity.class);
		waitForText(again, "保温杯限时秒杀");
		again.getBuyNowButton().performClick();
		openNext(again, CommitKillBuyActivity.class);
		toast("每人限购1件");
	}

	@Test
	public void storeActivityBuysAtTheActivityPrice() throws Exception {
		startAndLogin("qiansi", "qiansi123");
		ActionGoodsActivity action = openFromLink("{\"type\":102,\"id\":\"5921\"}", ActionGoodsActivity.class);
		waitForText(action, "衬衫节");
		action.findViewById(R.id.detail_buy).performClick();
		// The buy popup's confirm view goes on to the commit screen.
		popup(action, "buyPopup").findViewById(R.id.info_update_add_textview).performClick();
		CommitActionBuyActivity commit = openNext(action, CommitActionBuyActivity.class);
		waitForText(commit, "实付款：¥69.00");
		pay(commit, "69.00");
	}

	@Test
	public void groupBuyAndNewGroupBuyOrderAtTheGroupPrices() throws Exception {
		startAndLogin("qiansi", "qiansi123");
		GroupByDetailActivity group = openFromPush("{\"action\":\"groupBuy\",\"activityId\":\"5911\"}", GroupByDetailActivity.class);
		waitForText(group, "手工皂团购");
		group.findViewById(R.id.detail_buy).performClick();
		((TextView) popup(group, "buyPopup").findViewById(R.id.info_num)).setText("2");
		popup(group, "buyPopup").findViewById(R.id.info_update_add_textview).performClick();
		CommitGroupBuyActivity commit = openNext(group, CommitGroupBuyActivity.class);
		waitForText(commit, "实付款：¥24.00");
		pay(commit, "24.00");

		// The same user can then start a new group buy in the same test.
		pay(startGroup(), "10.00");
	}

	@Test
	public void aClearedCountStepsFromNothingAndOrdersOne() throws Exception {
		startAndLogin("qiansi", "qiansi123");
		GroupByDetailActivity group = openFromPush("{\"action\":\"groupBuy\",\"activityId\":\"5911\"}", GroupByDetailActivity.class);
		waitForText(group, "手工皂团购");
		group.findViewById(R.id.detail_buy).performClick();
		View buy = popup(group, "buyPopup");
		TextView count = (TextView) buy.findViewById(R.id.info_num);
		// An empty count must be treated as nothing: reduce leaves it there and plus steps to 1.
		count.setText("");
		buy.findViewById(R.id.info_reduce).performClick();
		buy.findViewById(R.id.info_pluse).performClick();
		assertEquals("1", count.getText().toString());
		// Confirming with an empty count orders one unit: the ¥12.00 total is half the ¥24.00 for
		// two.
		count.setText("");
		buy.findViewById(R.id.info_update_add_textview).performClick();
		waitForText(openNext(group, CommitGroupBuyActivity.class), "实付款：¥12.00");
	}

	@Test
	public void aNewGroupOrderStartsTheLeadersGroupPayingUntilPaid() throws Exception {
		MainActivity main = startAndLogin("qianjiu", "qianjiu123");
		PaymentActivity payment = pay(startGroup(), "10.00");
		// Before payment the leader's place shows it as still paying, and a second place stays
		// open.
		assertEquals("钱***九 | 支付中 |", placesOfMyGroup(main));
		// Queues the result the payment SDK returns next, so the tap below completes as paid.
		PayTask.setNextResult(PayTask.PAID_RESULT);
		tapText(payment, "支付宝支付");
		PayResultActivity result = openNext(payment, PayResultActivity.class);
		waitForText(openNext(result, NewGroupBuyByPayActivity.class), "恭喜您发起来的2人团购成功");
		// Once paid, the paying mark goes and the leader's place remains.
		assertEquals("钱***九 |", placesOfMyGroup(main));
	}

	/** From the mine tab through 我的团 to the page of the user's 手工皂2人团: what its places show (the leader's, the open one). */
	static String placesOfMyGroup(MainActivity main) throws Exception {
		// Finds the group by its line in the user's group list, then opens it by its title.
		ChildrenGroupbuyActivity group = UserSteps.myGroup(main, "手工皂2人团 | 钱***九 | 已有1/2人加入", "手工皂2人团");
		waitForText(group, "我发起的微团");
		return Journey.text(group.findViewById(R.id.group_pepole));
	}

	/** From the new group buy's push message to its order for a group of two. */
	static CommitNewGroupBuyActivity startGroup() throws Exception {
		NewGroupBuyActivity newGroup = openFromPush("{\"action\":\"microGroup\",\"activityId\":\"5931\"}", NewGroupBuyActivity.class);
		waitForText(newGroup, "手工皂拼团");
		Journey.tap(newGroup.findViewById(R.id.new_group_buy_start));
		// The level choice shows in a dialog, so its views are found through the dialog's window.
		View levels = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		UserSteps.tap(levels, "2人 成团价：¥10.00");
		levels.findViewById(R.id.levels_topay).performClick();
		CommitNewGroupBuyActivity commit = openNext(newGroup, CommitNewGroupBuyActivity.class);
		waitForText(commit, "实付款：¥10.00");
		return commit;
	}

	@Test
	public void aCardPageOrdersItsGoodsWithNoAddress() throws Exception {
		MainActivity main = startAndLogin("qiansi", "qiansi123");
		CardActivity card = Journey.open(CardActivity.class,
				new Intent(main, CardActivity.class).putExtra("card_url", "http://www.store.example/card/1907.html"));
		// Takes the object the card page exposes to its JavaScript under the name "android", so
		// the test can call it as the page would.
		Object page = shadowOf((WebView) card.findViewById(R.id.action_webview)).getJavascriptInterface("android");
		java.lang.reflect.Method commitOrder = page.getClass().getMethod("actionCommitOrder", String.class, String.class);
		// Makes the call possible even if the exposed object's class is not public.
		commitOrder.setAccessible(true);
		commitOrder.invoke(page, "1907", "http://www.store.example/card/made.html");
		CommitCardActivity commit = openNext(card, CommitCardActivity.class);
		waitForText(commit, "合计： ¥30.00");
		tapText(commit, "提交订单");
		PaymentActivity payment = openNext(commit, PaymentActivity.class);
		waitForText(payment, "应付金额：￥30.00");
		JsonObject order = order(payment);
		// A card order is sent with dualistic 1 and with an empty receiving address.
		assertEquals(1, order.get("dualistic").getAsInt());
		assertEquals("", order.getAsJsonArray("merchantOrders").get(0).getAsJsonObject().get("recAddress").getAsString());
	}

	/** Submits the order: the payment screen opens for it, at the price the server made it for. */
	static PaymentActivity pay(Activity commit, String price) throws Exception {
		// Submits from the commit screen with the label held in commit_order_text02.
		later(commit, commit.getString(R.string.commit_order_text02));
		PaymentActivity payment = openNext(commit, PaymentActivity.class);
		waitForText(payment, "应付金额：￥" + price);
		// The order the payment screen holds must carry the same price, in yuan, as the screen
		// shows.
		assertEquals(price, order(payment).get("payPriceByYuan").getAsString());
		return payment;
	}

	/** From the launcher, a push message whose action the app opens. */
	public static <T extends Activity> T openFromPush(String json, Class<T> screen) throws Exception {
		Intent push = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
		Bundle data = new Bundle();
		// The payload goes under the key "josn", the key the splash screen reads.
		data.putString("josn", json);
		data.putString("description", "推送");
		push.putExtra("push_data", data);
		// setup() runs the splash screen's lifecycle, which starts the screen for the push action;
		// openNext returns it as the given class.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, push).setup().get();
		return openNext(splash, screen);
	}
}
