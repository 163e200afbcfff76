/*
 * Tests search as reached from the home screen's search box, where SearchFragment and
 * SearchResultFragment are opened as screens. The search helper types the words, sends them and
 * waits until the results screen has answered with goods, a no-results message, or no first load
 * still pending. Most tests read results through Journey.text, which joins the texts under a view
 * with " | ". The last test feeds a suggestion answer straight into SuggestCallback without going
 * through the server.
 */
package cn.zalravia.mobile.activity.search;

import static cn.zalravia.mobile.Journey.next;
import static cn.zalravia.mobile.Journey.openNext;
import static cn.zalravia.mobile.Journey.returnResult;
import static cn.zalravia.mobile.Journey.screen;
import static cn.zalravia.mobile.Journey.startFromLauncher;
import static cn.zalravia.mobile.Journey.tapText;
import static cn.zalravia.mobile.Journey.text;
import static cn.zalravia.mobile.Journey.type;
import static cn.zalravia.mobile.Journey.waitFor;
import static cn.zalravia.mobile.Journey.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.zalravia.mobile.Journey;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.MainActivity;
import cn.zalravia.mobile.activity.goodsandshops.goods.GoodsDetailActivity;
import cn.zalravia.mobile.activity.goodsandshops.shop.ShopDetailsActivity;
import cn.zalravia.mobile.common.SearchSuggestRes;
import cn.zalravia.mobile.util.AppConfig;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Search from the home tab, as a user does it, against the mall server's stand-in: suggestions and history, goods
 * results paged, sorted, filtered and shown two ways, and shop results.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchAreaTest {

	private static SearchFragment openSearch(MainActivity main) throws Exception {
		main.findViewById(R.id.home_search).performClick();
		return openNext(main, SearchFragment.class);
	}

	/** Types the words on the search page and sends them; the results page opens and shows its first answer. */
	public static SearchResultFragment search(MainActivity main, String words) throws Exception {
		SearchFragment search = openSearch(main);
		type(search, R.id.search_input, words);
		tapText(search, "搜索");
		final SearchResultFragment results = openNext(search, SearchResultFragment.class);
		waitFor(new Journey.Condition() {
			@Override
			public boolean holds() {
				// The wait ends when firstLoad is cleared, when the grid shows any text, or when
				// the no-goods layout shows its message.
				return !results.firstLoad || text(results.gridView).length() > 0
						|| text(results.findViewById(R.id.search_sans_goods_layout)).length() > 0;
			}
		});
		return results;
	}

	/** The name of the first goods the results show. */
	private static String first(SearchResultFragment results) {
		// Journey.text joins the texts of the first grid cell with " | ". The part before the
		// first separator is the goods name.
		return text(results.gridView.getChildAt(0)).split(" \\| ")[0];
	}

	@Test
	public void typingShowsSuggestionsAndWhatWasSearchedIsKeptUntilCleared() throws Exception {
		MainActivity main = startFromLauncher();
		SearchFragment search = openSearch(main);

		// Typing brings up suggestions. Tapping one searches for it and adds it to the history.
		type(search, R.id.search_input, "手机");
		waitForText(search, "智能手机");
		tapText(search, "智能手机X1");
		SearchResultFragment results = openNext(search, SearchResultFragment.class);
		waitForText(results, "已有500人购买");

		// A search of only spaces still starts the results screen, which next consumes. It is not
		// added to the history, which an empty input then lists.
		type(search, R.id.search_input, "  ");
		tapText(search, "搜索");
		next(search);
		type(search, R.id.search_input, "");
		assertEquals("the blank search is not kept", "智能手机X1 |", text(search.findViewById(R.id.search_listview)));
		// 清除搜索记录 empties the history list at once.
		tapText(search, "清除搜索记录");
		assertEquals("", text(search.findViewById(R.id.search_listview)));
	}

	@Test
	public void goodsResultsPageInAndAreSortedAndShownTwoWays() throws Exception {
		// An empty search returns every goods, one page of 10 at a time.
		final SearchResultFragment results = search(startFromLauncher(), "");
		// Scrolling to position 9, the tenth item and the last of the first page, makes the list
		// load the next page, so the adapter holds more than 10 items.
		results.gridView.setSelection(9);
		assertTrue("the second page (a page is 10) comes as the list ends", waitFor(new Journey.Condition() {
			@Override
			public boolean holds() {
				return results.doubleColumnAdapter.getCount() > 10;
			}
		}));

		// The first tap on 价格 puts 轻薄笔记本 first and the second tap puts 快充数据线 first. 销量 puts 每日坚果
		// first.
		tapText(results, "价格");
		waitForText(results, "轻薄笔记本");
		assertEquals("轻薄笔记本", first(results));
		tapText(results, "价格");
		waitForText(results, "快充数据线");
		assertEquals("快充数据线", first(results));
		tapText(results, "销量");
		waitForText(results, "每日坚果");
		assertEquals("每日坚果", first(results));

		// The grid shows no location. 切换 changes the layout to one that shows 所在地 for each goods.
		assertFalse(screen(results).contains("所在地"));
		tapText(results, "切换");
		waitForText(results, "所在地:北京市");

		tapText(results, "每日坚果");
		// Tapping a result starts GoodsDetailActivity with the goods id as a string extra.
		Intent goods = next(results);
		assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("1009", goods.getStringExtra("goodsId"));
	}

	@Test
	public void theFilterNarrowsTheResultsToTheChosenCategory() throws Exception {
		SearchResultFragment results = search(startFromLauncher(), "茶");
		waitForText(results, "挂耳咖啡");

		tapText(results, "筛选");
		Intent filterIntent = next(results);
		// The filter screen's intent is kept with next, so the chosen category can be returned
		// against it.
		FilterFragment filter = Journey.open(FilterFragment.class, filterIntent);
		tapText(filter, "所在地");
		tapText(filter, "分类");
		tapText(filter, "食品");
		tapText(filter, "绿茶");
		tapText(filter, "确定");
		returnResult(results, filterIntent, filter);

		// A final copy is needed so the anonymous condition below can read the results screen.
		final SearchResultFragment filtered = results;
		assertTrue("the results leave out the other category", waitFor(new Journey.Condition() {
			@Override
			public boolean holds() {
				return !text(filtered.gridView).contains("挂耳咖啡");
			}
		}));
		waitForText(results, "明前龙井");
		// After filtering, the search field shows the chosen category 绿茶 in place of the typed
		// words.
		assertEquals("绿茶", results.inputView.getText().toString());
	}

	@Test
	public void shopResultsShowEachShopsMainCategoryAndOpenTheShop() throws Exception {
		MainActivity main = startFromLauncher();
		SearchFragment search = openSearch(main);
		// The type selector's popup switches the search to shops before the words are typed.
		search.typeView.performClick();
		search.typePopup.getContentView().findViewById(R.id.pop_shop).performClick();
		type(search, R.id.search_input, "鲜果");
		tapText(search, "搜索");
		SearchResultFragment results = openNext(search, SearchResultFragment.class);

		String shown = waitForText(results, "鲜果零食铺");
		// Each shop result shows its main category and how many users collected it.
		assertTrue(shown, shown.contains("主营: 食品") && shown.contains("收藏人数: 1"));
		tapText(results, "鲜果零食铺");
		Intent shop = next(results);
		assertEquals(ShopDetailsActivity.class.getName(), shop.getComponent().getClassName());
		// Tapping a shop starts ShopDetailsActivity with the shop id under AppConfig.SHOP_ID_KEY.
		assertEquals("2003", shop.getStringExtra(AppConfig.SHOP_ID_KEY));
	}

	@Test
	public void nothingFoundSaysSo() throws Exception {
		MainActivity main = startFromLauncher();
		// Goods and shop searches each have their own empty message.
		waitForText(search(main, "不存在的东西"), "没有找到您搜索的商品");

		SearchFragment search = openSearch(main);
		search.typeView.performClick();
		search.typePopup.getContentView().findViewById(R.id.pop_shop).performClick();
		type(search, R.id.search_input, "不存在的店");
		tapText(search, "搜索");
		waitForText(openNext(search, SearchResultFragment.class), "没有找到您搜索的店铺");
	}

	@Test
	public void suggestionsKeepTheWordAfterTheSpaceAndDropListsWithCommas() {
		// The callback's effect is read from the screen's suggestAdapter.
		SearchFragment activity = Robolectric.buildActivity(SearchFragment.class).setup().get();
		SearchSuggestRes answer = new Gson().fromJson(
				"{\"result\":{\"suggestWords\":[\"茶 龙井\",\"红茶,绿茶\",\"碧螺春\"]}}", SearchSuggestRes.class);

		new SuggestCallback(activity, SearchSuggestRes.class).onSuccess(answer);

		// Of three words, "红茶,绿茶" contains a comma and is dropped. "茶 龙井" keeps only the part
		// after the space, so two items remain: 龙井 and 碧螺春.
		assertEquals(2, activity.suggestAdapter.getCount());
		assertEquals("龙井", activity.suggestAdapter.getItemText(0));
		assertEquals("碧螺春", activity.suggestAdapter.getItemText(1));
	}
}
