/*
 * City picker button on the home index: opens SelecterCityActivity through the fragment's own
 * startActivityForResult, so the result returns to the fragment under request code 12, which its
 * result handling must match.
 */
package cn.zalravia.mobile.activity.home;

import android.content.Intent;
import android.view.View;

import cn.zalravia.mobile.activity.home.selectcity.SelecterCityActivity;

class IndexCitySelectClickListener implements View.OnClickListener {

    final GoodsNewIndexFragment fragment;

    IndexCitySelectClickListener(final GoodsNewIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        final Intent intent = new Intent(this.fragment.getActivity(),
                SelecterCityActivity.class);
        this.fragment.startActivityForResult(intent, 12);
    }

}
