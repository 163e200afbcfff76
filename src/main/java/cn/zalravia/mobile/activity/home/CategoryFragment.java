/*
 * Builds a two-pane category browser: a parent list, and a child list whose rows are sections that
 * each hold a grid of sub-items. onCreateView sets up the header, gives the child list a section
 * adapter, attaches a click listener to the parent list, and then sends a signed request for the
 * category list, handing the response to CategoryTabLoadCallback. All three adapters follow the
 * same pattern: they cache a holder in the row's tag and color the name text from the category's
 * color string, or use a default color when it is empty. The section adapter keeps its own list,
 * which replaceData refills in place, while the parent and child-item adapters keep the list they
 * are given.
 */
package cn.zalravia.mobile.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseFragment;
import cn.zalravia.mobile.activity.search.SearchFragment;
import cn.zalravia.mobile.common.Category;
import cn.zalravia.mobile.common.CategoryListResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.view.MyGridView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryFragment extends BaseFragment implements View.OnClickListener {

	public CategoryFragment() {
		// Required empty public constructor
	}

	public static CategoryFragment newInstance() {
		CategoryFragment fragment = new CategoryFragment();

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.activity_new_category_layout, null);

		initHeader(view);
		initLists(view);

		// Runs last, so the list fields and categoryAdapter are already assigned before the
		// request starts.
		loadCategories();

		return view;

	}

	/**
	 * Hides the back and message controls and routes the search button to onClick.
	 */
	private void initHeader(View view) {
		view.findViewById(R.id.category_back).setVisibility(View.GONE);
		view.findViewById(R.id.category_search).setOnClickListener(this);
		view.findViewById(R.id.home_message).setVisibility(View.GONE);
	}

	ListView parentList;
	private ListView childList;
	/**
	 * Created once in initLists; new data goes through replaceData rather than through a new
	 * adapter.
	 */
	CategorySectionAdapter categoryAdapter;

	private void initLists(View view) {
		parentList = (ListView) view.findViewById(R.id.parent_cat);
		childList = (ListView) view.findViewById(R.id.child_cat);

		categoryAdapter = new CategorySectionAdapter();
		childList.setAdapter(categoryAdapter);

		// The listener receives the fragment itself rather than an adapter.
		parentList.setOnItemClickListener(new ParentItemClickListener(this));

	}

	@Override
	public void onClick(View view) {
		// Only the search button is handled; any other id passes through the switch with no
		// effect.
		switch (view.getId()) {
		case R.id.category_search:
			// SearchFragment is started as an Activity through an Intent, with PAGE_MODE_ONE
			// stored under SEARCH_FROM_KEY.
			Intent it = new Intent(getActivity(), SearchFragment.class);
			it.putExtra(AppConfig.SEARCH_FROM_KEY, AppConfig.PAGE_MODE_ONE);
			startActivity(it);
			break;
		}
	}

	private void loadCategories() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "mall.category.list");
		// The loading indicator is shown before the request; no code in this class hides it.
		showLoading();
		HttpClient2.getSigned(
				AppConfig.API_ROUTER_URL,
				params,
				new CategoryTabLoadCallback(this, CategoryListResponse.class));

	}

	/**
	 * 适配 类目
	 * 
	 */
	class ParentCategoryAdapter extends BaseAdapter {

		private List<Category> categories;

		private LayoutInflater inflater;

		private ImageLoader imageLoader;

		public ParentCategoryAdapter(List<Category> categories) {
			this.categories = categories;
			this.inflater = LayoutInflater.from(getActivity());
			this.imageLoader = ImageLoader.getInstance();
		}

		/**
		 * Defaults to 0, so the first row is highlighted before any selection is made.
		 * setSelectedPosition does not call notifyDataSetChanged, so the caller must refresh the
		 * list for a new highlight to appear.
		 */
		private int selectedPosition = 0;

		public void setSelectedPosition(int position) {
			this.selectedPosition = position;
		}

		@Override
		public int getCount() {
			return categories.size();
		}

		@Override
		public Object getItem(int position) {
			return categories.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class ParentHolder {
			ImageView iconView;
			TextView nameView;
		}

		/**
		 * Rows are recycled, so each bind sets both the text color and the background explicitly.
		 * Without that, a reused row would keep the previous row's white highlight or custom
		 * color.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ParentHolder holder = null;

			if (convertView == null) {
				holder = new ParentHolder();
				convertView = inflater.inflate(
						R.layout.item_category_parent_list_layout, null);
				holder.iconView = (ImageView) convertView
						.findViewById(R.id.cate_parent_icon);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.cate_parent_name);
				convertView.setTag(holder);
			} else {
				holder = (ParentHolder) convertView.getTag();
			}

			imageLoader.displayImage(categories.get(position).getAppPic(),
					holder.iconView);
			holder.nameView.setText(categories.get(position).getName());
			if (TextUtils.isEmpty(categories.get(position).getColor())) {
				holder.nameView.setTextColor(getResources().getColor(
						R.color.default_textcolor01));
			} else {
				// Color.parseColor throws IllegalArgumentException for a string it cannot parse;
				// only a null or empty color takes the default branch.
				holder.nameView.setTextColor(Color.parseColor(categories.get(
						position).getColor()));
			}
			if (position == selectedPosition) {
				convertView.setBackgroundColor(getResources().getColor(
						R.color.white));
			} else {
				convertView.setBackgroundColor(getResources().getColor(
						R.color.default_blackgroup_color));
			}
			return convertView;
		}
	}

	class CategorySectionAdapter extends BaseAdapter {

		final CategoryFragment categoryFragment = CategoryFragment.this;

		/**
		 * Starts empty, so getCount is 0 until replaceData runs. The list object itself is never
		 * replaced.
		 */
		List<Category> categories = new ArrayList<Category>();

		private LayoutInflater inflater;

		/**
		 * Icon backgrounds cycle through these 20 resources by row position.
		 */
		private int[] colors = new int[] { R.color.category_children_color01,
				R.color.category_children_color02,
				R.color.category_children_color03,
				R.color.category_children_color04,
				R.color.category_children_color05,
				R.color.category_children_color06,
				R.color.category_children_color07,
				R.color.category_children_color08,
				R.color.category_children_color09,
				R.color.category_children_color10,
				R.color.category_children_color11,
				R.color.category_children_color12,
				R.color.category_children_color13,
				R.color.category_children_color14,
				R.color.category_children_color15,
				R.color.category_children_color16,
				R.color.category_children_color17,
				R.color.category_children_color18,
				R.color.category_children_color19,
				R.color.category_children_color20 }; // 颜色

		public CategorySectionAdapter() {
			inflater = LayoutInflater.from(getActivity());
		}

		/**
		 * Copies the elements into the adapter's own list, so later changes to the passed list do
		 * not reach it. A null argument makes addAll throw.
		 */
		final void replaceData(List<Category> categories) {
			this.categories.clear();
			this.categories.addAll(categories);
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return categories.size();
		}

		@Override
		public Object getItem(int position) {
			return categories.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class SectionHolder {

			ImageView iconView;
			TextView nameView;
			View titleLayout;
			ImageView badgeIcon;
			MyGridView itemsGrid;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			SectionHolder holder = null;

			if (convertView == null) {

				holder = new SectionHolder();

				convertView = inflater
						.inflate(R.layout.item_category_children_list_layout, null);
				holder.titleLayout = convertView
						.findViewById(R.id.category_children_title_layout);
				holder.iconView = (ImageView) convertView
						.findViewById(R.id.category_children_icon);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.category_children_name);
				holder.itemsGrid = (MyGridView) convertView
						.findViewById(R.id.category_children_items);

				convertView.setTag(holder);
			} else {
				holder = (SectionHolder) convertView.getTag();
			}

			// Listeners are created again on each bind because a recycled row may now show a
			// different position.
			holder.titleLayout
					.setOnClickListener(new SectionClickListener(this, position));
			// For example, position 23 uses colors[3], since 23 % 20 = 3.
			holder.iconView.setBackgroundColor(getResources().getColor(
					colors[position % colors.length]));
			holder.nameView.setText(categories.get(position).getName());
			if (TextUtils.isEmpty(categories.get(position).getColor())) {
				holder.nameView.setTextColor(getResources().getColor(
						R.color.default_textcolor01));
			} else {
				holder.nameView.setTextColor(Color.parseColor(categories.get(
						position).getColor()));
			}

			// A new adapter on each bind wraps this section's children list directly. A null
			// children list gives an empty grid because ChildItemAdapter.getCount treats null as
			// 0.
			ChildItemAdapter adapter = new ChildItemAdapter(categories.get(
					position).getChildren());
			holder.itemsGrid.setAdapter(adapter);
			holder.itemsGrid
					.setOnItemClickListener(new SectionItemClickListener(this,
							position));

			return convertView;
		}

	}

	/**
	 * Grid adapter for one section's children. It keeps the list reference it is given and does
	 * not copy it.
	 */
	private class ChildItemAdapter extends BaseAdapter {

		private List<Category> categories;
		private LayoutInflater inflater;

		public ChildItemAdapter(List<Category> categoryItems) {
			this.categories = categoryItems;
			inflater = LayoutInflater.from(getActivity());
		}

		@Override
		public int getCount() {
			return categories == null ? 0 : categories.size();
		}

		@Override
		public Object getItem(int position) {
			return getCategory(position);
		}

		/**
		 * Typed accessor; getItem delegates to it and returns the result as an Object.
		 */
		public Category getCategory(int position) {
			return categories.get(position);
		}

		@Override
		public long getItemId(int position) {

			// Every item reports id 0, so only the position tells items apart.
			return 0;
		}

		class ItemHolder {

			TextView nameView;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ItemHolder holder = null;

			if (convertView == null) {
				holder = new ItemHolder();

				convertView = inflater
						.inflate(R.layout.item_category_children_items_list_layout, null);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.category_items_name);

				convertView.setTag(holder);
			} else {
				holder = (ItemHolder) convertView.getTag();
			}

			holder.nameView.setText(categories.get(position).getName());
			// Same color rule as the section title: an empty color falls back to
			// default_textcolor01, and any other value goes through Color.parseColor.
			if (TextUtils.isEmpty(categories.get(position).getColor())) {
				holder.nameView.setTextColor(getResources().getColor(
						R.color.default_textcolor01));
			} else {
				holder.nameView.setTextColor(Color.parseColor(categories.get(
						position).getColor()));
			}

			return convertView;
		}
	}

}
