/*
 * Builds a city picker from two cursors supplied by CityManager. Hot cities go into a header view,
 * and O2O cities fill the list below it. A separate view shows the city from the app's current
 * location when one is known. Taps on the list and on the located city both end in selectCity,
 * which stores the name as the default city, returns the CityInfo in the result intent with result
 * code 11, and closes the screen.
 */
package cn.zalravia.mobile.activity.home.selectcity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseLayoutActivity;
import cn.zalravia.mobile.activity.home.CitySelecterHeadView;
import cn.zalravia.mobile.chat2.CityManager;

import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市：热门城市与开通城市，选中后以结果码11返回 "city"
 */
public class SelecterCityActivity extends BaseLayoutActivity {

	ListView cityListView;
	List<CityInfo> cities = new ArrayList<CityInfo>();

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_selecter_city;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTitle("选择城市");
		showBackButton();

		CitySelecterHeadView headView = new CitySelecterHeadView(this);
		headView.setHotCities(readCities(CityManager.getInstance().getHotCities()));

		// names is built in the same order as cities, so a list position minus the header count
		// indexes straight into cities.
		cities = readCities(CityManager.getInstance().getO2oCities());
		List<String> names = new ArrayList<String>();
		for (CityInfo city : cities) {
			names.add(city.getName());
		}
		cityListView = (ListView) findViewById(R.id.select_city_list);
		// The header is added before setAdapter, which ListView requires on older Android
		// versions.
		cityListView.addHeaderView(headView);
		cityListView.setAdapter(new ArrayAdapter<String>(this,
				R.layout.hotcity_items_layout, R.id.city_name, names));
		cityListView.setOnItemClickListener(new CityListClickListener(this));

		// 定位城市
		BDLocation location = getApp().getLocation();
		// The located-city view stays hidden unless a location with a city name is available.
		if (location != null && location.getCity() != null) {
			CityInfo located = new CityInfo();
			located.setName(location.getCity());
			TextView locatedView = (TextView) findViewById(R.id.located_city);
			locatedView.setText(getString(R.string.select_city_located, located.getName()));
			locatedView.setVisibility(View.VISIBLE);
			locatedView.setOnClickListener(new LocatedCityClickListener(this, located));
		}
	}

	/**
	 * Reads area_name from each row into a CityInfo. A null cursor yields an empty list; otherwise
	 * the cursor is closed after the last row.
	 */
	private List<CityInfo> readCities(Cursor cursor) {
		List<CityInfo> result = new ArrayList<CityInfo>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				CityInfo city = new CityInfo();
				city.setName(cursor.getString(cursor.getColumnIndex("area_name")));
				result.add(city);
			}
			cursor.close();
		}
		return result;
	}

	/**
	 * 选中城市：保存为默认城市并返回给首页
	 */
	final void selectCity(CityInfo city) {
		getApp().setDefaultCity(city.getName());
		Intent intent = new Intent();
		intent.putExtra("city", city);
		setResult(11, intent);
		finish();
	}
}
