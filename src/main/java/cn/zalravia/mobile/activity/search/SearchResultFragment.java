/*
 * Shows goods or shop search results in a paging grid, with sort buttons, a filter and a one- or
 * two-column switch. initListeners builds the request parameters from the launching Intent once,
 * then picks goods or shops by searchType. It sets the matching adapter and calls loadGoods or
 * loadShops. The response callbacks fill the adapters and advance currentPage, while
 * onActivityResult and onErrorViewClick rerun initListeners to search again. Callbacks and
 * listeners read and change the package-private fields directly, so these fields are state shared
 * with them.
 */
package cn.zalravia.mobile.activity.search;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.MainActivity;
import cn.zalravia.mobile.activity.goodsandshops.AbstractActivity;
import cn.zalravia.mobile.common.CategoryData;
import cn.zalravia.mobile.common.SearchListRes;
import cn.zalravia.mobile.common.SearchListShopRes;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.view.RankTextView;
import cn.zalravia.mobile.view.RankTextView.RankState;

import com.paging.gridview.PagingGridView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SearchResultFragment extends AbstractActivity {

	TextView inputView;
	TextView filterView;
	RankTextView defaultRank;
	RankTextView priceRank;
	RankTextView salesRank;
	RankTextView commentRank;
	View picSwitchView;
	PagingGridView gridView;
	/**
	 * Shown with one column when picSwitchView is selected; doubleColumnAdapter is shown with two
	 * columns otherwise.
	 */
	GoodsGridAdapter singleColumnAdapter;
	GoodsListAdapter doubleColumnAdapter;
	ShopListAdapter shopAdapter;
	/**
	 * Request query reused for every page. It is built once from the Intent, and method and
	 * currentPage are overwritten before each request. It is set to null in onDestroy.
	 */
	Map<String, String> params;
	/**
	 * A value of 1 loads goods and 2 loads shops; any other value sets no adapter and sends no
	 * request.
	 */
	int searchType;
	SearchListRes.Result searchResult;
	int pageCount;
	/**
	 * The next page to request, starting at 1. The goods callback increments it after each
	 * non-empty page, and a re-search resets it to 1.
	 */
	int currentPage = 1;
	boolean firstLoad = true;
	long lastLoadTime = 0;
	String keywords = "";
	int firstVisiblePosition = 0;
	private LinearLayout groupsLayout;
	private View backView;

	@Override
	public int getContentLayoutId() {
		return R.layout.fragment_searchresult;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_searchresult;
	}

	@Override
	public void initViews() {
		backView = findViewById(R.id.searchresult_back);
		inputView = (TextView) findViewById(R.id.searchresult_input);
		filterView = (TextView) findViewById(R.id.searchresult_filter);
		picSwitchView = findViewById(R.id.searchresult_picswitch);
		gridView = (PagingGridView) findViewById(R.id.main_pull_refresh_view);
		groupsLayout = (LinearLayout) findViewById(R.id.searchresult_groups);
		defaultRank = (RankTextView) findViewById(R.id.searchresult_default);
		priceRank = (RankTextView) findViewById(R.id.searchresult_price);
		salesRank = (RankTextView) findViewById(R.id.searchresult_sales);
		commentRank = (RankTextView) findViewById(R.id.searchresult_comment);
		defaultRank.setRankState(RankState.DOWN);
	}

	/**
	 * Clicking sets v to DOWN from every state. Either branch styles the defaultRank field rather
	 * than v. When not clicking, v returns to DEFAULT and defaultRank gets the dark background and
	 * default text color.
	 */
	void applyDefaultRank(RankTextView v, boolean clicking) {
		RankState s = v.getRankState();
		switch (s) {
		case DEFAULT:
			if (clicking) {
				v.setRankState(RankState.DOWN);
				defaultRank.setBackgroundColor(AppConfig.RANK_WHITE_COLOR);
				defaultRank.setTextColor(AppConfig.RANK_DARK_COLOR);
			}
			break;
		case DOWN:
			if (clicking) {
				v.setRankState(RankState.DOWN);
				defaultRank.setBackgroundColor(AppConfig.RANK_WHITE_COLOR);
				defaultRank.setTextColor(AppConfig.RANK_DARK_COLOR);
			}
			break;
		case UP:
			if (clicking) {
				v.setRankState(RankState.DOWN);
				defaultRank.setBackgroundColor(AppConfig.RANK_WHITE_COLOR);
				defaultRank.setTextColor(AppConfig.RANK_DARK_COLOR);
			}
			break;
		}
		if (!clicking) {
			v.setRankState(RankState.DEFAULT);
			defaultRank.setBackgroundColor(AppConfig.RANK_DARK_COLOR);
			defaultRank.setTextColor(getResources().getColor(R.color.default_textcolor01));
		}
	}

	/**
	 * Clicking cycles DEFAULT to DOWN, DOWN to UP and UP back to DOWN, with a white background and
	 * an arrow matching the direction. Example: two clicks on an unselected button leave it UP
	 * with the up arrow. When not clicking, the button resets to DEFAULT, a dark background and
	 * the plain down arrow.
	 */
	void applySortRank(RankTextView v, boolean clicking) {
		RankState s = v.getRankState();
		switch (s) {
		case DEFAULT:
			if (clicking) {
				v.setRankState(RankState.DOWN);
				v.setBackgroundColor(AppConfig.RANK_WHITE_COLOR);
				v.setTextColor(AppConfig.RANK_DARK_COLOR);
				v.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_sdown_white, 0);
			}
			break;
		case DOWN:
			if (clicking) {
				v.setRankState(RankState.UP);
				v.setBackgroundColor(AppConfig.RANK_WHITE_COLOR);
				v.setTextColor(AppConfig.RANK_DARK_COLOR);
				v.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_sup_white, 0);
			}
			break;
		case UP:
			if (clicking) {
				v.setRankState(RankState.DOWN);
				v.setBackgroundColor(AppConfig.RANK_WHITE_COLOR);
				v.setTextColor(AppConfig.RANK_DARK_COLOR);
				v.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_sdown_white, 0);
			}
			break;
		}
		if (!clicking) {
			v.setRankState(RankState.DEFAULT);
			v.setBackgroundColor(AppConfig.RANK_DARK_COLOR);
			v.setTextColor(getResources().getColor(R.color.default_textcolor01));
			v.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_sdown, 0);
		}
	}

	@Override
	public void initListeners() {
		// params is null only on the first call or after onDestroy. Reruns from onActivityResult
		// or the error view keep the existing map, so keyword and category changes survive.
		if (params == null) {
			params = new HashMap<String, String>();
			Intent i = getIntent();
			// A missing shopId or categoryId is sent as an empty string, so both keys are always
			// present.
			if (TextUtils.isEmpty(i.getStringExtra("shopId"))) {
				params.put("shopId", "");
			} else {
				params.put("shopId", i.getStringExtra("shopId"));
			}
			if (TextUtils.isEmpty(i.getStringExtra("categoryId"))) {
				params.put("categoryId", "");
			} else {
				params.put("categoryId", i.getStringExtra("categoryId"));
			}
			keywords = i.getStringExtra("keywords");
			if (TextUtils.isEmpty(keywords)) {
				keywords = "";
			} else {
				inputView.setText(keywords);
			}
			// The keywords are URL-encoded for the query, while inputView shows the raw text.
			params.put("keywords", AppUtils.urlEncode(keywords));
			if (!TextUtils.isEmpty(i.getStringExtra("tag"))) {
				params.put("tags", AppUtils.urlEncode(i.getStringExtra("tag")));
				params.put("keywords", AppUtils.urlEncode(keywords));
			}
			final String couponCode = i.getStringExtra("couponCode");
			if (!TextUtils.isEmpty(couponCode)) {
				params.put("couponCode", couponCode);
			}
			// order is stored even when the extra is absent; HashMap accepts a null value.
			params.put("order", i.getStringExtra("order"));

			// Defaults to a goods search when the extra is missing.
			searchType = getIntent().getIntExtra(AppConfig.SEARCH_TYPE_KEY, 1);
		}
		// Re-enables paging for a new search, after the goods callback may have ended it on the
		// last page.
		gridView.setHasMoreItems(true);
		// 第一页已在请求中，列表未满一屏时不要再由滚动去请求
		gridView.setIsLoading(true);
		if (searchType == 1) {
			groupsLayout.setVisibility(View.VISIBLE);
			picSwitchView.setVisibility(View.VISIBLE);
			filterView.setVisibility(View.VISIBLE);
			// The adapters are created once and then reused, and their lists are cleared on
			// re-search.
			if (singleColumnAdapter == null) {
				singleColumnAdapter = new GoodsGridAdapter(getActivityContext(), 1, gridView);
				doubleColumnAdapter = new GoodsListAdapter(getActivityContext(), gridView, 1);
			}
			// The selected state of picSwitchView decides which adapter and column count the grid
			// uses.
			if (picSwitchView.isSelected()) {
				gridView.setNumColumns(1);
				gridView.setAdapter(singleColumnAdapter);
			} else {
				gridView.setNumColumns(2);
				gridView.setAdapter(doubleColumnAdapter);
			}
			// method picks the server call; loadGoods then adds the page number.
			params.put("method", "search.list");
			loadGoods();
		} else if (searchType == 2) {
			filterView.setVisibility(View.GONE);
			picSwitchView.setVisibility(View.GONE);
			if (shopAdapter == null) {
				shopAdapter = new ShopListAdapter(getActivityContext(), gridView);
			}
			params.put("method", "search.listShop");
			gridView.setNumColumns(1);
			gridView.setAdapter(shopAdapter);
			groupsLayout.setVisibility(View.GONE);
			loadShops();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode 1 returns new keywords and possibly a different searchType. All adapters are
		// cleared and the page reset, so the results from the rerun replace the old ones.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				keywords = data.getStringExtra("keywords");
				if (TextUtils.isEmpty(keywords)) {
					keywords = "";
				}
				inputView.setText(keywords);
				params.put("keywords", AppUtils.urlEncode(keywords));
				searchType = data.getIntExtra(AppConfig.SEARCH_TYPE_KEY, 1);
				if (singleColumnAdapter != null && doubleColumnAdapter != null) {
					singleColumnAdapter.getGoodsList().clear();
					doubleColumnAdapter.getGoodsList().clear();
				}
				if (shopAdapter != null) {
					shopAdapter.getShops().clear();
				}
				currentPage = 1;
				initListeners();
			} else if (requestCode == 2) {
				// requestCode 2 returns a chosen category; only a CategoryData extra triggers a
				// reload. The adapters are not cleared here, because page 1 makes the goods
				// callback clear them.
				Serializable serializableExtra = data.getSerializableExtra(AppConfig.CATEGORY_ID_KEY);
				if (serializableExtra instanceof CategoryData) {
					CategoryData categoryData2 = (CategoryData) serializableExtra;
					inputView.setText(categoryData2.getName());
					params.put("categoryId", categoryData2.getId());
					currentPage = 1;
					initListeners();
				}
			}
		}
	}

	@Override
	public void initData() {
		// Each listener gets this fragment so it can reach the shared fields and load methods.
		findViewById(R.id.search_result_sans_goods_return).setOnClickListener(new SansGoodsReturnListener(this));
		backView.setOnClickListener(new ResultBackListener(this));
		inputView.setOnClickListener(new ResultInputListener(this));
		filterView.setOnClickListener(new ResultFilterListener(this));
		picSwitchView.setOnClickListener(new PicSwitchListener(this));
		gridView.setPagingableListener(new PagingListener(this));
		gridView.setOnItemClickListener(new ResultItemClickListener(this));
		defaultRank.setOnClickListener(new DefaultRankListener(this));
		priceRank.setOnClickListener(new PriceRankListener(this));
		salesRank.setOnClickListener(new SalesRankListener(this));
		commentRank.setOnClickListener(new CommentRankListener(this));
	}

	final void loadGoods() {
		// Writing the page into params on each call lets the same map serve every page request.
		params.put("currentPage", currentPage + "");
		HttpClient2.getSigned(AppConfig.API_ROUTER_URL, params, new GoodsResultCallback(this, SearchListRes.class));
	}

	final void loadShops() {
		params.put("currentPage", currentPage + "");
		HttpClient2.getSigned(AppConfig.API_ROUTER_URL, params, new ShopResultCallback(this, SearchListShopRes.class));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		HttpClient2.init(this);
		// Dropping these references makes any goods response arriving later return early on its
		// null-adapter checks.
		params = null;
		singleColumnAdapter = null;
		doubleColumnAdapter = null;
		shopAdapter = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back starts MainActivity with extra_pos 0 when it is not already running, then finishes.
		// In both cases the key event is still passed on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 首页不在运行时先回到首页
			if (!AppUtils.isActivityRunning(this, MainActivity.class)) {
				Intent goIntent = new Intent(this, MainActivity.class);
				goIntent.putExtra("extra_pos", 0);
				startActivity(goIntent);
				finish();
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onErrorViewClick() {
		// Retrying reruns initListeners with the kept params and the current page number, so the
		// same request is sent again.
		showLoading();
		initListeners();
	}

}
