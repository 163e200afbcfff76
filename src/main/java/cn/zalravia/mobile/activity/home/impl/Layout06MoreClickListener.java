/*
 * Opens a layout response's link through DeepLinkRouter on each click, using the owning
 * Layout06Builder's context.
 */
package cn.zalravia.mobile.activity.home.impl;

import android.view.View;

import cn.zalravia.mobile.activity.home.DeepLinkRouter;
import cn.zalravia.mobile.common.IndexResponse;

class Layout06MoreClickListener implements View.OnClickListener {
	final IndexResponse.LayoutResponse response;
	final Layout06Builder owner;

	Layout06MoreClickListener(Layout06Builder owner, IndexResponse.LayoutResponse response) {
		this.owner = owner;
		this.response = response;
	}

	@Override
	public void onClick(View v) {
		// The clicked view is ignored; only the response stored at construction decides the
		// target.
		DeepLinkRouter.getInstance(owner.context).openUriTarget(
				response.getLink());

	}
}
