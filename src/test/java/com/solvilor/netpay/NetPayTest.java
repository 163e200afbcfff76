/*
 * Robolectric tests of the net-pay SDK's pay call and its date helpers. A payment map without
 * signValue must fail with a required-field message. Once signValue is added, the gateway's error
 * detail must come back in the exception. Neither failure may start an activity. DateUtil turns a
 * 14-digit timestamp into two display forms.
 */
package com.solvilor.netpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.solvilor.netpay.business.BestTonePay;
import com.solvilor.netpay.business.exception.BestToneException;
import com.solvilor.netpay.util.DateUtil;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The Besttone net-pay SDK with the app's cfg.properties against the net-pay gateway's stand-in (of the mall server's
 * stand-in): what it refuses before the request, and the gateway's error codes reported with their messages. Paying
 * through it is PaymentTest's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NetPayTest {

	@Test
	public void aMissingFieldStopsBeforeTheRequestAndTheGatewaysErrorIsReportedWithItsMessage() throws Exception {
		// The activity is only created, which is enough to pass as the SDK's context.
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		Map<String, String> info = new HashMap<String, String>();
		info.put("bankId", "ALIPAY");
		info.put("merchantId", "0200000114");
		info.put("merOrderNum", "30899999");
		info.put("orderReqTranSeq", "PAY99999");
		info.put("tranAmt", "100");
		// signValue is missing, and the expected detail begins with that field's name.
		assertPayFails(activity, info, "signValue\u4e3a\u5fc5\u586b\u53c2\u6570\uff0c\u4e0d\u5141\u8bb8\u4e3a\u7a7a");

		info.put("signValue", "0123456789ABCDEF");
		// All fields are present now, so this failure comes back from the gateway's answer.
		assertPayFails(activity, info, "\u4ea4\u6613\u4e0d\u5b58\u5728");
		// Neither failed payment may open another screen.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void userTimeIsSpelledOutInChinese() {
		// The input follows year, month, day, hour, minute, second in 14 digits. A blank string
		// gives an empty result.
		assertEquals("2012\u5e7401\u670801\u65e5 13:23:34", DateUtil.formatUserTime("20120101132334"));
		assertEquals("", DateUtil.formatUserTime("  "));
		assertEquals("2012-01-01 13:23:34", DateUtil.displayDateTimeForUser("20120101132334"));
	}

	private static void assertPayFails(Activity activity, Map<String, String> info, String detail) throws Exception {
		try {
			new BestTonePay(activity, Activity.class).pay(info);
			// fail throws AssertionError, which the catch below does not take, so a payment that
			// succeeds fails the test.
			fail("pay should fail");
		} catch (BestToneException e) {
			assertEquals(detail, e.getM_detail());
		}
	}
}
