/*
 * Click handler that opens SelecterCityActivity from a GoodsIndexFragment and waits for a result
 * under request code 12.
 */
package cn.zalravia.mobile.activity.home;

import android.content.Intent;
import android.view.View;

import cn.zalravia.mobile.activity.home.selectcity.SelecterCityActivity;

class CityClickListener implements View.OnClickListener{

    final GoodsIndexFragment fragment;

    CityClickListener(GoodsIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), SelecterCityActivity.class);
        // Starting through the fragment, not its activity, delivers the result to the fragment's
        // onActivityResult with request code 12.
        fragment.startActivityForResult(intent, 12);
    }
}
