/*
 * Search entry screen with a keyword box, a goods/shop type selector shown in a popup, and a list
 * of past keywords. onCreate binds the views, builds the popup, reads intent parameters, then
 * attaches listeners. onResume reloads the keyword history into the suggestion adapter. doSearch
 * saves the keyword and then behaves according to the intent's mode. In one mode it opens a
 * results screen with the search parameters as extras. In the other it returns the keyword and
 * type to the caller as the activity result.
 */
package cn.zalravia.mobile.activity.search;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.activity.goodsandshops.ShopFragment;
import cn.zalravia.mobile.activity.goodsandshops.shop.ShopSearchFragment;
import cn.zalravia.mobile.adapter.StringListAdapter;
import cn.zalravia.mobile.common.SearchSuggestRes;
import cn.zalravia.mobile.chat2.CityManager;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchFragment extends BaseActivity {

	TextView typeView;
	EditText inputView;
	private View cancelView;
	private ListView suggestListView;
	private View clearView;
	PopupWindow typePopup;
	StringListAdapter suggestAdapter;

	private int searchMode;
	private String shopId;
	private String categoryId;
	int searchType;
	List<String> history;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_search);
		typeView = (TextView) findViewById(R.id.search_type);
		inputView = (EditText) findViewById(R.id.search_input);
		inputView.setText(getIntent().getStringExtra("keywords"));
		Editable e = inputView.getText();
		// Places the cursor after any prefilled keywords so typing appends to them.
		Selection.setSelection(e, e.length());
		cancelView = findViewById(R.id.search_cancle);
		suggestListView = (ListView) findViewById(R.id.search_listview);
		clearView = findViewById(R.id.search_clear);
		suggestAdapter = new StringListAdapter(this);
		suggestListView.setAdapter(suggestAdapter);
		initPopup();
		loadIntentParams();
		bindListeners();
	}

	public void loadIntentParams() {
		// A missing mode extra yields 0, and a missing search type yields 1, which is shown as
		// goods.
		searchMode = getIntent().getIntExtra(AppConfig.SEARCH_FROM_KEY, 0);
		shopId = getIntent().getStringExtra(AppConfig.SHOP_ID_KEY);
		categoryId = getIntent().getStringExtra(AppConfig.CATEGORY_ID_KEY);
		searchType = getIntent().getIntExtra(AppConfig.SEARCH_TYPE_KEY, 1);
		// Null or empty category and shop ids become "", so the extras passed on in doSearch are
		// never null.
		if (TextUtils.isEmpty(categoryId)) {
			categoryId = "";
		}
		if (searchType == 1) {
			typeView.setText("商品");
		} else {
			typeView.setText("店铺");
		}
		if (TextUtils.isEmpty(shopId)) {
			shopId = "";
			typeView.setEnabled(true);
		} else {
			// With a shop id present, the type is forced to goods and the selector is disabled,
			// with its compound drawables cleared.
			typeView.setText("商品");
			typeView.setEnabled(false);
			typeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
	}

	@Override
	protected void onResume() {
		// Re-read on every resume, so keywords saved by doSearch appear when the user comes back
		// to this screen.
		history = CityManager.getInstance().getKeywordHistory();
		suggestAdapter.setItems(history);
		super.onResume();
	}

	public void bindListeners() {
		typeView.setOnClickListener(new TypeClickListener(this));
		inputView.setOnEditorActionListener(new EditorActionListener(this));
		inputView.addTextChangedListener(new InputTextWatcher(this));
		cancelView.setOnClickListener(new SearchCancelListener(this));
		suggestListView.setOnItemClickListener(new SuggestItemClickListener(this));
		clearView.setOnClickListener(new ClearClickListener(this));
	}

	void doSearch(final String s) {
		// Only non-blank input is saved, and it is saved trimmed. The untrimmed string is still
		// passed on as the keywords.
		if (s.trim().length() != 0) {
			CityManager.getInstance().saveKeyword(s.trim());
		}
		hideKeyboard();
		if (searchMode == AppConfig.PAGE_MODE_ONE) {
			Intent i = new Intent(this, SearchResultFragment.class);
			final String s2 = getIntent().getStringExtra(AppConfig.ACTIVITY_NAME_KEY);
			// When the caller names ShopFragment as its activity, the same extras go to
			// ShopSearchFragment instead of SearchResultFragment.
			if (ShopFragment.class.getName().equals(s2)) {
				i.setClass(this, ShopSearchFragment.class);
			}
			// 搜索类型：1-商品，2-店铺
			i.putExtra(AppConfig.SEARCH_TYPE_KEY, searchType);
			// 如果是店铺搜索传店铺ID
			i.putExtra("shopId", shopId);
			// 子分类id
			i.putExtra("categoryId", categoryId);
			// 关键字
			i.putExtra("keywords", s);
			// 排序
			i.putExtra("order", "");
			startActivity(i);
		} else if (searchMode == AppConfig.PAGE_MODE_TWO) {
			// Writes the keyword and type into this activity's own launch intent and returns that
			// intent, so the caller reads them from the result data.
			getIntent().putExtra("keywords", s).putExtra(AppConfig.SEARCH_TYPE_KEY, searchType);
			setResult(RESULT_OK, getIntent());
			finish();
		}
	}

	private void initPopup() {
		View v = LayoutInflater.from(this).inflate(R.layout.view_searchtype, null);

		View good = v.findViewById(R.id.pop_good);
		View shop = v.findViewById(R.id.pop_shop);
		good.setOnClickListener(new GoodsTypeClickListener(this));
		shop.setOnClickListener(new ShopTypeClickListener(this));

		typePopup = new PopupWindow(v, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The popup is given a transparent background drawable alongside outside-touch mode. On
		// older Android, a PopupWindow only reacts to touches outside it when a background is set.
		typePopup.setBackgroundDrawable(createPopupBackground());
		typePopup.setOutsideTouchable(true);
	}

	private Drawable createPopupBackground() {
		ShapeDrawable d = new ShapeDrawable(new OvalShape());
		d.getPaint().setColor(getResources().getColor(android.R.color.transparent));
		return d;
	}

	void requestSuggest(String arg, int searchType) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "search.suggest");
		params.put("keywords", arg);
		params.put("count", "" + searchType);
		// Sends a signed GET to the API router; SuggestCallback handles the response as a
		// SearchSuggestRes.
		HttpClient2.getSigned(AppConfig.API_ROUTER_URL, params, new SuggestCallback(this, SearchSuggestRes.class));
	}
}
