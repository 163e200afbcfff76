/*
 * Lets the user pick a province, city and district through three tabs over one list. RegionLoader
 * fetches each level and reports to CitySelectHandler, and CityItemClickListener records picks
 * into selectedCity. A tab opens only once the levels above it have codes, and finishSelection
 * checks the chain of codes before returning the city with result code 8.
 */
package cn.zalravia.mobile.activity.address;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.adapter.CityAdapter;
import cn.zalravia.mobile.common.City;
import cn.zalravia.mobile.common.MyRegion;
import cn.zalravia.mobile.util.RegionLoader;

import java.util.ArrayList;

public class CitySelectActivity extends Activity implements View.OnClickListener {

	/**
	 * Tab view ids, indexed by TAB_PROVINCE, TAB_CITY and TAB_DISTRICT; tabViews holds the
	 * matching views in the same order.
	 */
	private int[] tabIds = new int[] { R.id.rb_province, R.id.rb_city,
			R.id.rb_district };

	TextView[] tabViews = new TextView[3];

	static int TAB_PROVINCE = 0;
	static int TAB_CITY = 1;
	static int TAB_DISTRICT = 2;

	/**
	 * The tab last highlighted, so its red background can be reset to white when another tab
	 * opens.
	 */
	int previousTab;

	int currentTab;

	private ListView listView;

	CityAdapter regionAdapter;

	/**
	 * Its codes decide which tabs may open and whether finishSelection returns it.
	 */
	City selectedCity;

	/**
	 * Empty when created here; finishSelection requires a district only when this list is
	 * non-empty.
	 */
	ArrayList<MyRegion> regions;

	RegionLoader regionLoader;

