/*
 * Click handler that opens SearchFragment from GoodsIndexFragment with only the search-source
 * extra set. Unlike the category page's handler, it sends no search type and no category id.
 */
package cn.zalravia.mobile.activity.home;

import android.content.Intent;
import android.view.View;

import cn.zalravia.mobile.activity.search.SearchFragment;
import cn.zalravia.mobile.util.AppConfig;

class SearchClickListener2 implements View.OnClickListener{

    final GoodsIndexFragment fragment;

    SearchClickListener2(GoodsIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The intent context is the fragment's host activity, because a Fragment is not itself a
        // Context.
        Intent intent = new Intent(fragment.getActivity(), SearchFragment.class);
        intent.putExtra(AppConfig.SEARCH_FROM_KEY,
                AppConfig.PAGE_MODE_ONE);
        fragment.startActivity(intent);
    }
}
