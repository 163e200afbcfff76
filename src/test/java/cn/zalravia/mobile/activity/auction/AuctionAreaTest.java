/*
 * Drives the auction screens from MainActivity against the mall server and its seed data.
 * openAuction switches to the home tab, waits for the auction's name in the auction block, taps it
 * and opens AuctionDetailActivity; login goes through startAndLogin with the password every seed
 * auction user shares. Screens are compared as their visible texts joined by " | ", which is why
 * expected strings carry separators. UserSteps helpers tap inside a view and wait for toasts and
 * dialogs. The last test calls the server's order methods directly to check which orders are
 * refused.
 */
package cn.zalravia.mobile.activity.auction;

import static cn.zalravia.mobile.Journey.next;
import static cn.zalravia.mobile.Journey.openNext;
import static cn.zalravia.mobile.Journey.startAndLogin;
import static cn.zalravia.mobile.Journey.startFromLauncher;
import static cn.zalravia.mobile.Journey.tapText;
import static cn.zalravia.mobile.Journey.type;
import static cn.zalravia.mobile.Journey.waitForText;
import static cn.zalravia.mobile.activity.user.UserSteps.call;
import static cn.zalravia.mobile.activity.user.UserSteps.dialog;
import static cn.zalravia.mobile.activity.user.UserSteps.tap;
import static cn.zalravia.mobile.activity.user.UserSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.zalravia.mobile.Journey;
import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.MainActivity;
import cn.zalravia.mobile.activity.pay.PaySuccessActivity;
import cn.zalravia.mobile.activity.pay.PaymentActivity;
import cn.zalravia.mobile.activity.pay.PaymentTest;

import com.pay.plugin.PayPlugin;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Auctions from the home tab's auction block and the mine tab, against the mall server's stand-in. Seed users
 * paimai1 (bids on 青花瓷瓶), paimai2 (buys out 翡翠手镯), paimai3 (pays the deposit for 紫砂壶), paimai4 (my auctions)
 * and paimai5 (orders 黄花梨笔筒, won an hour ago).
 */
@RunWith(RobolectricTestRunner.class)
public class AuctionAreaTest {

	/** From the home tab, the auction its auction block names. */
	private static AuctionDetailActivity openAuction(MainActivity main, String name) throws Exception {
		// Tab 0 first, since the caller may be elsewhere: startAndLogin leaves the main screen on
		// the mine tab, 4.
		Journey.tab(main, 0);
		// The name shows only after the home layout's answer is drawn; tapping earlier would find
		// no view.
		waitForText(main, name);
		// tapText climbs from the name to a clickable parent or list row, as a finger would.
		tapText(main, name);
		return openNext(main, AuctionDetailActivity.class);
	}

	private static MainActivity login(String user) throws Exception {
		return startAndLogin(user, "paimai123");
	}

