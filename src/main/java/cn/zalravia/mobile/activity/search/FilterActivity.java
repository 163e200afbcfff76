/*
 * Filter screen that shows the category tree from a search result. The result arrives as a
 * serialized intent extra and is handed to an inner adapter, which is then attached to the list.
 * onCreate builds the top bar, then the views, then loads the intent data. That order matters
 * because loadIntentData writes into the adapter that initViews creates. The back arrow in the top
 * bar is the only view whose clicks are handled.
 */
package cn.zalravia.mobile.activity.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.common.CategoryData;
import cn.zalravia.mobile.common.CategoryTree;
import cn.zalravia.mobile.common.SearchListRes;
import cn.zalravia.mobile.util.AppConfig;

import java.io.Serializable;
import java.util.List;

public class FilterActivity extends BaseActivity implements View.OnClickListener {

	private ListView listView;
	private FilterAdapter adapter;
	private CategoryData categoryData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_filter_layout);
		initTopBar();
		initViews();
		// Must run after initViews, since it dereferences both adapter and listView.
		loadIntentData();
	}

	private void initTopBar() {

		ImageView leftImageView = (ImageView) findViewById(R.id.top_head_left_imageView);
		leftImageView.setImageResource(R.drawable.back_button);
		leftImageView.setVisibility(View.VISIBLE);
		leftImageView.setOnClickListener(this);

		TextView middleView = (TextView) findViewById(R.id.top_head_middle_textView);
		middleView.setText("筛选");
		middleView.setVisibility(View.VISIBLE);
	}

	private void initViews() {

		listView = (ListView) findViewById(R.id.filter_activity_listview);
		adapter = new FilterAdapter();
	}

	private void loadIntentData() {

		Serializable s = getIntent().getSerializableExtra(AppConfig.FILTER_LIST_KEY);
		// A missing extra or one of another type is skipped, leaving the adapter with no
		// categories.
		if (s instanceof SearchListRes.Result) {

			SearchListRes.Result res = (SearchListRes.Result) s;
			adapter.setCategories(res.getCategoryTree());
		}
		// The adapter is attached even when no categories were set; getCount then reports 0, so
		// the list stays empty.
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_head_left_imageView:
			onBackPressed();
			break;

		}
	}

	private class FilterAdapter extends BaseAdapter {

		private List<CategoryTree> categories;
		private LayoutInflater inflater;

		public List<CategoryTree> getCategories() {
			return categories;
		}

		/**
		 * The inflater is created here rather than in the constructor, so it only exists once
		 * categories have been supplied.
		 */
		public void setCategories(List<CategoryTree> categories) {
			this.categories = categories;
			inflater = LayoutInflater.from(FilterActivity.this);
		}

		@Override
		public int getCount() {
			// A null list counts as empty, so the list view never calls getItem on a null list.
			return getCategories() == null ? 0 : getCategories().size();
		}

		@Override
		public Object getItem(int position) {
			return getCategories().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return null;
		}

	}

}
