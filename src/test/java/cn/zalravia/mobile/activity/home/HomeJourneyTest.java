/*
 * Drives the app under Robolectric from a launcher start, using the Journey helpers to tap views
 * or visible text, take the intent a tap starts, open the activity it names and poll until a
 * condition holds. Most tests first wait for the home tab's content through home(), then check
 * either the component and extras of the next started intent or fields of the home fragment such
 * as its sliding menu, paging adapter, refresh layout and back-to-top view. The scanner test puts
 * a link under CaptureActivity.CODE_PROPERTY as a JVM-wide system property, so the @After method
 * removes it after every test.
 */
package cn.zalravia.mobile.activity.home;

import static cn.zalravia.mobile.Journey.next;
import static cn.zalravia.mobile.Journey.open;
import static cn.zalravia.mobile.Journey.openNext;
import static cn.zalravia.mobile.Journey.returnResult;
import static cn.zalravia.mobile.Journey.screen;
import static cn.zalravia.mobile.Journey.startFromLauncher;
import static cn.zalravia.mobile.Journey.tab;
import static cn.zalravia.mobile.Journey.tap;
import static cn.zalravia.mobile.Journey.tapText;
import static cn.zalravia.mobile.Journey.type;
import static cn.zalravia.mobile.Journey.waitFor;
import static cn.zalravia.mobile.Journey.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zalravia.mobile.Journey;
import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.MainActivity;
import cn.zalravia.mobile.activity.goodsandshops.ActionWebViewActivity;
import cn.zalravia.mobile.activity.goodsandshops.goods.GoodsDetailActivity;
import cn.zalravia.mobile.activity.goodsandshops.shop.ShopDetailsActivity;
import cn.zalravia.mobile.activity.home.selectcity.SelecterCityActivity;
import cn.zalravia.mobile.activity.search.SearchFragment;
import cn.zalravia.mobile.activity.search.SearchResultFragment;
import cn.zalravia.mobile.activity.splash.SplashActivity;
import cn.zalravia.mobile.chat2.CityManager;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.view.ViewFlow;

import com.google.zxing.CaptureActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLEncoder;

