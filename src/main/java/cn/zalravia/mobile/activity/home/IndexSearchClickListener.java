/*
 * Search box click on the home index: opens SearchFragment as an activity, tagged with the
 * AppConfig.PAGE_MODE_ONE entry mode under SEARCH_FROM_KEY. The category click handlers pass the
 * same mode to the result screen.
 */
package cn.zalravia.mobile.activity.home;

import android.content.Intent;
import android.view.View;

import cn.zalravia.mobile.activity.search.SearchFragment;
import cn.zalravia.mobile.util.AppConfig;

class IndexSearchClickListener implements View.OnClickListener {

    final GoodsNewIndexFragment fragment;

    IndexSearchClickListener(final GoodsNewIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        final Intent intent = new Intent(this.fragment.getActivity(),
                SearchFragment.class);
        intent.putExtra(AppConfig.SEARCH_FROM_KEY, AppConfig.PAGE_MODE_ONE);
        this.fragment.startActivity(intent);
    }

}
