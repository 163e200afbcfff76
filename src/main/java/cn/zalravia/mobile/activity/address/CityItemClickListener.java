/*
 * Drives the three-step region picker. A tap on the province tab selects a province and loads its
 * cities; a tap on the city tab selects a city and loads its districts; a tap on the district tab
 * completes the selection. Each step writes names and region ids into activity.selectedCity and
 * updates the matching tab label. It then moves the red highlight from the previous tab to the
 * current one. The tapped row is read from activity.regions by position, so that list must match
 * the adapter contents, which CitySelectHandler keeps in step.
 */
package cn.zalravia.mobile.activity.address;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import cn.zalravia.mobile.R;

class CityItemClickListener implements AdapterView.OnItemClickListener {
	final CitySelectActivity activity;

	CityItemClickListener(final CitySelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> adapterView, final View view,
			final int position, final long l) {

		if (activity.currentTab == CitySelectActivity.TAB_PROVINCE) {

			String name= activity.regions.get(position).getName();
			// Only a different province resets the deeper levels. Its id becomes the province code
			// and the parent code for the city list, and the city and district codes and tab
			// labels are cleared. Tapping the same province again keeps them, but its cities still
			// reload.
			if(!name.equals(activity.selectedCity.getProvince())) {
				activity.selectedCity.setProvince(name);
				activity.tabViews[0].setText(activity.regions.get(position)
						.getName());
				activity.selectedCity.setRegionId(activity.regions
						.get(position).getId());
				activity.selectedCity.setProvinceCode(activity.regions
						.get(position).getId());
				activity.selectedCity.setCityParentCode(activity.regions.get(
						position).getId());
				activity.selectedCity.setCityCode("");
				activity.selectedCity.setDistrictCode("");
				activity.tabViews[1].setText("市");
				activity.tabViews[2].setText("区 ");
			}
			// currentTab is set to the literals 1 and 2 here, and the same value is used as an
			// index into tabViews.
			activity.currentTab = 1;
			activity.regionLoader.loadCities(activity.selectedCity.getProvinceCode());
		} else if (activity.currentTab == CitySelectActivity.TAB_CITY) {

			String name= activity.regions.get(position).getName();
			// A different city clears the district code and label. Its id becomes both the city
			// code and the parent code for the district list.
			if(!name.equals(activity.selectedCity.getCity())){
	
			activity.selectedCity.setCity(name);
			activity.tabViews[1].setText(activity.regions.get(position)
					.getName());
			activity.selectedCity.setRegionId(activity.regions.get(position)
					.getId());
			activity.selectedCity.setCityCode(activity.regions.get(position)
					.getId());
			activity.selectedCity
					.setDistrictParentCode(activity.regions.get(position)
							.getId());
			activity.selectedCity.setDistrictCode("");
			activity.tabViews[2].setText("区 ");
			}
			activity.regionLoader.loadDistricts(activity.selectedCity.getCityCode());
			activity.currentTab = 2;

		} else if (activity.currentTab == CitySelectActivity.TAB_DISTRICT) {

			
			// The picker stays on the district tab. The tapped row is highlighted before
			// finishSelection runs.
			activity.currentTab = 2;
			activity.selectedCity.setDistrictCode(activity.regions
					.get(position).getId());
			activity.selectedCity.setRegionId(activity.regions.get(position)
					.getId());
			activity.selectedCity.setDistrict(activity.regions.get(position)
					.getName());
			activity.tabViews[2].setText(activity.regions.get(
					position).getName());

			activity.regionAdapter.setSelectedPosition(position);
			activity.regionAdapter.refresh();
			activity.finishSelection();

		}
		// Example: with previousTab 0, a province tap sets currentTab to 1. tabViews[0] turns
		// white, tabViews[1] turns red, and previousTab becomes 1.
		activity.tabViews[activity.previousTab].setBackgroundColor(Color.WHITE);

		activity.tabViews[activity.currentTab].setBackgroundColor(activity
				.getResources().getColor(R.color.red_mei));
		activity.previousTab = activity.currentTab;

	}
}