	@SuppressLint("HandlerLeak")
	Handler handler = new CitySelectHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select_city);

		initTopBar();
		initViews();
	}

	private void initTopBar() {
		// 返回键
		ImageView backbtn = (ImageView) findViewById(R.id.top_head_left_imageView);
		backbtn.setImageResource(R.drawable.back_button);
		backbtn.setVisibility(View.VISIBLE);
		backbtn.setOnClickListener(this);

		// 保存键
		TextView finishbtn = (TextView) findViewById(R.id.top_head_right_textView);
		finishbtn.setTextColor(getResources().getColor(R.color.red_mei));
		finishbtn.setText(R.string.select_city_finish);
		finishbtn.setOnClickListener(this);
		finishbtn.setVisibility(View.GONE);
	}

	private void initViews() {
		selectedCity = new City();

		// Replaces the new City above with the one passed by the caller, which is null when no
		// "city" extra was sent.
		selectedCity = (City) getIntent().getParcelableExtra("city");
		Log.e("------------city", selectedCity.toString());
		for (int i = 0; i < tabViews.length; i++) {
			tabViews[i] = (TextView) findViewById(tabIds[i]);
			tabViews[i].setOnClickListener(this);
		}

		// A missing extra becomes an empty City with blank names, so later code can call its
		// getters.
		if (selectedCity == null) {
			selectedCity = new City();
			selectedCity.setProvince("");
			selectedCity.setCity("");
			selectedCity.setDistrict("");
		} else {
			if (selectedCity.getProvince() != null
					&& !selectedCity.getProvince().equals("")) {
				tabViews[0].setText(selectedCity.getProvince());
			}
			if (selectedCity.getCity() != null
					&& !selectedCity.getCity().equals("")) {
				tabViews[1].setText(selectedCity.getCity());
			}
			if (selectedCity.getDistrict() != null
					&& !selectedCity.getDistrict().equals("")) {
				tabViews[2].setText(selectedCity.getDistrict());
			}
		}
		regionLoader = new RegionLoader(this, handler);
		regionLoader.loadRootRegions();

		tabViews[currentTab].setBackgroundColor(getResources().getColor(
				R.color.red_mei));

		listView = (ListView) findViewById(R.id.lv_city);
		regions = new ArrayList<MyRegion>();
		regionAdapter = new CityAdapter(this);
		listView.setAdapter(regionAdapter);

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Set in onStart, after initViews has created listView, so it is set again each time the
		// activity starts.
		listView.setOnItemClickListener(itemClickListener);
	}

	AdapterView.OnItemClickListener itemClickListener = new CityItemClickListener(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_head_left_imageView:
			this.finish();
			break;
		default:
			break;
		}

		// These checks run even after the back button's finish, but the back button's id matches
		// no tab.
		if (tabIds[TAB_PROVINCE] == v.getId()) {
			currentTab = TAB_PROVINCE;
			regionLoader.loadRootRegions();
			tabViews[previousTab].setBackgroundColor(Color.WHITE);
			tabViews[currentTab].setBackgroundColor(getResources().getColor(
					R.color.red_mei));
			previousTab = currentTab;
		} else if (tabIds[TAB_CITY] == v.getId()) {

			// Without a province code the city tab stays closed and currentTab falls back to the
			// province, while the highlight is not moved.
			if (selectedCity.getProvinceCode() == null
					|| selectedCity.getProvinceCode().equals("")) {
				currentTab = TAB_PROVINCE;
				Toast.makeText(this, "您还没有选择省份", Toast.LENGTH_SHORT).show();
			} else {
				regionLoader.loadCities(selectedCity.getProvinceCode());
				currentTab = TAB_CITY;
				tabViews[previousTab].setBackgroundColor(Color.WHITE);
				tabViews[currentTab].setBackgroundColor(getResources().getColor(
						R.color.red_mei));
				previousTab = currentTab;
			}
		} else if (tabIds[TAB_DISTRICT] == v.getId()) {
			if (selectedCity.getProvinceCode() == null
					|| selectedCity.getProvinceCode().equals("")) {

				currentTab = TAB_PROVINCE;
				Toast.makeText(this, "您还没有选择省份", Toast.LENGTH_SHORT).show();

				regionLoader.loadRootRegions();
			} else if (selectedCity.getCityCode() == null
					|| selectedCity.getCityCode().equals("")) {
				// With a province but no city, the city list is loaded instead of the districts.
				Toast.makeText(this, "您还没有选择城市", Toast.LENGTH_SHORT).show();

				currentTab = TAB_CITY;
				regionLoader.loadCities(selectedCity.getProvinceCode());
			} else {
				currentTab = TAB_DISTRICT;
				regionLoader.loadDistricts(selectedCity.getCityCode());

				tabViews[previousTab].setBackgroundColor(Color.WHITE);
				tabViews[currentTab].setBackgroundColor(getResources().getColor(
						R.color.red_mei));
				previousTab = currentTab;
			}
		}

	}

	final void finishSelection() {
		// Only a null province code is caught here, whereas the tabs also reject an empty one.
		if (selectedCity.getProvinceCode() == null) {
			Toast.makeText(this, "您还没有选择省份", Toast.LENGTH_SHORT).show();
		} else if (selectedCity.getCityCode() == null
				|| selectedCity.getCityCode().equals("")
				|| !selectedCity.getCityParentCode().equals(
						selectedCity.getProvinceCode())) {
			// A city whose parent code is not the current province code, such as one kept after
			// the province changed, counts as not chosen.
			Toast.makeText(this, "您还没有选择城市", Toast.LENGTH_SHORT).show();
		} else if (regions.size() != 0
				&& (selectedCity.getDistrictCode() == null
				|| selectedCity.getDistrictCode().equals("")
				|| !selectedCity.getDistrictParentCode().equals(
						selectedCity.getCityCode()))) {
			// A district is needed only when regions is non-empty, and it must belong to the
			// chosen city by its parent code.
			Toast.makeText(this, "您还没有选择区", Toast.LENGTH_SHORT).show();
		} else {
			// With no city name the screen closes without a result, so the caller keeps its old
			// city.
			if (selectedCity.getCity() == null) {
				this.finish();
			} else {
				Intent i = new Intent();
				i.putExtra("city", selectedCity);
				// Result code 8 is what AddAddressActivity checks before reading the "city" extra.
				setResult(8, i);
				this.finish();
			}
		}
	}
}
