/*
 * Click handler that opens the second item of a layout response through the deep-link router with
 * the section's context.
 */
package cn.zalravia.mobile.activity.home.impl;

import android.view.View;

import cn.zalravia.mobile.activity.home.DeepLinkRouter;
import cn.zalravia.mobile.common.IndexResponse;

class Layout09SecondClickListener implements View.OnClickListener {
	final Layout09Section outer;
	final IndexResponse.LayoutResponse response;

	Layout09SecondClickListener(Layout09Section outerVar,
			IndexResponse.LayoutResponse responseVar) {
		outer = outerVar;
		response = responseVar;
	}

	@Override
	public void onClick(View v) {
		// A null entry at index 1 makes the click do nothing, but the list still needs at least
		// two items for get(1) to succeed.
		if (response.getItems().get(1) != null) {
			DeepLinkRouter.getInstance(outer.context).openLayoutTarget(response.getItems().get(1));
		}
	}
}
