/*
 * Robolectric tests that take the app into its two web browser activities and check what the
 * WebView shadow recorded: the URL each browser first loads and the JavaScriptBridge registered
 * under "android". Each test then feeds a followed link and two progress events into the browser's
 * own clients through loadAll. The link must end up loaded in the same WebView, and the progress
 * bar must be hidden once progress reaches 100.
 */
package cn.zalravia.mobile.activity.browser;

import static cn.zalravia.mobile.Journey.openNext;
import static cn.zalravia.mobile.Journey.startAndLogin;
import static cn.zalravia.mobile.Journey.tapText;
import static cn.zalravia.mobile.Journey.waitForText;
import static cn.zalravia.mobile.activity.order.PromotionOrderTest.openFromPush;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.goodsandshops.JavaScriptBridge;
import cn.zalravia.mobile.activity.goodsandshops.newgroupbuy.NewGroupBuyActivity;
import cn.zalravia.mobile.activity.order.OrderDetailsActivity;
import cn.zalravia.mobile.activity.pay.PaymentActivity;
import cn.zalravia.mobile.activity.pay.PaymentTest;
import cn.zalravia.mobile.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/**
 * The two browsers: the rules of a group buy in the normal browser, and an order paid by online banking in the payer
 * browser, each with its web client (links open in it), its chrome client (the progress bar) and the "android" bridge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class BrowserTest {

	@Test
	public void theGroupBuyRulesOpenInTheNormalBrowserWhereLinksStay() throws Exception {
		startAndLogin("maliu", "123456");
		// openFromPush hands this push payload to the app and returns the activity the app opens
		// for it, here the group buy screen for activity 5401.
		NewGroupBuyActivity group = openFromPush("{\"action\":\"microGroup\",\"activityId\":\"5401\"}", NewGroupBuyActivity.class);
		waitForText(group, "纯棉T恤拼团");
		group.findViewById(R.id.rule_new_groupbuy).performClick();
		NormalBrowserActivity browser = openNext(group, NormalBrowserActivity.class);
		ShadowWebView page = shadowOf(browser.webView);
		// The rules button loads the fixed agreement URL, whatever group buy is shown.
		assertEquals(AppConfig.AGREEMENT_URL, page.getLastLoadedUrl());
		assertTrue(page.getJavascriptInterface("android") instanceof JavaScriptBridge);

		// A link the user follows must be loaded by this browser's web client, so it becomes the
		// shadow's last loaded URL.
		loadAll(browser.webView, AppConfig.WEB_BASE_URL + "dist/agreement/privacy.html");
		assertEquals(AppConfig.WEB_BASE_URL + "dist/agreement/privacy.html", page.getLastLoadedUrl());
		assertEquals(View.GONE, browser.progressBar.getVisibility());
	}

	@Test
	public void onlineBankingOpensTheOrdersPayPageInThePayerBrowserAndBackShowsTheOrderStillUnpaid() throws Exception {
		PaymentActivity payment = PaymentTest.payFromDetails(startAndLogin("zhifu6", "zhifu6123"), "30800601", "32.00");
		tapText(payment, "网银支付");
		PayerBrowserActivity browser = openNext(payment, PayerBrowserActivity.class);
		ShadowWebView page = shadowOf(browser.webView);
		assertEquals(AppConfig.SERVER_URL + "/pay?orderId=30800601", page.getLastLoadedUrl());
		assertTrue(page.getJavascriptInterface("android") instanceof JavaScriptBridge);
		// The payment screen finishes once the payer browser opens, so back from the browser
		// cannot return to it.
		assertTrue(payment.isFinishing());

		loadAll(browser.webView, AppConfig.SERVER_URL + "/pay/bank?orderId=30800601");
		assertEquals(View.GONE, browser.progressBar.getVisibility());
		assertEquals(AppConfig.SERVER_URL + "/pay/bank?orderId=30800601", page.getLastLoadedUrl());
		// Back from the payer browser opens the order's details anew instead of returning to
		// payment, and the browser finishes.
		browser.findViewById(R.id.action_back).performClick();
		OrderDetailsActivity details = openNext(browser, OrderDetailsActivity.class);
		waitForText(details, "主订单号：30800601 | 待付款");
		assertTrue(browser.isFinishing());
	}

	/** The page follows a link, as a user taps it, and loads it to the end. */
	static void loadAll(WebView web, String link) {
		ShadowWebView page = shadowOf(web);
		// The shadow WebView does not fetch pages or fire client callbacks itself, so the test
		// calls the registered clients as a real page load would.
		page.getWebViewClient().shouldOverrideUrlLoading(web, link);
		// 40 comes first so the bar is shown mid-load, then 100 marks the end.
		page.getWebChromeClient().onProgressChanged(web, 40);
		page.getWebChromeClient().onProgressChanged(web, 100);
	}
}
