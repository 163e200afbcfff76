package com.solvilor.netpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;

import com.alipay.sdk.app.PayTask;
import com.solvilor.netpay.business.BestTonePay;
import com.solvilor.netpay.business.exception.BestToneException;
import com.solvilor.netpay.util.DateUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.unionpay.uppay.PayActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The Besttone net-pay SDK: its pay request goes to the bank-select server (a local HTTP server here),
 * the answer's MD5 signature is checked, and the order is handed to the channel that bankId names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NetPayTest {

	private static final String DATA_KEY = "k3y";
	private static final String ALIPAY_TN = "{\"partner\":\"2088\",\"out_trade_no\":\"A1\",\"total_fee\":\"0.01\"}";

	private static HttpServer server;
	private static File cfgApk;
	private static volatile String answer;
	private static volatile int requests;

	private Activity activity;

	@Before
	public void setUp() throws Exception {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/bankSelect", new HttpHandler() {
				@Override
				public void handle(HttpExchange exchange) throws java.io.IOException {
					requests++;
					byte[] body = answer.getBytes("UTF-8");
					exchange.sendResponseHeaders(200, body.length);
					OutputStream out = exchange.getResponseBody();
					out.write(body);
					out.close();
				}
			});
			server.start();
			cfgApk = writeConfigApk("mode=01\n"
					+ "yinlian=UPOP\nzhifubao=ALIPAY\nyizhifu=BESTPAY\nweixin=WXPAY\n"
					+ "yinlianMode=01\n"
					+ "notNullFields=bankId,orderId\n"
					+ "orderInfoFields=partner,out_trade_no,total_fee\n"
					+ "responseSignFields=respCode,tn\n"
					+ "errorReply=9999:\u7cfb\u7edf\u7e41\u5fd9\n"
					+ "dataKey=" + DATA_KEY + "\n"
					+ "bankSelectUrl_01=http://127.0.0.1:" + server.getAddress().getPort() + "/bankSelect\n");
		}
		requests = 0;
		activity = Robolectric.buildActivity(Activity.class).create().get();
		AssetManager assets = activity.getApplicationContext().getAssets();
		AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, cfgApk.getAbsolutePath());
	}

	@Test
	public void alipayOrderIsSignCheckedAndReportedUnpaid() throws Exception {
		answer = signedAnswer("0000", ALIPAY_TN);

		new BestTonePay(activity, Activity.class).pay(payInfo("ALIPAY"));

		Intent result = shadowOf(activity).getNextStartedActivity();
		assertEquals(PayTask.UNPAID_RESULT, result.getStringExtra("alipayResult"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void unionPayGetsTheTnOfTheAnswer() throws Exception {
		answer = signedAnswer("0000", "{\"tn\":\"201601011234\"}");

		new BestTonePay(activity, Activity.class).pay(payInfo("UPOP"));

		Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(PayActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("201601011234", started.getStringExtra("tn"));
		assertEquals("01", started.getStringExtra("mode"));
	}

	@Test
	public void answerWithWrongSignatureIsRefused() throws Exception {
		answer = "respCode=0000&tn=" + ALIPAY_TN + "&signValue=" + md5("0000|" + ALIPAY_TN + "other");

		assertPayFails(payInfo("ALIPAY"), "\u54cd\u5e94\u6570\u636e\u6570\u5b57\u7b7e\u540d\u6821\u9a8c\u51fa\u9519\uff0c\u4ea4\u6613\u975e\u6cd5");
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void errorCodeOfTheAnswerIsReportedWithItsMessage() throws Exception {
		answer = signedAnswer("9999", ALIPAY_TN);

		assertPayFails(payInfo("ALIPAY"), "\u7cfb\u7edf\u7e41\u5fd9");
	}

	@Test
	public void missingRequiredFieldStopsBeforeTheRequest() throws Exception {
		Map<String, String> info = payInfo("ALIPAY");
		info.remove("orderId");

		assertPayFails(info, "orderId\u4e3a\u5fc5\u586b\u53c2\u6570\uff0c\u4e0d\u5141\u8bb8\u4e3a\u7a7a");
		assertEquals(0, requests);
	}

	@Test
	public void userTimeIsSpelledOutInChinese() {
		assertEquals("2012\u5e7401\u670801\u65e5 13:23:34", DateUtil.formatUserTime("20120101132334"));
		assertEquals("", DateUtil.formatUserTime("  "));
		assertEquals("2012-01-01 13:23:34", DateUtil.displayDateTimeForUser("20120101132334"));
	}

	private void assertPayFails(Map<String, String> info, String detail) throws Exception {
		try {
			new BestTonePay(activity, Activity.class).pay(info);
			fail("pay should fail");
		} catch (BestToneException e) {
			assertEquals(detail, e.getM_detail());
		}
	}

	private static Map<String, String> payInfo(String bankId) {
		Map<String, String> info = new HashMap<String, String>();
		info.put("bankId", bankId);
		info.put("orderId", "A1");
		return info;
	}

	private static String signedAnswer(String respCode, String tn) throws Exception {
		return "respCode=" + respCode + "&tn=" + tn + "&signValue=" + md5(respCode + "|" + tn + DATA_KEY);
	}

	private static String md5(String s) throws Exception {
		byte[] raw = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder();
		for (byte b : raw) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	private static File writeConfigApk(String cfg) throws Exception {
		File apk = File.createTempFile("netpay-cfg", ".apk");
		apk.deleteOnExit();
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
		zip.putNextEntry(new ZipEntry("assets/cfg.properties"));
		zip.write(cfg.getBytes("UTF-8"));
		zip.closeEntry();
		zip.close();
		return apk;
	}
}
