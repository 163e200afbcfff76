/*
 * Payment journeys through each channel. Each test reaches the cashier, from the cart or through
 * payFromDetails. Before tapping a channel it tells that channel's library whether to pay the next
 * request, then simulates coming back from the channel's app with a pause and resume. It then
 * checks both the result screen and the server's status. A channel left untold pays nothing, so
 * unpaid outcomes are checked as a fail or unfinished screen with status 100, and paid ones as a
 * success screen with 102. The helpers at the end are public where PayByAnotherTest reuses them.
 */
package cn.zalravia.mobile.activity.pay;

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
import static cn.zalravia.mobile.activity.user.UserSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.zalravia.mobile.Journey;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.MainActivity;
import cn.zalravia.mobile.activity.order.CommitBuyCarActivity;
import cn.zalravia.mobile.activity.order.OrderDetailsActivity;
import cn.zalravia.mobile.activity.order.OrderListActivity;
import cn.zalravia.mobile.activity.pay.bestone.PayResultActivity;
import cn.zalravia.mobile.activity.user.UserSteps;

import com.alipay.sdk.app.PayTask;
import com.pay.plugin.PayPlugin;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.uppay.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * Paying an order against the mall server's stand-in, through each channel's stand-in (seed users zhifu1-zhifu5, each
 * with an order of their own): a channel pays nothing unless the test makes it pay, and the order is paid only when
 * the server says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class PaymentTest {

	@Test
	public void anOrderMadeInTheCartStaysUnpaidAfterBestpayPaidNothingAndIsPaidWhenItPays() throws Exception {
		MainActivity main = startAndLogin("zhifu1", "zhifu1123");
		tab(main, 3);
		waitForText(main, "棉麻衬衫");
		// Ticking only this row's checkbox selects one item, which is why the settle button reads
		// 結算(1) as 结算(1).
		Journey.tap(row(main, "棉麻衬衫").findViewById(R.id.shoppingcart_checkBox));
		tapText(main, "结算(1)");
		CommitBuyCarActivity commit = openNext(main, CommitBuyCarActivity.class);
		waitForText(commit, "实付款：¥89.00");
		// The submit tap comes right after the settle tap, so later waits past the screens'
		// one-tap-a-second rule; the button text comes from the app's resources.
		later(commit, commit.getString(R.string.commit_order_text02));
		PaymentActivity payment = openNext(commit, PaymentActivity.class);
		String screen = waitForText(payment, "应付金额：￥89.00");
		assertTrue(screen, screen.contains("收货人： 付一") && screen.contains("翼支付客户端支付") && screen.contains("微信支付")
				&& screen.contains("翼支付账户余额支付") && screen.contains("支付宝支付") && screen.contains("银联支付"));
		// An order made in the cart has no fixed number, so its id is read from the cashier.
		String orderId = payment.orderId;

		tapText(payment, "翼支付客户端支付");
		// No payNext was called, so the channel paid nothing and returning leads to the fail
		// screen.
		backFromTheChannel(payment);
		PayFailActivity fail = openNext(payment, PayFailActivity.class);
		waitForText(fail, "付款失败");
		assertEquals(100, status(orderId));
		tab(main, 4);
		tapText(main, "我的订单");
		OrderListActivity orders = openNext(main, OrderListActivity.class);
		// The order list shows the new order's id next to its unpaid status.
		waitForText(orders, orderId + " | 待付款");

		// The fail screen's pay button reopens the cashier for the same order.
		Journey.tap(fail.findViewById(R.id.pay_imageview));
		PaymentActivity again = openNext(fail, PaymentActivity.class);
		PayPlugin.payNext();
		tapText(again, "翼支付客户端支付");
		backFromTheChannel(again);
		waitForText(openNext(again, PaySuccessActivity.class), "付款成功");
		assertEquals(102, status(orderId));
	}

	@Test
	public void weChatGetsItsPrepayFromTheServerAndPaysWhenItPays() throws Exception {
		PaymentActivity payment = payFromDetails(startAndLogin("zhifu2", "zhifu2123"), "30800201", "32.00");
		// Tells the WeChat library to pay the next request before the channel is tapped.
		WXAPIFactory.payNext();
		tapText(payment, "微信支付");
		backFromTheChannel(payment);
		waitForText(openNext(payment, PaySuccessActivity.class), "付款成功");
		assertEquals(102, status("30800201"));
	}

	@Test
	public void alipayThroughTheNetPayGatewayShowsItsResultAndTheServerHasTheOrderPaidOnlyOnceItPays() throws Exception {
		PaymentActivity payment = payFromDetails(startAndLogin("zhifu3", "zhifu3123"), "30800301", "89.00");
		tapText(payment, "支付宝支付");
		PayResultActivity result = openNext(payment, PayResultActivity.class);
		// With no result set, Alipay reports the payment unfinished, and the cashier finishes
		// itself once the result screen opens.
		waitForText(result, "支付未完成，请以订单状态为准");
		assertTrue(payment.isFinishing());
		assertEquals(100, status("30800301"));

		tapText(result, "查看订单");
		OrderDetailsActivity details = openNext(result, OrderDetailsActivity.class);
		waitForText(details, "待付款");
		tapText(details, "立即付款");
		PaymentActivity again = openNext(details, PaymentActivity.class);
		PayTask.setNextResult(PayTask.PAID_RESULT);
		tapText(again, "支付宝支付");
		// The result screen only says to trust the order's status, so the server's status is
		// checked next.
		waitForText(openNext(again, PayResultActivity.class), "支付成功，请以订单状态为准");
		assertEquals(102, status("30800301"));
	}

	@Test
	public void unionPayGetsItsTradeNumberThroughTheGatewayAndPaysWhenItPays() throws Exception {
		PaymentActivity payment = payFromDetails(startAndLogin("zhifu4", "zhifu4123"), "30800401", "47.00");
		// The UnionPay screen answers "success" and finishes at once, after which the cashier
		// resumes.
		PayActivity.setNextResult("success");
		tapText(payment, "银联支付");
		PayActivity unionPay = openNext(payment, PayActivity.class);
		assertTrue(unionPay.isFinishing());
		backFromTheChannel(payment);
		waitForText(openNext(payment, PaySuccessActivity.class), "付款成功");
		assertEquals(102, status("30800401"));
	}

	@Test
	public void theBesttoneBalancePaysWithItsPasswordWhenItIsEnough() throws Exception {
		MainActivity main = startAndLogin("zhifu5", "zhifu5123");
		PaymentActivity payment = payFromDetails(main, "30800502", "89.00");
		// This order's 89.00 is more than the balance holds, so only the insufficient-balance
		// dialog shows.
		tapText(payment, "翼支付账户余额支付");
		dialog("您的账户余额不足");

		payment = payFromDetails(main, "30800501", "32.00");
		tapText(payment, "翼支付账户余额支付");
		// This attempt ends on the fail screen and the order stays unpaid.
		payWithPassword("111111");
		PayFailActivity fail = openNext(payment, PayFailActivity.class);
		assertEquals(100, status("30800501"));

		Journey.tap(fail.findViewById(R.id.pay_imageview));
		payment = openNext(fail, PaymentActivity.class);
		// call sends a request straight to the server; besttone.payNext for this user lets the
		// next balance payment go through, which the second password attempt then uses.
		call("method", "besttone.payNext", "userId", "18005");
		tapText(payment, "翼支付账户余额支付");
		payWithPassword("135790");
		waitForText(openNext(payment, PaySuccessActivity.class), "付款成功");
		assertEquals(102, status("30800501"));
	}

	@Test
	public void leavingUnpaidFromTheOrderOnlyClosesAndAnOrderCostingNothingIsPaidByTheServer() throws Exception {
		MainActivity main = startAndLogin("zhifu7", "zhifu7123");
		PaymentActivity payment = payFromDetails(main, "30800801", "89.00");
		// Leaving the cashier asks for confirmation first; after confirming, it only finishes and
		// starts no other screen.
		payment.onBackPressed();
		UserSteps.tap(dialog("订单尚未支付，确定要离开收银台吗？"), "确定离开");
		assertTrue(payment.isFinishing());
		assertNull(shadowOf(payment).getNextStartedActivity());

		// An order costing 0.00 goes to the success screen and is paid by the server; the other
		// order, left unpaid above, stays at 100.
		payment = payFromDetails(main, "30800802", "0.00");
		tapText(payment, "翼支付客户端支付");
		waitForText(openNext(payment, PaySuccessActivity.class), "付款成功");
		assertEquals(102, status("30800802"));
		assertEquals(100, status("30800801"));
	}

	/** Types the pay password into the balance's dialog and confirms. */
	static void payWithPassword(String password) throws Exception {
		// Waits for the password dialog, found by its cancel text.
		dialog("取消");
		((EditText) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_main)).getChildAt(0))
				.setText(password);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button).performClick();
		// The payment's answers must arrive before the caller looks for the result screen.
		Journey.waitForAnswers();
	}

	/** From the mine tab to the order's details, and from there to paying it. */
	public static PaymentActivity payFromDetails(MainActivity main, String orderId, String price) throws Exception {
		tab(main, 4);
		tapText(main, "我的订单");
		OrderListActivity orders = openNext(main, OrderListActivity.class);
		waitForText(orders, orderId);
		tapText(orders, orderId);
		OrderDetailsActivity details = openNext(orders, OrderDetailsActivity.class);
		waitForText(details, "立即付款");
		tapText(details, "立即付款");
		PaymentActivity payment = open(PaymentActivity.class, next(details));
		// Waiting for the amount also confirms the cashier opened for the intended order.
		waitForText(payment, "应付金额：￥" + price);
		return payment;
	}

	/** The user comes back from the channel's app (the payment screen pauses and resumes). */
	public static void backFromTheChannel(Activity payment) throws Exception {
		// Waits for the channel request's answers first, then pauses and resumes the cashier as
		// leaving for the channel's app and coming back would.
		Journey.waitForAnswers();
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(payment);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(payment);
		// The answers to what the cashier does on resume arrive before the caller looks for the
		// next screen.
		Journey.waitForAnswers();
	}

	/** The order's status on the server as the app has it (100 unpaid, 102 paid), as anyone with its number asks. */
	public static int status(String orderId) throws Exception {
		return call("method", "mall.order.payByAnotherInfo", "orderId", orderId).getAsJsonObject().get("status").getAsInt();
	}

	/** Taps the text a moment after the last tap (the order screens take one tap a second, by the wall clock). */
	static void later(Activity activity, String text) throws InterruptedException {
		// Pending answers finish first, and 1050 ms is just over a second, so the tap lands
		// outside the window of the previous tap.
		Journey.waitForAnswers();
		Thread.sleep(1050);
		tapText(activity, text);
	}
}
