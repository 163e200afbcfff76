package cn.zalravia.mobile.activity.goodsandshops;

import static cn.zalravia.mobile.Journey.openNext;
import static cn.zalravia.mobile.Journey.startFromLauncher;
import static cn.zalravia.mobile.Journey.tapText;
import static cn.zalravia.mobile.Journey.waitFor;
import static cn.zalravia.mobile.Journey.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.zalravia.mobile.Journey;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.MainActivity;
import cn.zalravia.mobile.activity.goodsandshops.goods.GoodsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.LinkedHashSet;
import java.util.Scanner;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The drag-up detail page (assets/goodsdetail.html) of a goods, and the agent pickup agreement (assets/message.html). Robolectric's WebView runs no JavaScript: the test reads
 * the page's script and calls what the page calls on each caller's "goods" interface.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailPageTest {

	/** The "goods" interfaces of the pages that load goodsdetail.html. */
	private static final String[] INTERFACES = { "activity.goodsandshops.goods.GoodsJsInterface",
			"activity.goodsandshops.groupbuy.GoodsJsInterface", "activity.goodsandshops.actiongoods.JsBridge",
			"activity.goodsandshops.newgroupbuy.JsBridge", "activity.home.JsBridge" };

	/**
	 * Robolectric's WebView runs no script, so the page's calls are found by reading its script
	 * text and are then made on the "goods" interface directly.
	 */
	@Test
	public void theGoodsPageShowsItsHtmlDetailAndRecommendationsThroughWhatEachCallerHandsAndTheAgreementLoads() throws Exception {
		MainActivity main = startFromLauncher();
		waitForText(main, "纯棉T恤");
		tapText(main, "纯棉T恤");
		GoodsDetailActivity detail = openNext(main, GoodsDetailActivity.class);
		waitForText(detail, "新疆长绒棉 透气舒适");
		final WebView web = (WebView) detail.findViewById(R.id.goods_detail_webview);
		assertEquals("file:///android_asset/goodsdetail.html", shadowOf(web).getLastLoadedUrl());
		InputStream asset = RuntimeEnvironment.getApplication().getAssets().open("goodsdetail.html");
		// The "\A" delimiter makes the whole asset a single token. An empty asset has no token,
		// and next() throws.
		String page = new Scanner(asset, "UTF-8").useDelimiter("\\A").next();
		asset.close();
		// Keeps only the first script block, from "<script>" up to "</script>". If either tag is
		// missing, indexOf gives -1 and substring throws.
		page = page.substring(page.indexOf("<script>"), page.indexOf("</script>"));
		// A LinkedHashSet keeps the names in the order the page first calls them, and a name
		// called twice is tried once.
		Set<String> calls = new LinkedHashSet<String>();
		// For example, "goods.getData(" in the script yields "getData".
		for (Matcher call = Pattern.compile("goods\\.(\\w+)\\(").matcher(page); call.find();) {
			calls.add(call.group(1));
		}

		// what the page asks of this goods' interface: its HTML detail, then its recommendations
		Object goods = shadowOf(web).getJavascriptInterface("goods");
		StringBuilder shown = new StringBuilder();
		for (String name : calls) {
			Method method = jsMethod(goods.getClass(), name);
			// Only no-argument methods returning String are called here. Those hand the page text
			// to show; the one-argument ones, which open a goods, are skipped.
			if (method != null && method.getParameterTypes().length == 0 && method.getReturnType() == String.class) {
				try {
					shown.append(method.invoke(goods));
				} catch (java.lang.reflect.InvocationTargetException e) {
					// the page catches what the caller throws before it has data
				}
			}
		}
		assertTrue(shown.toString(), shown.toString().contains("<p>纯棉T恤，新疆长绒棉面料。</p>"));
		assertTrue(calls.contains("getJSON"));
		// getJSON's return value is not read. Its effect is the callback that loads
		// "javascript:recommend()", which the wait below looks for.
		jsMethod(goods.getClass(), "getJSON").invoke(goods);
		assertTrue("the recommendations' callback calls the page's recommend()", waitFor(new Journey.Condition() {
			@Override
			public boolean holds() {
				return "javascript:recommend()".equals(shadowOf(web).getLastLoadedUrl());
			}
		}));
		String data = (String) jsMethod(goods.getClass(), "getData").invoke(goods);
		assertTrue(data, data.contains("javascript:androidGoodsDetail("));
		assertTrue(page.contains("function recommend(") && page.contains("function androidGoodsDetail("));

		// each caller's interface hands the page something to show and a way to open a goods, by names the page calls
		for (String name : INTERFACES) {
			Class<?> bridge = Class.forName("cn.zalravia.mobile." + name);
			boolean shows = false;
			boolean opens = false;
			for (String call : calls) {
				Method method = jsMethod(bridge, call);
				// These two flags may be met by different names: one String-returning method and
				// one one-argument method are enough.
				shows |= method != null && method.getReturnType() == String.class;
				opens |= method != null && method.getParameterTypes().length == 1;
			}
			assertTrue(name + " is shown and opens goods by what the page calls " + calls, shows && opens);
		}
		// The converse check: every name the page calls must exist, annotated, on at least one of
		// the interfaces.
		for (String call : calls) {
			boolean somewhere = false;
			for (String name : INTERFACES) {
				somewhere |= jsMethod(Class.forName("cn.zalravia.mobile." + name), call) != null;
			}
			assertTrue("no caller's interface has " + call, somewhere);
		}

		// the agreement that the agent pickup screen opens (RulesMessageActivity with no page address)
		InputStream message = RuntimeEnvironment.getApplication().getAssets().open("message.html");
		String agreement = new Scanner(message, "UTF-8").useDelimiter("\\A").next();
		message.close();
		assertTrue(agreement, agreement.contains("代收货服务协议"));
	}

	private static Method jsMethod(Class<?> bridge, String name) {
		for (Method method : bridge.getMethods()) {
			if (method.getName().equals(name) && method.isAnnotationPresent(JavascriptInterface.class)) {
				// Lets invoke work even when the method's class is not public.
				method.setAccessible(true);
				return method;
			}
		}
		return null;
	}
}
