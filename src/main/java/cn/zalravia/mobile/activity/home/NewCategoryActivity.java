/*
 * Shows a two-level category browser. onCreate sets the layout, wires the header buttons, binds an
 * empty GroupCategoryAdapter to the child list, then shows the loading dialog and posts
 * "mall.category.list" with a callback built from this activity. GroupCategoryAdapter draws each
 * group as a title row over a grid of its children, giving each grid its own ChildCategoryAdapter.
 * ParentCategoryAdapter draws the parent list with one highlighted row. Clicks on parent rows,
 * group titles and child cells go to listener classes built from this activity or adapter.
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
import cn.zalravia.mobile.activity.BaseActivity;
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

/**
 * New category activity
 * 
 */
public class NewCategoryActivity extends BaseActivity implements View.OnClickListener {
	ListView parentListView;
	private ListView childListView;
	/**
	 * Bound to the child list at creation with no items; the list fills once setCategories
	 * receives data.
	 */
	GroupCategoryAdapter categoryAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_category_layout);
		initHeaderListeners();
		initViews();
		loadCategories();
	}

	private void initHeaderListeners() {
		findViewById(R.id.category_back).setOnClickListener(this);
		findViewById(R.id.category_search).setOnClickListener(this);
		findViewById(R.id.home_icon).setOnClickListener(this);
	}

	private void initViews() {
		parentListView = (ListView) findViewById(R.id.parent_cat);
		childListView = (ListView) findViewById(R.id.child_cat);
		categoryAdapter = new GroupCategoryAdapter();
		childListView.setAdapter(categoryAdapter);
		// Only the click listener is set on the parent list here; it gets no adapter in this
		// class.
		parentListView.setOnItemClickListener(new CategoryItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.category_back:
			finish();
			break;
		case R.id.category_search:
			Intent searchIntent = new Intent(this, SearchFragment.class);
			searchIntent.putExtra(AppConfig.SEARCH_FROM_KEY, AppConfig.PAGE_MODE_ONE);
			startActivity(searchIntent);
			break;
		case R.id.home_icon:
			finish();
			break;
		default:
			break;
		}
	}

	private void loadCategories() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "mall.category.list");
		// The loading dialog is shown before the request, leaving the callback to handle the
		// reply.
		showLoading();
		HttpClient2.post(AppConfig.API_ROUTER_URL, params, new NewCategoryLoadCallback(this, CategoryListResponse.class));
	}

	class ParentCategoryAdapter extends BaseAdapter {
		/**
		 * Row 0 is highlighted until setSelectedIndex changes it.
		 */
		private int selectedIndex = 0;

		private List<Category> categories;
		private LayoutInflater inflater;
		private ImageLoader imageLoader;

		public ParentCategoryAdapter(List<Category> categories) {
			this.categories = categories;
			inflater = LayoutInflater.from(NewCategoryActivity.this);
			imageLoader = ImageLoader.getInstance();
		}

		/**
		 * Only stores the index; rows are redrawn with the new highlight after the adapter's data
		 * set is reported changed.
		 */
		public void setSelectedIndex(int selectedIndex) {
			this.selectedIndex = selectedIndex;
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ParentViewHolder holder;
			if (convertView == null) {
				holder = new ParentViewHolder();
				convertView = inflater.inflate(R.layout.item_category_parent_list_layout, null);
				holder.iconView = (ImageView) convertView.findViewById(R.id.cate_parent_icon);
				holder.nameView = (TextView) convertView.findViewById(R.id.cate_parent_name);
				convertView.setTag(holder);
			} else {
				holder = (ParentViewHolder) convertView.getTag();
			}
			// Icon, name, colour and background are all set on every bind, because a recycled row
			// still holds the last category's values.
			imageLoader.displayImage(categories.get(position).getAppPic(), holder.iconView);
			holder.nameView.setText(categories.get(position).getName());
			// An empty colour falls back to the default text colour; a non-empty colour goes to
			// Color.parseColor, which throws IllegalArgumentException on a string it cannot parse.
			if (TextUtils.isEmpty(categories.get(position).getColor())) {
				holder.nameView.setTextColor(getResources().getColor(R.color.default_textcolor01));
			} else {
				holder.nameView.setTextColor(Color.parseColor(categories.get(position).getColor()));
			}
			// The selected row is white and every other row uses the default background colour.
			if (position == selectedIndex) {
				convertView.setBackgroundColor(getResources().getColor(R.color.white));
			} else {
				convertView.setBackgroundColor(getResources().getColor(R.color.default_blackgroup_color));
			}
			return convertView;
		}

		class ParentViewHolder {
			ImageView iconView;
			TextView nameView;
		}
	}

	class GroupCategoryAdapter extends BaseAdapter {
		final NewCategoryActivity activity = NewCategoryActivity.this;
		List<Category> categories = new ArrayList<Category>();
		/**
		 * Resource ids of the icon background colours, used in turn by position; the list starts
		 * empty.
		 */
		private int[] colors = new int[] {};
		private LayoutInflater inflater;

		public GroupCategoryAdapter() {
			inflater = LayoutInflater.from(NewCategoryActivity.this);
		}

		/**
		 * Copies the result into the adapter's own list, so later changes to the caller's list do
		 * not reach it, then redraws.
		 */
		final void setCategories(List<Category> result) {
			categories.clear();
			categories.addAll(result);
			notifyDataSetChanged();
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GroupViewHolder holder;
			if (convertView == null) {
				holder = new GroupViewHolder();
				convertView = inflater.inflate(R.layout.item_category_children_list_layout, null);
				holder.titleLayout = convertView.findViewById(R.id.category_children_title_layout);
				holder.iconView = (ImageView) convertView.findViewById(R.id.category_children_icon);
				holder.titleView = (TextView) convertView.findViewById(R.id.category_children_name);
				holder.itemsGrid = (MyGridView) convertView.findViewById(R.id.category_children_items);
				convertView.setTag(holder);
			} else {
				holder = (GroupViewHolder) convertView.getTag();
			}
			// A new listener is set on every bind, because a recycled row may now show a different
			// position.
			holder.titleLayout.setOnClickListener(new CategoryLinkClickListener(this, position));
			// 颜色列表为空时不设置背景色
			if (colors.length > 0) {
				// Positions cycle through the colours; with three colours, position 4 uses
				// colors[1].
				holder.iconView.setBackgroundColor(getResources().getColor(colors[position % colors.length]));
			}
			holder.titleView.setText(categories.get(position).getName());
			if (TextUtils.isEmpty(categories.get(position).getColor())) {
				holder.titleView.setTextColor(getResources().getColor(R.color.default_textcolor01));
			} else {
				holder.titleView.setTextColor(Color.parseColor(categories.get(position).getColor()));
			}
			// A new child adapter is built on every bind, so the grid always shows the children of
			// the current position.
			ChildCategoryAdapter childAdapter = new ChildCategoryAdapter(categories.get(position).getChildren());
			holder.itemsGrid.setAdapter(childAdapter);
			holder.itemsGrid.setOnItemClickListener(new SubCategoryItemClickListener(this, position));
			return convertView;
		}

		class GroupViewHolder {
			View titleLayout;
			ImageView iconView;
			ImageView arrowView;
			TextView titleView;
			MyGridView itemsGrid;
		}
	}

	/**
	 * Lists one group's child categories as name cells with the same colour rule as the other
	 * adapters.
	 */
	private class ChildCategoryAdapter extends BaseAdapter {
		private List<Category> categories;
		private LayoutInflater inflater;

		@Override
		public Object getItem(int position) {
			return getCategory(position);
		}

		public ChildCategoryAdapter(List<Category> categories) {
			this.categories = categories;
			inflater = LayoutInflater.from(NewCategoryActivity.this);
		}

		@Override
		public int getCount() {
			// A group whose children list is null shows an empty grid instead of failing.
			return categories == null ? 0 : categories.size();
		}

		public Category getCategory(int position) {
			return categories.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every cell reports id 0, so positions, not ids, tell the cells apart.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ChildViewHolder holder;
			if (convertView == null) {
				holder = new ChildViewHolder();
				convertView = inflater.inflate(R.layout.item_category_children_items_list_layout, null);
				holder.nameView = (TextView) convertView.findViewById(R.id.category_items_name);
				convertView.setTag(holder);
			} else {
				holder = (ChildViewHolder) convertView.getTag();
			}
			holder.nameView.setText(categories.get(position).getName());
			if (TextUtils.isEmpty(categories.get(position).getColor())) {
				holder.nameView.setTextColor(getResources().getColor(
						R.color.default_textcolor01));
			} else {
				holder.nameView.setTextColor(Color.parseColor(categories
						.get(position).getColor()));
			}
			return convertView;
		}

		class ChildViewHolder {
			TextView nameView;
		}
	}
}
