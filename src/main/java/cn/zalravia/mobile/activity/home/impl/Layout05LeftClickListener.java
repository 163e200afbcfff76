/*
 * Click handler that routes every tap to the first item of a layout's item list through the
 * deep-link router, using the adapter's context.
 */
package cn.zalravia.mobile.activity.home.impl;

import android.view.View;

import cn.zalravia.mobile.activity.home.DeepLinkRouter;
import cn.zalravia.mobile.common.IndexResponse;

class Layout05LeftClickListener implements View.OnClickListener {
    final HomeLayoutAdapter adapter;
    final IndexResponse.LayoutResponse response;

    Layout05LeftClickListener(HomeLayoutAdapter adapter, IndexResponse.LayoutResponse response) {
        this.adapter = adapter;
        this.response = response;
    }

    @Override
    public void onClick(View view) {
        // If the item list is empty, get(0) throws IndexOutOfBoundsException.
        DeepLinkRouter.getInstance(adapter.context).openLayoutTarget(response.getItems().get(0));
    }
}
