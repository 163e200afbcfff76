/*
 * Item-click handler for a three-item pager that sends the entry at the tapped position in a
 * layout's item list to the deep-link router.
 */
package cn.zalravia.mobile.activity.home.impl;

import android.view.View;

import cn.zalravia.mobile.activity.home.DeepLinkRouter;
import cn.zalravia.mobile.common.IndexResponse;
import cn.zalravia.mobile.view.MyVIewPageForThreeItem;

class Layout03ItemClickListener implements MyVIewPageForThreeItem.ItemClickListener {

    final CategoryBlockFactory factory;
    final IndexResponse.LayoutResponse response;

    Layout03ItemClickListener(CategoryBlockFactory factory, IndexResponse.LayoutResponse response) {
        this.factory = factory;
        this.response = response;
    }

    @Override
    public void onItemClick(View view, int i) {
        // The position indexes getItems() directly, so a position outside the list throws
        // IndexOutOfBoundsException; for example, i = 3 on a three-item list fails.
        DeepLinkRouter.getInstance(factory.context)
                .openLayoutTarget(response.getItems().get(i));
    }
}
