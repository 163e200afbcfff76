/*
 * Maps a tap in the city list to an entry in activity.cities and selects that city.
 */
package cn.zalravia.mobile.activity.home.selectcity;

import android.view.View;
import android.widget.AdapterView;

class CityListClickListener implements AdapterView.OnItemClickListener {

	final SelecterCityActivity activity;

	CityListClickListener(SelecterCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Subtracts the header rows so that index 0 is the first city; taps on the hot-city header
		// give a negative index and are ignored.
		int index = position - activity.cityListView.getHeaderViewsCount();
		if (index >= 0) {
			activity.selectCity(activity.cities.get(index));
		}
	}
}
