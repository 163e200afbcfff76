/*
 * Handles taps in the region popup and moves the picker one level down each time. A province tap
 * records it, clears city and district, and loads cities. A city tap records it, clears the
 * district and loads districts. A district tap records it, closes the popup and loads addresses.
 * After any branch, regionLevel copies pendingRegionLevel.
 */
package cn.zalravia.mobile.activity.order;

import android.view.View;
import android.widget.AdapterView;

import cn.zalravia.mobile.common.MyRegion;

class RegionItemClickListener implements AdapterView.OnItemClickListener {

    final CollectTheExpressAddress activity;

    RegionItemClickListener(CollectTheExpressAddress activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.pendingRegionLevel == CollectTheExpressAddress.REGION_PROVINCE) {
            // position indexes regionList, which RegionHandler fills with the same data it puts in
            // the adapter.
            String provinceName = activity.regionList.get(position).getName();
            activity.provinceView.setText(provinceName);
            activity.selectedProvince = activity.regionList.get(position);
            // Choosing a province drops the lower choices, so a city or district from another
            // province cannot stay selected.
            activity.selectedCity = null;
            activity.selectedDistrict = null;
            activity.pendingRegionLevel = 1;
            activity.loadCities(activity.regionList.get(position).getId());
        } else if (activity.pendingRegionLevel == CollectTheExpressAddress.REGION_CITY) {
            String cityName = activity.regionList.get(position).getName();
            activity.selectedCity = activity.regionList.get(position);
            activity.selectedDistrict = null;
            activity.cityView.setText(cityName);
            activity.loadDistricts(activity.regionList.get(position).getId());
            activity.pendingRegionLevel = 2;
        } else if (activity.pendingRegionLevel == CollectTheExpressAddress.REGION_DISTRICT) {
            activity.pendingRegionLevel = 2;
            activity.districtView.setText(activity.regionList.get(position).getName());
            activity.selectedDistrict = activity.regionList.get(position);
            activity.regionPopup.dismiss();
            activity.loadAddresses(activity.regionList.get(position).getId());
        }
        // Runs after whichever branch matched; if none matched, regionLevel just takes the
        // unchanged pending value.
        activity.regionLevel = activity.pendingRegionLevel;
    }
}
