/*
 * Routes a tap on a Layout01 pager item to DeepLinkRouter, using the context of the adapter's
 * owner.
 */
package cn.zalravia.mobile.activity.home.impl;

import android.view.View;

import cn.zalravia.mobile.activity.home.DeepLinkRouter;
import cn.zalravia.mobile.common.IndexResponse;

class Layout01ItemClickListener2 implements View.OnClickListener {
	final Layout01Builder.LayoutPagerAdapter adapter;

	Layout01ItemClickListener2(Layout01Builder.LayoutPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The tapped view's tag must hold a SubLayoutResponse, or the cast throws.
		DeepLinkRouter.getInstance(adapter.owner.context).openLayoutTarget(
				(IndexResponse.SubLayoutResponse) v.getTag());
	}
}
