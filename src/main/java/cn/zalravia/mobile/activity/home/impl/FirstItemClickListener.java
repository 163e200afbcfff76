/*
 * Click handler that sends the second item of a layout response to the deep-link router, using the
 * builder's context.
 */
package cn.zalravia.mobile.activity.home.impl;

import android.view.View;

import cn.zalravia.mobile.activity.home.DeepLinkRouter;
import cn.zalravia.mobile.common.IndexResponse;

class FirstItemClickListener implements View.OnClickListener {
	final Layout06Builder outer;
	final IndexResponse.LayoutResponse response;

	FirstItemClickListener(Layout06Builder outerVar, IndexResponse.LayoutResponse responseVar) {
		outer = outerVar;
		response = responseVar;
	}

	@Override
	public void onClick(View v) {
		// Index 1 is fixed whatever view was clicked, so the list needs at least two items or
		// get(1) throws.
		IndexResponse.SubLayoutResponse subResp = response.getItems().get(1);
		DeepLinkRouter.getInstance(outer.context).openLayoutTarget(subResp);

	}
}
