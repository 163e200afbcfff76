/*
 * Opens a banner entry's target through the deep-link router when clicked.
 */
package cn.zalravia.mobile.adapter;

import android.view.View;

import cn.zalravia.mobile.activity.home.DeepLinkRouter;

class SubLayoutClickListener implements View.OnClickListener {

	private final BannerAdapter adapter;
	private final int position;

	SubLayoutClickListener(BannerAdapter bannerAdapter, int i) {
		adapter = bannerAdapter;
		position = i;
	}

	@Override
	public void onClick(View v) {
		// Wraps the position by the list size; for example, position 7 with 3 entries opens entry
		// 1. An empty list divides by zero here.
		DeepLinkRouter.getInstance(adapter.context).openLayoutTarget(adapter.subLayouts.get(position
		        % adapter.subLayouts.size()));
	}

}
