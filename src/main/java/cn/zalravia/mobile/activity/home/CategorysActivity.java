/*
 * Builds the goods-category screen: it inflates the layout, finds the search, back, QR-code and
 * list views, attaches click listeners, then posts a "mall.category.level12" request to the API
 * router with a loading indicator shown. The response goes to TopCategoriesCallback. When
 * TopCategoryAdapter reports a chosen item, the activity records its id and posts a child-category
 * request answered by ChildCategoriesCallback.
 */
package cn.zalravia.mobile.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.common.CategorysResponse;
import cn.zalravia.mobile.common.ChildCategoryListByIdRes;
import cn.zalravia.mobile.common.GoodsCategory;
import cn.zalravia.mobile.common.GoodsCategoryItem;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CategorysActivity extends BaseActivity implements
		TopCategoryAdapter.CategorySelectListener {
	private View searchInputView;
	View backButton;
	private View qrCodeButton;
	ListView resultList;
	/**
	 * Holds the id of the most recently selected item; it stays 0 until the first selection.
	 */
	long selectedCategoryId;
	ArrayList<GoodsCategory> goodsCategories;
	SubCategoryListAdapter subCategoryAdapter;
	TopCategoryAdapter categoryAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_categorys);

		qrCodeButton = findViewById(R.id.search_qcode);
		searchInputView = findViewById(R.id.search_input);
		resultList = (ListView) findViewById(R.id.search_listview);
		subCategoryAdapter = new SubCategoryListAdapter(this);

		backButton = findViewById(R.id.search_back);

		// Must run after the findViewById calls, because bindListeners dereferences those view
		// fields and would throw NullPointerException on null ones.
		bindListeners();

		loadTopCategories();
	}

	public void bindListeners() {
		resultList.setOnItemClickListener(new ResultItemClickListener(this));

		backButton.setOnClickListener(new BackClickListener2(this));

		searchInputView.setOnClickListener(new SearchClickListener(this));

		qrCodeButton.setOnClickListener(new QrCodeClickListener(this));

	}

	private void loadTopCategories() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "mall.category.level12");

		// The indicator is shown before the request is sent.
		showLoading();

		HttpClient2.post(
				AppConfig.API_ROUTER_URL,
				params,
				new TopCategoriesCallback(this, CategorysResponse.class));

	}

	@Override
	public void onSubCategorySelected(GoodsCategoryItem item) {
		// Stored before the request goes out, so the field already holds this id while the request
		// is in flight.
		selectedCategoryId = item.getId();

		loadChildCategories(item.getId());
	}

	private void loadChildCategories(long id) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "mall.category.childCategoryListById");
		// The id is sent as a decimal string, so 42 becomes "42".
		params.put("goodsCategoryId", id + "");

		HttpClient2.post(
				AppConfig.API_ROUTER_URL,
				params,
				new ChildCategoriesCallback(this, ChildCategoryListByIdRes.class));

	}

}
