/*
 * Click handler that opens the target of the layout's item at index 3 through the deep-link
 * router, using the owning adapter's context.
 */
package cn.zalravia.mobile.activity.home.impl;

import android.view.View;

import cn.zalravia.mobile.activity.home.DeepLinkRouter;
import cn.zalravia.mobile.common.IndexResponse;

class HomeItemClickListener3 implements View.OnClickListener {
	final IndexResponse.LayoutResponse response;
	final HomeLayoutAdapter owner;

	HomeItemClickListener3(HomeLayoutAdapter owner, IndexResponse.LayoutResponse response) {
		this.owner = owner;
		this.response = response;
	}

	@Override
	public void onClick(View v) {
		// Reads the list when clicked; get(3) throws unless the layout holds at least four items.
		DeepLinkRouter.getInstance(owner.context).openLayoutTarget(
				response.getItems().get(3));
	}
}
