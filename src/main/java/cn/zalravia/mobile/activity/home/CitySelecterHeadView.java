/*
 * Compound view that inflates a header layout holding a grid of hot cities and adds that layout as
 * its own child. Every constructor calls initView, which connects the grid to a HotCityAdapter and
 * to a HotCityClickListener given this view and the context. setHotCities appends to the adapter's
 * list and then refreshes it, so calling it twice keeps both batches, duplicates included.
 */
package cn.zalravia.mobile.activity.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.home.selectcity.CityInfo;
import cn.zalravia.mobile.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class CitySelecterHeadView extends LinearLayout {
	/**
	 * Assigned in initView, which each constructor runs, so it is set before setHotCities can be
	 * called.
	 */
	HotCityAdapter hotCityAdapter;

	public void setHotCities(List<CityInfo> cities) {
		hotCityAdapter.addCities(cities);

		hotCityAdapter.notifyDataSetChanged();
	}

	public class HotCityAdapter extends BaseAdapter {

		private Context context;
		private List<CityInfo> cities;

		public HotCityAdapter(Context context) {
			this.cities = new ArrayList<CityInfo>();
			this.context = context;
		}

		/**
		 * Appends rather than replaces, and does not notify the view itself; setHotCities calls
		 * notifyDataSetChanged afterward. A null list makes addAll throw.
		 */
		public void addCities(List<CityInfo> cities) {
			this.cities.addAll(cities);
		}

		@Override
		public int getCount() {
			return cities.size();
		}

		@Override
		public Object getItem(int position) {
			return cities.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		class HotCityHolder {
			TextView nameView;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			HotCityHolder holder = null;

			// Standard holder pattern: a row is inflated only when none is recycled, and the
			// cached TextView is reused after that.
			if (convertView == null) {
				holder = new HotCityHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.hotcity_items_layout, null);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.city_name);

				convertView.setTag(holder);
			} else {
				holder = (HotCityHolder) convertView.getTag();
			}

			holder.nameView.setText(cities.get(position).getName());

			return convertView;
		}
	}

	public CitySelecterHeadView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		initView(context);
	}

	public CitySelecterHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView(context);
	}

	public CitySelecterHeadView(Context context) {
		super(context);

		initView(context);

	}

	private void initView(Context context) {
		// Inflated with a null root, so width and height params must be set explicitly before
		// addView.
		View view = LayoutInflater.from(context).inflate(
				R.layout.city_headview_layout, null);

		MyGridView hotCityGrid = (MyGridView) view.findViewById(R.id.hot_city);

		hotCityGrid.setOnItemClickListener(new HotCityClickListener(this,context));

		hotCityAdapter = new HotCityAdapter(context);
		hotCityGrid.setAdapter(hotCityAdapter);

		// LayoutParams here resolves to LinearLayout.LayoutParams because this class extends
		// LinearLayout: full width, with height wrapping the grid.
		view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		addView(view);
	}

}
