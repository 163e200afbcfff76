/*
 * Click handler that sends the item at index 5 of a layout response to the deep-link router, using
 * the owning renderer's context.
 */
package cn.zalravia.mobile.activity.home.impl;

import android.view.View;

import cn.zalravia.mobile.activity.home.DeepLinkRouter;
import cn.zalravia.mobile.common.IndexResponse;

class Layout10ItemClick5 implements View.OnClickListener {
    final IndexLayout10Renderer owner;
    final IndexResponse.LayoutResponse response;

    Layout10ItemClick5(IndexLayout10Renderer owner, IndexResponse.LayoutResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void onClick(View view) {
        // The index is fixed at 5, so the items must hold at least six entries by the time of the
        // click.
        DeepLinkRouter.getInstance(owner.context).openLayoutTarget(
                response.getItems().get(5));
    }
}
