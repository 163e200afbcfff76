/*
 * Item-click handler for a section's adapter view that opens the sub-layout item at the clicked
 * position through the deep-link router with the section's context.
 */
package cn.zalravia.mobile.activity.home.impl;

import android.view.View;
import android.widget.AdapterView;

import cn.zalravia.mobile.activity.home.DeepLinkRouter;
import cn.zalravia.mobile.common.IndexResponse;

class Layout08ItemClickListener implements AdapterView.OnItemClickListener {
	final Layout08Section outer;
	final IndexResponse.LayoutResponse response;

	Layout08ItemClickListener(Layout08Section outerVar,
			IndexResponse.LayoutResponse responseVar) {
		outer = outerVar;
		response = responseVar;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes getItems() directly, so adapter rows must follow the response item
		// order; position 2 opens the third item.
		IndexResponse.SubLayoutResponse data = response.getItems().get(position);
		DeepLinkRouter.getInstance(outer.context).openLayoutTarget(data);
	}
}
