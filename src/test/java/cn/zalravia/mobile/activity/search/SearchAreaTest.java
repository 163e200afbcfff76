package cn.zalravia.mobile.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.zalravia.mobile.CannedServer;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.chat2.CityManager;
import cn.zalravia.mobile.util.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/**
 * Search: the keyword page with its history and suggestions, the result page with its sorting and paging, and the
 * filter. The mall server is a local HTTP server that HttpClient2's client reaches as its proxy.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchAreaTest {

	private static final String ONE_PAGE = "{\"result\":{\"pageCount\":1,\"goodsInfoList\":[{\"id\":7,\"name\":\"龙井\","
			+ "\"imageImg1\":\"a.jpg\",\"price\":\"8800\",\"sellCount\":\"3\"}],"
			+ "\"categoryTree\":[{\"parent\":{\"id\":\"C1\",\"name\":\"茶\"},\"children\":[{\"id\":\"C9\",\"name\":\"绿茶\"}]}]}}";

	private CannedServer server;

	@Before
	public void startServer() throws Exception {
		server = CannedServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void searchingSavesTheKeywordAndOpensTheResults() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchFragment.class);
		intent.putExtra(AppConfig.SEARCH_FROM_KEY, AppConfig.PAGE_MODE_ONE);
		SearchFragment activity = Robolectric.buildActivity(SearchFragment.class, intent).setup().get();

		activity.inputView.setText("茶叶");
		activity.findViewById(R.id.search_cancle).performClick();

		assertTrue(CityManager.getInstance().getKeywordHistory().contains("茶叶"));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SearchResultFragment.class.getName(), next.getComponent().getClassName());
		assertEquals("茶叶", next.getStringExtra("keywords"));
		assertEquals(1, next.getIntExtra(AppConfig.SEARCH_TYPE_KEY, 0));
	}

	@Test
	public void suggestionsKeepTheWordAfterTheSpaceAndDropListsWithCommas() throws Exception {
		server.answer("search.suggest", "{\"result\":{\"suggestWords\":[\"茶 龙井\",\"红茶,绿茶\",\"碧螺春\"]}}");
		SearchFragment activity = Robolectric.buildActivity(SearchFragment.class).setup().get();

		activity.inputView.setText("龙");

		Map<String, String> request = server.waitFor("search.suggest", 1);
		assertEquals("龙", request.get("keywords"));
		assertEquals(2, activity.suggestAdapter.getCount());
		assertEquals("龙井", activity.suggestAdapter.getItemText(0));
		assertEquals("碧螺春", activity.suggestAdapter.getItemText(1));
	}

	@Test
	public void resultsShowTheGoodsOfTheFirstPageAndStopPagingAfterTheLast() throws Exception {
		server.answer("search.list", ONE_PAGE);
		SearchResultFragment activity = openResults();

		assertEquals("1", server.waitFor("search.list", 1).get("currentPage"));

		assertEquals(1, activity.listAdapter.getCount());
		assertEquals("龙井", activity.listAdapter.getGoodsAt(0).getName());
		assertEquals(2, activity.currentPage);
		new PagingListener(activity).onLoadMoreItems();
		assertEquals(1, server.count("search.list"));
	}

	@Test
	public void emptyResultsShowTheNoGoodsNotice() throws Exception {
		server.answer("search.list", "{\"result\":{\"pageCount\":0,\"goodsInfoList\":[]}}");
		SearchResultFragment activity = openResults();

		server.waitFor("search.list", 1);

		assertEquals(View.VISIBLE, activity.findViewById(R.id.search_sans_goods_layout).getVisibility());
		assertEquals("没有找到您搜索的商品",
				((TextView) activity.findViewById(R.id.search_result_sans_tv)).getText().toString());
	}

	@Test
	public void priceSortGoesDownFirstThenUp() throws Exception {
		server.answer("search.list", ONE_PAGE);
		SearchResultFragment activity = openResults();
		server.waitFor("search.list", 1);

		activity.priceRank.performClick();
		assertEquals("2", server.waitFor("search.list", 2).get("order"));
		activity.priceRank.performClick();
		assertEquals("1", server.waitFor("search.list", 3).get("order"));
		List<Map<String, String>> asked = server.requests();
		assertEquals("1", asked.get(asked.size() - 1).get("currentPage"));
	}

	@Test
	public void theChosenFilterCategoryNarrowsTheSearch() throws Exception {
		server.answer("search.list", ONE_PAGE);
		SearchResultFragment results = openResults();
		server.waitFor("search.list", 1);

		results.filterView.performClick();
		Intent filterIntent = shadowOf(results).getNextStartedActivity();
		FilterFragment filter = Robolectric.buildActivity(FilterFragment.class, filterIntent).setup().get();
		ListView subcategories = (ListView) filter.categoryAdapter.getView(0, null, filter.listView)
				.findViewById(R.id.filter_listview);
		subcategories.performItemClick(null, 0, 0);
		filter.findViewById(R.id.filter_done).performClick();
		shadowOf(results).receiveResult(filterIntent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());

		assertEquals("C9", server.waitFor("search.list", 2).get("categoryId"));
		assertEquals("绿茶", results.inputView.getText().toString());
	}

	private SearchResultFragment openResults() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultFragment.class);
		intent.putExtra("keywords", "茶");
		intent.putExtra(AppConfig.SEARCH_TYPE_KEY, 1);
		return Robolectric.buildActivity(SearchResultFragment.class, intent).setup().get();
	}
}
