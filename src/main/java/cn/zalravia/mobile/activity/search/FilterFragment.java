/*
 * Filter screen built on AbstractActivity that lets the user switch between place and category
 * lists drawn from one search result. initViews binds the views and creates two CategoryAdapter
 * instances, each with its own listener. initListeners fills both adapters from the intent extra
 * and shows the category adapter. initData wires the done, cancel, item-click and radio-group
 * handlers.
 */
package cn.zalravia.mobile.activity.search;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.goodsandshops.AbstractActivity;
import cn.zalravia.mobile.common.CategoryData;
import cn.zalravia.mobile.common.SearchListRes;
import cn.zalravia.mobile.util.AppConfig;

import java.io.Serializable;

public class FilterFragment extends AbstractActivity {

	CategoryAdapter categoryAdapter;
	CategoryAdapter placeAdapter;
	ListView listView;
	CategoryData categoryData;
	private View cancelView;
	private RadioGroup conditionGroup;
	private RadioButton placeButton;
	private RadioButton categoryButton;
	private View doneView;

	@Override
	public int getContentLayoutId() {
		return 0;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_filter;
	}

	@Override
	public void initViews() {
		cancelView = findViewById(R.id.filter_cancle);
		listView = (ListView) findViewById(R.id.filter_listview);
		conditionGroup = (RadioGroup) findViewById(R.id.filter_condition);
		placeButton = (RadioButton) findViewById(R.id.filter_place);
		categoryButton = (RadioButton) findViewById(R.id.filter_categorys);
		doneView = findViewById(R.id.filter_done);
		// Both adapters receive the same category tree below; only the listener passed here
		// distinguishes them.
		placeAdapter = new CategoryAdapter(this, new PlaceAdapterListener(this));
		categoryAdapter = new CategoryAdapter(this, new CategoryAdapterListener(this));
	}

	@Override
	public void initListeners() {
		// Depends on initViews having created both adapters and found listView; otherwise this
		// throws on null.
		Serializable s = getIntent().getSerializableExtra(AppConfig.FILTER_LIST_KEY);
		if (s instanceof SearchListRes.Result) {
			SearchListRes.Result res = (SearchListRes.Result) s;
			placeAdapter.setCategories(res.getCategoryTree());
			categoryAdapter.setCategories(res.getCategoryTree());
		}
		// The category list is shown first, whether or not the extra was present.
		listView.setAdapter(categoryAdapter);
	}

	@Override
	public void initData() {
		doneView.setOnClickListener(new DoneClickListener(this));
		cancelView.setOnClickListener(new CancelClickListener(this));
		listView.setOnItemClickListener(new FilterItemClickListener(this));
		// The condition group's check listener receives this fragment, so it can reach the list
		// view and both adapters.
		conditionGroup.setOnCheckedChangeListener(new ConditionCheckListener(this));
	}
}