/**
 * The home and categories tabs, city selection, the scanner and links, as a user meets them from the launcher,
 * against the mall server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJourneyTest {

	@After
	public void takeTheCodeAwayFromTheCamera() {
		// System properties outlive a test in the same JVM, so without this a later test opening
		// the camera would see the link set by another.
		System.clearProperty(CaptureActivity.CODE_PROPERTY);
	}

	private static GoodsNewIndexFragment home(MainActivity main) throws Exception {
		// The text only appears once the home tab has loaded its blocks, so callers can use the
		// fragment's views right away.
		waitForText(main, "纯棉T恤");
		// Depends on the home tab being added under tag "0": another fragment there makes the cast
		// throw, and a missing one returns null.
		return (GoodsNewIndexFragment) main.getSupportFragmentManager().findFragmentByTag("0");
	}

	/** A finger pulling the view down from its top. */
	private static void pullDown(View view) {
		// Every event shares one down time and the move times grow by y milliseconds: a down at y
		// 10, fifty moves from 20 to 1000 in steps of 20, then an up at 1000, all at x 100.
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 20; y <= 1000; y += 20) {
			view.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 1000, MotionEvent.ACTION_UP, 100, 1000, 0));
	}

	@Test
	public void tappingTheBlocksOfTheHomeTabOpensWhatTheyPointAt() throws Exception {
		MainActivity main = startFromLauncher();
		GoodsNewIndexFragment home = home(main);

		ViewFlow banners = (ViewFlow) home.getView().findViewById(R.id.ad_pager);
		// Pins the first banner as the selected view, so the tapped image and the url asserted
		// below belong to the same banner.
		banners.setSelection(0);
		tap(banners.getSelectedView().findViewById(R.id.smartImg));
		// The intent is only checked, never launched, so the home tab stays in front for the next
		// taps.
		Intent banner = next(main);
		assertEquals(ActionWebViewActivity.class.getName(), banner.getComponent().getClassName());
		assertEquals("http://www.store.example/activity/spring.html", banner.getStringExtra("url"));

		tapText(main, "商务衬衫");
		Intent goods = next(main);
		assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("1003", goods.getStringExtra("goodsId"));

		tapText(main, "茶香小屋");
		Intent shop = next(main);
		assertEquals(ShopDetailsActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals("2004", shop.getStringExtra(AppConfig.SHOP_ID_KEY));

		tapText(main, "春茶尝鲜");
		SearchResultFragment category = openNext(main, SearchResultFragment.class);
		waitForText(category, "明前龙井");
		assertEquals("3032", category.getIntent().getStringExtra("categoryId"));
	}

	@Test
	public void theMoreLinkOfTheBrandsBlockOpensTheSearchResultsOfItsGoods() throws Exception {
		MainActivity main = startFromLauncher();
		home(main);
		tap(main.findViewById(R.id.index_layout06_head_more));
		SearchResultFragment results = openNext(main, SearchResultFragment.class);
		String screen = waitForText(results, "休闲夹克");
		// The screen text is the failure message, so a failed check shows what was on screen; the
		// last clause rules out goods from the home tab.
		assertTrue(screen, screen.contains("男装") && screen.contains("商务衬衫") && !screen.contains("纯棉T恤"));
	}

	@Test
	public void guessYouLikePagesInAsItScrollsAndPullingRefreshesTheHomeTab() throws Exception {
		MainActivity main = startFromLauncher();
		final GoodsNewIndexFragment home = home(main);

		// pulls the page up past its end: the second page, "guess you like", opens
		home.slidingMenu.scrollTo(0, home.slidingMenu.getHeight());
		long now = SystemClock.uptimeMillis();
		home.slidingMenu.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
		assertTrue(waitFor(new Journey.Condition() {
			@Override
			public boolean holds() {
				// Ten items means the first page has arrived.
				return home.pageTwoAdapter.getCount() == 10;
			}
		}));
		// Selecting position 9, the last of the first page, is what asks for the next page.
		home.pageTwoGrid.setSelection(9);
		assertTrue("the next page (a page is 10) follows", waitFor(new Journey.Condition() {
			@Override
			public boolean holds() {
				return home.pageTwoAdapter.getCount() > 10;
			}
		}));
		// Taps the last child the grid has laid out, one of the freshly paged items.
		tap(home.pageTwoGrid.getChildAt(home.pageTwoGrid.getChildCount() - 1));
		assertEquals(GoodsDetailActivity.class.getName(), next(main).getComponent().getClassName());

		home.pageTwoGrid.setSelection(0);
		// Both views go back to the top first, since the pull only refreshes from the top of the
		// page.
		home.slidingMenu.scrollTo(0, 0);
		pullDown(home.refreshLayout);
		// Checked straight after the gesture, before the answer from the server can end the
		// refresh.
		assertTrue(home.refreshLayout.isRefreshing());
		assertTrue("the refresh ends when the server answers", waitFor(new Journey.Condition() {
			@Override
			public boolean holds() {
				return !home.refreshLayout.isRefreshing();
			}
		}));
		waitForText(main, "纯棉T恤");
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theFirstPageEndsWhereTheTabBarBeginsSoItsLastBlockScrollsIntoView() throws Exception {
		MainActivity main = startFromLauncher();
		GoodsNewIndexFragment home = home(main);
		View page = home.scrollView;
		int[] pageAt = new int[2];
		int[] tabsAt = new int[2];
		page.getLocationInWindow(pageAt);
		main.findViewById(R.id.gridbuttom_main).getLocationInWindow(tabsAt);
		// The page's bottom edge must equal the tab bar's top edge in window coordinates.
		assertEquals(tabsAt[1], pageAt[1] + page.getHeight());

		// a block measured taller than it lies would put the blocks below further down than they are: their pictures
		// would load only after they scroll in
		ViewGroup blocks = (ViewGroup) home.getView().findViewById(R.id.root_linea);
		int measured = 0;
		for (int i = 0; i < blocks.getChildCount(); i++) {
			// cumulativeHeights holds running totals, so each difference is one block's measured
			// height: totals 300 and 520 give blocks of 300 and 220, and each must not exceed its
			// child's laid-out height.
			int height = home.cumulativeHeights.get(i) - measured;
			assertTrue("block " + i + " measured " + height, height <= blocks.getChildAt(i).getHeight());
			measured += height;
		}
	}

	@Test
	public void backToTopShowsOnceScrolledDownAndReturnsToTheTop() throws Exception {
		MainActivity main = startFromLauncher();
		final GoodsNewIndexFragment home = home(main);
		assertEquals(View.GONE, home.returnTopView.getVisibility());

		// the scroll is told to the page when the frame is drawn, which the test plays
		home.scrollView.scrollTo(0, 10000);
		// The method is not public, so reflection stands in for the frame that would have sent the
		// scroll.
		ReflectionHelpers.callInstanceMethod(home.scrollView.getViewTreeObserver(), "dispatchOnScrollChanged");
		assertEquals(View.VISIBLE, home.returnTopView.getVisibility());
		tap(home.returnTopView);
		// Sent again after the tap so the page sees the return to zero and hides the view.
		ReflectionHelpers.callInstanceMethod(home.scrollView.getViewTreeObserver(), "dispatchOnScrollChanged");
		assertEquals(0, home.scrollView.getScrollY());
		assertEquals(View.GONE, home.returnTopView.getVisibility());
	}

	@Test
	public void theChosenCityIsKeptAndTheHomeTabReloadsForIt() throws Exception {
		MainActivity main = startFromLauncher();
		final GoodsNewIndexFragment home = home(main);

		// the cities open for O2O come with the start
		assertTrue(waitFor(new Journey.Condition() {
			@Override
			public boolean holds() {
				Cursor cities = CityManager.getInstance().getO2oCities();
				boolean arrived = cities.getCount() > 0;
				// Each poll closes its cursor, since the condition may run many times.
				cities.close();
				return arrived;
			}
		}));
		main.findViewById(R.id.home_city).performClick();
		// Kept so returnResult below can deliver the result against the same request.
		Intent selectIntent = next(main);
		SelecterCityActivity select = open(SelecterCityActivity.class, selectIntent);
		String shown = screen(select);
		assertTrue(shown, shown.contains("定位城市：上海市") && shown.contains("热门城市") && shown.contains("深圳市"));

		// the "all cities" title above the list is not a city: nothing happens
		tapText(select, "全部城市");
		assertFalse(select.isFinishing());

		tapText(select, "深圳市");
		assertEquals("深圳市", ((MallApplication) main.getApplication()).getDefaultCity());
		((ViewGroup) home.getView().findViewById(R.id.root_linea)).removeAllViews();
		returnResult(main, selectIntent, select);
		assertEquals("深圳市", ((TextView) home.getView().findViewById(R.id.home_city)).getText().toString());
		waitForText(main, "纯棉T恤");
	}

	@Test
	public void aScannedLinkOpensWhatItNamesAndABrokenOneNothing() throws Exception {
		MainActivity main = startFromLauncher();
		home(main);
		// The JSON is URL-encoded so it survives as the value of the json query parameter.
		String json = URLEncoder.encode("{\"type\":101,\"id\":\"1005\"}", "UTF-8");
		System.setProperty(CaptureActivity.CODE_PROPERTY, "zalravia://open?json=" + json);

		main.findViewById(R.id.home_qcode).performClick();
		CaptureActivity camera = openNext(main, CaptureActivity.class);
		Intent link = next(camera);
		// Checks that the manifest routes the scanned link to the splash screen before it is
		// opened with an explicit class.
		assertEquals(SplashActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(link, 0).activityInfo.name);
		SplashActivity splash = open(SplashActivity.class, link.setClassName(main, SplashActivity.class.getName()));
		Intent goods = next(splash);
		assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("1005", goods.getStringExtra("goodsId"));

		// "%7Btype" decodes to "{type", a truncated JSON, so the splash must finish without
		// starting anything, as the null check below shows.
		Intent broken = new Intent(Intent.ACTION_VIEW, Uri.parse("zalravia://open?json=%7Btype"));
		final SplashActivity again = open(SplashActivity.class, broken.setClassName(main, SplashActivity.class.getName()));
		assertTrue(waitFor(new Journey.Condition() {
			@Override
			public boolean holds() {
				return again.isFinishing();
			}
		}));
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void theCategoriesTabOpensTheGoodsOfAChildCategory() throws Exception {
		MainActivity main = startFromLauncher();
		// Index 1 is the categories tab; the wait below confirms its content loaded.
		tab(main, 1);
		waitForText(main, "连衣裙");

		tapText(main, "数码");
		waitForText(main, "手机配件");
		tapText(main, "智能手机");
		SearchResultFragment results = openNext(main, SearchResultFragment.class);
		waitForText(results, "智能手机X1");
		// Goods from the sibling category must stay out of the results.
		assertFalse(screen(results).contains("快充数据线"));
	}

	/** The categories screen (nothing in the app opens it) with 数码's 手机 chosen, its child categories shown. */
	private static CategorysActivity phoneCategories() throws Exception {
		// Opened with an explicit intent, since no journey reaches this screen.
		CategorysActivity categorys = open(CategorysActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CategorysActivity.class));
		waitForText(categorys, "数码");
		tapText(categorys, "数码");
		tapText(categorys, "手机");
		waitForText(categorys, "手机配件");
		return categorys;
	}

	@Test
	public void categorysScreenShowsTopAndChildCategoriesAndOpensTheirGoods() throws Exception {
		CategorysActivity categorys = phoneCategories();
		// The back button shows once a child level is open.
		assertEquals(View.VISIBLE, categorys.backButton.getVisibility());
		tapText(categorys, "智能手机");
		Intent goods = next(categorys);
		assertEquals(SearchResultFragment.class.getName(), goods.getComponent().getClassName());
		assertEquals("3021", goods.getStringExtra("categoryId"));
		assertEquals("智能手机", goods.getStringExtra("keywords"));

		// Going back returns to the top categories, where "平板" can be tapped.
		categorys.backButton.performClick();
		waitForText(categorys, "平板");
		tapText(categorys, "平板");
		// The result is ignored, so a missing toast fails on the assertion below instead.
		waitFor(new Journey.Condition() {
			@Override
			public boolean holds() {
				return ShadowToast.getLatestToast() != null;
			}
		});
		assertEquals("此栏目正在建设,敬请期待！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void categorysSearchBoxSearchesOnlyTheChosenCategory() throws Exception {
		CategorysActivity categorys = phoneCategories();
		tap(categorys.findViewById(R.id.search_input));
		SearchFragment search = openNext(categorys, SearchFragment.class);
		type(search, R.id.search_input, "数码");
		// The search keeps the category chosen on the categories screen, so results from outside
		// it must not appear.
		tapText(search, "搜索");
		SearchResultFragment results = openNext(search, SearchResultFragment.class);
		String screen = waitForText(results, "快充数据线");
		assertTrue(screen, screen.contains("智能手机X1") && !screen.contains("轻薄笔记本"));
	}
}
