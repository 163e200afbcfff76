/*
 * Click handler that opens the target of item 0 of the layout through the deep-link router, using
 * the owning builder's context.
 */
package cn.zalravia.mobile.activity.home.impl;

import android.view.View;

import cn.zalravia.mobile.activity.home.DeepLinkRouter;
import cn.zalravia.mobile.common.IndexResponse;

class Layout06ItemClickListener0 implements View.OnClickListener {
    final IndexResponse.LayoutResponse response;
    final Layout06Builder owner;

    Layout06ItemClickListener0(Layout06Builder owner,
                               IndexResponse.LayoutResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        // The owner's context is read at click time, so the context last set by getInstance is
        // used; get(0) needs a non-empty list.
        DeepLinkRouter.getInstance(owner.context).openLayoutTarget(
                response.getItems().get(0));
    }

}
