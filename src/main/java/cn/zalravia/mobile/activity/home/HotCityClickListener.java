/*
 * Item-click handler for the hot-city list in a CitySelecterHeadView. It stores the tapped city's
 * name as the application's default city. It then returns that CityInfo to the caller with result
 * code 11 and finishes the activity.
 */
package cn.zalravia.mobile.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.activity.home.selectcity.CityInfo;

class HotCityClickListener implements AdapterView.OnItemClickListener {
    final CitySelecterHeadView view;
    final Context context;

    /**
     * context must be an Activity whose application is a MallApplication, or the casts in
     * onItemClick throw ClassCastException.
     */
    HotCityClickListener(CitySelecterHeadView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((MallApplication)((Activity)context).getApplication()).setDefaultCity(((CityInfo)this.view.hotCityAdapter.getItem(position)).getName());
        Intent intent = new Intent();
        // The "city" extra carries the whole CityInfo object, taken from hotCityAdapter at the
        // clicked position, not just its name.
        intent.putExtra("city",((CityInfo)this.view.hotCityAdapter.getItem(position)));
        ((Activity) context).setResult(11,intent);
        ((Activity)context).finish();
    }
}
