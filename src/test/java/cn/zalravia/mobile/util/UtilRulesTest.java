/*
 * Checks four helpers under Robolectric with a plain Application: loading regions back from a
 * saved city cache, a length-limited input filter, a decimal parser and a pay result formatter.
 * The region test first saves a small dictionary through CityManager, then reads it back twice
 * through RegionLoader. For each read, load() gives the loader a Handler on a HandlerThread of its
 * own and blocks on a latch until the one expected message arrives. names() turns that message's
 * region list into a string for comparison, and region() builds each dictionary entry as an inner
 * CityInfo of the cache it goes into.
 */
package cn.zalravia.mobile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.SpannedString;

import cn.zalravia.mobile.chat2.CityManager;
import cn.zalravia.mobile.common.CityCache;
import cn.zalravia.mobile.common.MyRegion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilRulesTest {

	@Test
	public void regionLoaderLoadsProvincesAndTheCitiesOfOneProvince() throws Exception {
		CityManager.getInstance().init(RuntimeEnvironment.getApplication());
		CityCache cache = new CityCache();
		List<CityCache.CityInfo> dict = new ArrayList<CityCache.CityInfo>();
		// Grade-1 rows have no parent and grade-2 rows name their province by id, so 玄武区, a
		// grade-3 child of 南京市, should turn up in neither result.
		dict.add(region(cache, "1", "上海", null, 1));
		dict.add(region(cache, "2", "江苏省", null, 1));
		dict.add(region(cache, "11", "上海市", "1", 2));
		dict.add(region(cache, "22", "苏州市", "2", 2));
		dict.add(region(cache, "21", "南京市", "2", 2));
		dict.add(region(cache, "211", "玄武区", "21", 3));
		cache.setCityDict(dict);
		CityManager.getInstance().saveCities(cache);

		// The root load is expected to post what 1; the city load below is expected to post what
		// 2.
		Message provinces = load(true, null);
		assertEquals(1, provinces.what);
		assertEquals("[上海, 江苏省]", names(provinces));

		Message cities = load(false, "2");
		assertEquals(2, cities.what);
		// 南京市 (id 21) is expected before 苏州市 (id 22), the reverse of insertion order, and 上海市 is
		// left out because its parent is "1".
		assertEquals("[南京市, 苏州市]", names(cities));
	}

	@Test
	public void maxLengthFilterCutsInputAtTheByteLimit() {
		MaxLengthInputFilter filter = new MaxLengthInputFilter(4, 4, RuntimeEnvironment.getApplication(), "请输入四位邀请码");

		// Two characters added to a one-character field stay within the limit, so null is expected
		// (keep the input as typed) and no toast.
		assertNull(filter.filter("ab", 0, 2, new SpannedString("1"), 1, 1));
		assertNull(ShadowToast.getTextOfLatestToast());

		assertEquals("ab中", filter.filter("ab中文", 0, 4, new SpannedString(""), 0, 0).toString());
		// Typing over the "x" of "12x" keeps only "中"; the cut is expected to show the filter's
		// hint text as a toast.
		assertEquals("中", filter.filter("中文", 0, 2, new SpannedString("12x"), 2, 3).toString());
		assertEquals("请输入四位邀请码", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void decimalParserReadsAmountsAndTakesJunkAsZero() {
		assertEquals(0, new DecimalParser("0.00").toDecimal().compareTo(BigDecimal.ZERO));
		assertEquals(12.5f, new DecimalParser(" 12.50 ").toDecimal().floatValue(), 0f);
		// The comma and the trailing 元 make the string unparseable, and the parser is expected to
		// give zero rather than throw.
		assertEquals(0, new DecimalParser("12,5元").toDecimal().compareTo(BigDecimal.ZERO));
	}

	@Test
	public void payResultFormatterNeedsEveryOrderField() {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("MERCHANTID", "0200000001");
		params.put("ORDERSEQ", "20150101001");
		params.put("ORDERREQTRANSEQ", "2015010100101");
		params.put("ORDERAMOUNT", "1250");
		params.put("MAC", "");

		// An empty MAC is expected to fail with code 01 and the field name.
		assertEquals("01&MAC", PayResultFormatter.format(params));

		params.put("MAC", "A1B2");
		String result = PayResultFormatter.format(params);
		assertEquals("00", result.split("&")[0]);
		// With every field filled, the result is 00 followed by the ORDERSEQ value.
		assertEquals("00&20150101001", result);
	}

	private static CityCache.CityInfo region(CityCache cache, String id, String name, String parentId, int grade) {
		CityCache.CityInfo info = cache.new CityInfo();
		info.setId(id);
		info.setName(name);
		info.setParentId(parentId);
		info.setGrade((short) grade);
		return info;
	}

	/**
	 * Returns the single message the loader posts for a root load (parentId unused) or a city
	 * load, and fails if none arrives within 5 seconds.
	 */
	private static Message load(boolean root, String parentId) throws InterruptedException {
		HandlerThread thread = new HandlerThread("regions");
		thread.start();
		final CountDownLatch latch = new CountDownLatch(1);
		final Message[] received = new Message[1];
		Handler handler = new Handler(thread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// The message is copied because the Looper recycles the original once
				// handleMessage returns.
				received[0] = Message.obtain(msg);
				latch.countDown();
			}
		};
		RegionLoader loader = new RegionLoader(RuntimeEnvironment.getApplication(), handler);
		if (root) {
			loader.loadRootRegions();
		} else {
			loader.loadCities(parentId);
		}
		assertTrue(latch.await(5, TimeUnit.SECONDS));
		thread.quit();
		return received[0];
	}

	@SuppressWarnings("unchecked")
	private static String names(Message msg) {
		List<String> names = new ArrayList<String>();
		for (MyRegion region : (ArrayList<MyRegion>) msg.obj) {
			names.add(region.getName());
		}
		return names.toString();
	}
}
