/*
 * Click handler that sends one sub-layout entry, fixed at construction, to the deep-link router
 * when its view is tapped.
 */
package cn.zalravia.mobile.activity.home.impl;

import android.view.View;

import cn.zalravia.mobile.activity.home.DeepLinkRouter;
import cn.zalravia.mobile.common.IndexResponse;

class Layout02Type2ClickListener implements View.OnClickListener {
    final FlashSaleBlockFactory factory;
    final IndexResponse.SubLayoutResponse response;

    Layout02Type2ClickListener(FlashSaleBlockFactory factory, IndexResponse.SubLayoutResponse response) {
        this.factory = factory;
        this.response = response;
    }

    @Override
    public void onClick(View view) {
        // The router is looked up on each click from the factory's context, not cached in a field.
        DeepLinkRouter.getInstance(factory.context)
                .openLayoutTarget(response);
    }
}
