package cn.zalravia.mobile.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.chat2.CityManager;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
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

	private HttpServer server;
	/** answer per request method; methods without one answer {} */
	private final Map<String, String> answers = new HashMap<String, String>();
	/** the parameters of each request, in the order they arrived */
	private final List<Map<String, String>> requests = new ArrayList<Map<String, String>>();

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws java.io.IOException {
				String query = exchange.getRequestURI().getRawQuery();
				if ("POST".equals(exchange.getRequestMethod())) {
					query = read(exchange.getRequestBody());
				}
				Map<String, String> params = params(query);
				String answer;
				synchronized (requests) {
					requests.add(params);
					answer = answers.containsKey(params.get("method")) ? answers.get(params.get("method")) : "{}";
				}
				byte[] body = answer.getBytes("UTF-8");
				exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		HttpClient2.client.setProxy("127.0.0.1", server.getAddress().getPort());
	}

	@After
	public void stopServer() {
		server.stop(0);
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
		answers.put("search.suggest", "{\"result\":{\"suggestWords\":[\"茶 龙井\",\"红茶,绿茶\",\"碧螺春\"]}}");
		SearchFragment activity = Robolectric.buildActivity(SearchFragment.class).setup().get();

		activity.inputView.setText("龙");

		Map<String, String> request = waitFor("search.suggest", 1);
		assertEquals("龙", request.get("keywords"));
		assertEquals(2, activity.suggestAdapter.getCount());
		assertEquals("龙井", activity.suggestAdapter.getItemText(0));
		assertEquals("碧螺春", activity.suggestAdapter.getItemText(1));
	}

	@Test
	public void resultsShowTheGoodsOfTheFirstPageAndStopPagingAfterTheLast() throws Exception {
		answers.put("search.list", ONE_PAGE);
		SearchResultFragment activity = openResults();

		assertEquals("1", waitFor("search.list", 1).get("currentPage"));

		assertEquals(1, activity.listAdapter.getCount());
		assertEquals("龙井", activity.listAdapter.getGoodsAt(0).getName());
		assertEquals(2, activity.currentPage);
		new PagingListener(activity).onLoadMoreItems();
		assertEquals(1, count("search.list"));
	}

	@Test
	public void emptyResultsShowTheNoGoodsNotice() throws Exception {
		answers.put("search.list", "{\"result\":{\"pageCount\":0,\"goodsInfoList\":[]}}");
		SearchResultFragment activity = openResults();

		waitFor("search.list", 1);

		assertEquals(View.VISIBLE, activity.findViewById(R.id.search_sans_goods_layout).getVisibility());
		assertEquals("没有找到您搜索的商品",
				((TextView) activity.findViewById(R.id.search_result_sans_tv)).getText().toString());
	}

	@Test
	public void priceSortGoesDownFirstThenUp() throws Exception {
		answers.put("search.list", ONE_PAGE);
		SearchResultFragment activity = openResults();
		waitFor("search.list", 1);

		activity.priceRank.performClick();
		assertEquals("2", waitFor("search.list", 2).get("order"));
		activity.priceRank.performClick();
		assertEquals("1", waitFor("search.list", 3).get("order"));
		assertEquals("1", requests.get(requests.size() - 1).get("currentPage"));
	}

	@Test
	public void theChosenFilterCategoryNarrowsTheSearch() throws Exception {
		answers.put("search.list", ONE_PAGE);
		SearchResultFragment results = openResults();
		waitFor("search.list", 1);

		results.filterView.performClick();
		Intent filterIntent = shadowOf(results).getNextStartedActivity();
		FilterFragment filter = Robolectric.buildActivity(FilterFragment.class, filterIntent).setup().get();
		ListView subcategories = (ListView) filter.categoryAdapter.getView(0, null, filter.listView)
				.findViewById(R.id.filter_listview);
		subcategories.performItemClick(null, 0, 0);
		filter.findViewById(R.id.filter_done).performClick();
		shadowOf(results).receiveResult(filterIntent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());

		assertEquals("C9", waitFor("search.list", 2).get("categoryId"));
		assertEquals("绿茶", results.inputView.getText().toString());
	}

	private SearchResultFragment openResults() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultFragment.class);
		intent.putExtra("keywords", "茶");
		intent.putExtra(AppConfig.SEARCH_TYPE_KEY, 1);
		return Robolectric.buildActivity(SearchResultFragment.class, intent).setup().get();
	}

	private int count(String method) {
		int n = 0;
		synchronized (requests) {
			for (Map<String, String> request : requests) {
				if (method.equals(request.get("method"))) {
					n++;
				}
			}
		}
		return n;
	}

	/** waits for the n-th request of the method and for its answer to reach the callback; returns that request */
	private Map<String, String> waitFor(String method, int n) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end && count(method) < n) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		Map<String, String> found = null;
		synchronized (requests) {
			int seen = 0;
			for (Map<String, String> request : requests) {
				if (method.equals(request.get("method")) && ++seen == n) {
					found = request;
				}
			}
		}
		assertNotNull("the server was not asked " + n + " times for " + method + " (asked: " + requests + ")", found);
		for (int i = 0; i < 50; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return found;
	}

	private static Map<String, String> params(String query) throws java.io.IOException {
		Map<String, String> params = new HashMap<String, String>();
		if (query == null) {
			return params;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}

	private static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toString("UTF-8");
	}
}