	@Test
	public void detailShowsTheAuctionItsPriceNowAndLatestBidsAndCountsDown() throws Exception {
		AuctionDetailActivity detail = openAuction(startFromLauncher(), "紫砂壶");

		// Waiting for the leader's masked name makes sure the bid list is drawn before the other
		// texts are checked.
		String screen = waitForText(detail, "张***三");
		// Each expected piece is a run of neighbouring TextView texts in screen order, joined by "
		// | ".
		for (String shown : new String[] {"正在进行", "距离结束还有", "￥130.00", "起拍价 ￥100.00", "加价幅度 ￥10.00",
				"保证金 ￥20.00", "3人报名", "出价记录(3)", "领先 | 张***三 | ￥130.00", "出局 | 拍***四 | ￥120.00", "缴纳保证金"}) {
			assertTrue(shown + " in " + screen, screen.contains(shown));
		}
		// Without a paid deposit the bid button is absent.
		assertFalse("bidding waits for the deposit", screen.contains("我要出价"));
		View clock = detail.findViewById(R.id.auction_time);
		// The clock is read in minutes, then the looper's clock moves on 10 minutes; the
		// difference may be off by 1 when a minute rolls over, e.g. 155 before gives 145 or 144
		// after.
		int before = minutesLeft(clock);
		ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES);
		assertTrue(Journey.text(clock), Math.abs(before - 10 - minutesLeft(clock)) <= 1);
	}

	@Test
	public void priceListShowsEveryBidNewestFirst() throws Exception {
		AuctionDetailActivity detail = openAuction(startFromLauncher(), "紫砂壶");
		// tapText needs the exact text, so the count must be drawn before the row is tapped.
		waitForText(detail, "出价记录(3)");

		tapText(detail, "出价记录(3)");
		AuctionPriceListActivity list = openNext(detail, AuctionPriceListActivity.class);
		String screen = waitForText(list, "李***四");
		// The regex checks the order, newest first: the leader at 130.00, then 120.00, then
		// 110.00; stars and pipes are escaped.
		assertTrue(screen, screen.matches(".*领先 \\| 张\\*\\*\\*三 \\| ￥130.00 .*出局 \\| 拍\\*\\*\\*四 \\| ￥120.00 .*"
				+ "出局 \\| 李\\*\\*\\*四 \\| ￥110.00 .*"));
	}

	@Test
	public void aBidMustRaiseThePriceAndThenLeads() throws Exception {
		AuctionDetailActivity detail = openAuction(login("paimai1"), "青花瓷瓶");
		// One earlier bid is listed, and the bid button shows for this user, who needs no deposit
		// step.
		waitForText(detail, "出价记录(1)");
		waitForText(detail, "我要出价");

		tapText(detail, "我要出价");
		// The bid popup is the latest PopupWindow recorded by the application's shadow.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The popup starts at the current price 310.00 with nothing added, and confirming it
		// unchanged fails.
		assertTrue(Journey.text(popup.getContentView()), Journey.text(popup.getContentView()).contains("￥310.00 | 0.00"));
		tap(popup.getContentView(), "确认出价");
		toast("出价失败!");
		tap(popup.getContentView(), "+");
		// One tap on + adds the 5.0 increment: 310.00 + 5 = 315.00.
		assertTrue(Journey.text(popup.getContentView()).contains("￥315.00 | 5.0"));
		tap(popup.getContentView(), "确认出价");
		toast("出价成功!");
		// The new bid leads under the user's masked name and the former leader is shown as 出局,
		// making two bids.
		String screen = waitForText(detail, "领先 | 拍***一 | ￥315.00");
		assertTrue(screen, screen.contains("出价记录(2)") && screen.contains("出局 | 李***四 | ￥310.00"));
	}

	@Test
	public void buyingOutEndsTheAuctionAndGoesOnToItsOrder() throws Exception {
		MainActivity main = login("paimai2");
		AuctionDetailActivity detail = openAuction(main, "翡翠手镯");
		waitForText(detail, "一口价 ￥800.00");

		tapText(detail, "一口价 ￥800.00");
		// The confirm dialog repeats the price on its second line; 确定 sends the buy-out.
		tap(dialog("您现在以\n一口价 ￥800.00 购买"), "确定");
		toast("一口价出价成功!");
		// A successful buy-out starts the order screen for auction 6003 at once, passing its id as
		// activityId.
		Intent order = next(detail);
		assertEquals(AuctionCommitOrderActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("6003", order.getStringExtra("activityId"));

		// Opening the same auction again shows it ended, with neither the bid nor the buy-out
		// button.
		String screen = waitForText(openAuction(main, "翡翠手镯"), "已结束");
		assertFalse(screen, screen.contains("我要出价") || screen.contains("一口价 ￥800.00"));
	}

	@Test
	public void theDepositIsAskedForBeforeBiddingAndOnceItIsPaidTheUserBids() throws Exception {
		MainActivity main = login("paimai3");
		AuctionDetailActivity detail = openAuction(main, "紫砂壶");
		String screen = waitForText(detail, "缴纳保证金");
		assertFalse(screen, screen.contains("我要出价"));

		tapText(detail, "缴纳保证金");
		BaozhengjinActivity deposit = openNext(detail, BaozhengjinActivity.class);
		waitForText(deposit, "您正在为 紫砂壶 缴纳保证金 ￥20.00");
		tapText(deposit, "提交并支付");
		// With empty fields, the missing name is reported first, as a toast.
		toast("竞拍人姓名不能为空!");
		type(deposit, R.id.bidding_person_name, "王小三");
		type(deposit, R.id.bidding_person_card, "11010119900101");
		type(deposit, R.id.bidding_person_telphone, "13800013003");
		tapText(deposit, "提交并支付");
		// A 14-digit card number is refused through a dialog; the 18-digit one typed next passes.
		tap(dialog("证件号码不正确"), "确定");
		type(deposit, R.id.bidding_person_card, "110101199001011234");
		tapText(deposit, "提交并支付");
		// Valid details open payment for the 20.00 deposit.
		PaymentActivity payment = openNext(deposit, PaymentActivity.class);
		waitForText(payment, "应付金额：￥20.00");
		PayPlugin.payNext();
		tapText(payment, "翼支付客户端支付");
		PaymentTest.backFromTheChannel(payment);
		waitForText(openNext(payment, PaySuccessActivity.class), "付款成功");
		// A fresh detail of the same auction now offers bidding, the deposit having been paid.
		waitForText(openAuction(main, "紫砂壶"), "我要出价");
	}

	@Test
	public void myAuctionsListWonNotWonAndDeposits() throws Exception {
		MainActivity main = login("paimai4");
		// The main screen is still on the mine tab after login, so 我的拍卖 is on screen.
		tapText(main, "我的拍卖");
		MyAuctionActivity mine = openNext(main, MyAuctionActivity.class);

		String won = waitForText(mine, "和田玉摆件");
		assertTrue(won, won.contains("未下单 | 和田玉摆件") && won.contains("成交价: ￥550.00 | 状态: 成功")
				&& won.contains("铜香炉") && won.contains("状态: 流拍 | 支付逾期"));
		// 去下单 belongs to the won auction not yet ordered, 6004.
		tapText(mine, "去下单");
		Intent order = next(mine);
		assertEquals(AuctionCommitOrderActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("6004", order.getStringExtra("activityId"));

		// Switching to the not-won tab loads its own list; 老茶饼 shows that it arrived.
		tapText(mine, "未拍中");
		String notWon = waitForText(mine, "老茶饼");
		assertTrue(notWon, notWon.contains("紫砂壶") && notWon.contains("￥120.00") && notWon.contains("￥80.00"));
		tapText(mine, "查看拍品");
		// Only the started intent is checked; the detail is not opened.
		assertEquals(AuctionDetailActivity.class.getName(), next(mine).getComponent().getClassName());

		// The deposit tab lists one row per deposit.
		tapText(mine, "保证金");
		String deposits = waitForText(mine, "已冻结");
		assertTrue(deposits, deposits.contains("￥150.00 | ￥10.00 | 紫砂壶"));
		ListView list = (ListView) mine.findViewById(R.id.own_bond_listView);
		// The 已解冻 row lies further down, and a ListView only builds rows on screen, so selecting
		// the last row brings it into view.
		list.setSelection(list.getCount() - 1);
		waitForText(mine, "已解冻");
	}

	@Test
	public void theWonAuctionIsOrderedToTheAddressAtItsPriceAndPaymentOpens() throws Exception {
		MainActivity main = login("paimai5");
		tapText(main, "我的拍卖");
		MyAuctionActivity mine = openNext(main, MyAuctionActivity.class);
		waitForText(mine, "未下单 | 黄花梨笔筒");

		tapText(mine, "去下单");
		AuctionCommitOrderActivity order = openNext(mine, AuctionCommitOrderActivity.class);
		// 660.00 is the won price the order is charged; waiting for it means the order's answers
		// have arrived.
		String screen = waitForText(order, "应付: ￥660.00");
		assertTrue(screen, screen.contains("收货人：拍客五") && screen.contains("琉璃厂5号") && screen.contains("黄花梨笔筒")
				&& screen.contains("合计 ￥660.00元"));
		tapText(order, "提交订单");
		// Submitting the order opens payment for the same 660.00.
		waitForText(openNext(order, PaymentActivity.class), "应付金额：￥660.00");

		tapText(main, "我的拍卖");
		// The order now exists, so the auction is listed as unpaid rather than not ordered.
		waitForText(openNext(main, MyAuctionActivity.class), "未支付 | 黄花梨笔筒");
	}

	@Test
	public void onlyTheWinnerOrdersAndOnlyWithin72HoursOfTheEnd() throws Exception {
		MainActivity main = login("paimai4");
		// The session of the logged-in user authorises the direct server calls below.
		String session = ((MallApplication) main.getApplication()).getUserSession().getSessionId();
		// 6001 and 6005 were not won by this user, and 6006 was won more than 72 hours ago; each
		// must be refused with code EO0028 and its own message.
		String[][] refused = { {"6001", "您未拍得该拍品"}, {"6005", "您未拍得该拍品"}, {"6006", "已超过72小时下单期限"} };
		for (String[] auction : refused) {
			// The request's parameters are given as name and value pairs.
			JsonObject answer = call("method", "placeOrder.saveAuctionOrder", "sessionId", session, "activityId", auction[0],
					"receiveId", "13081", "buyNum", "1").getAsJsonObject();
			// The auction id is the assertion message, so a failure names the auction.
			assertEquals(auction[0], "EO0028", answer.get("code").getAsString());
			assertEquals(auction[1], answer.get("message").getAsString());
		}
		// the winner within the time may order: to an address of the winner's
		assertEquals("EO0010", call("method", "placeOrder.findAuctionOrderPrice", "sessionId", session, "activityId", "6004",
				"receiveId", "13081", "buyNum", "1").getAsJsonObject().get("code").getAsString());
	}

	/** the hours and minutes a clock ("h | h | : | m | m | : | s | s") shows, in minutes */
	private static int minutesLeft(View clock) {
		// Splitting "0 | 1 | : | 2 | 5 | : | ..." on " | " puts the hour digits at 0 and 1 and the
		// minute digits at 3 and 4, giving 1 × 60 + 25 = 85.
		String[] digits = Journey.text(clock).split(" \\| ");
		return Integer.parseInt(digits[0] + digits[1]) * 60 + Integer.parseInt(digits[3] + digits[4]);
	}
}
