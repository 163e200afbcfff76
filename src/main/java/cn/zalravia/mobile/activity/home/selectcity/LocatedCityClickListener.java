/*
 * When tapped, passes the one located city it was built with to the activity's selectCity.
 */
package cn.zalravia.mobile.activity.home.selectcity;

import android.view.View;

class LocatedCityClickListener implements View.OnClickListener {

	final SelecterCityActivity activity;
	final CityInfo city;

	LocatedCityClickListener(SelecterCityActivity activity, CityInfo city) {
		this.activity = activity;
		this.city = city;
	}

	@Override
	public void onClick(View v) {
		activity.selectCity(city);
	}
}
