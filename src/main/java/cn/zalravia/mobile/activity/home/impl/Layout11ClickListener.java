/*
 * Click handler that opens a layout's link in ActionWebViewActivity, passing the link, title,
 * subtitle and image along as intent extras.
 */
package cn.zalravia.mobile.activity.home.impl;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.zalravia.mobile.activity.goodsandshops.ActionWebViewActivity;
import cn.zalravia.mobile.common.IndexResponse;

class Layout11ClickListener implements View.OnClickListener {
    final IndexLayout11Renderer owner;
    final IndexResponse.LayoutResponse response;

    Layout11ClickListener(IndexLayout11Renderer owner, IndexResponse.LayoutResponse response) {

        this.owner = owner;
        this.response = response;
    }

    @Override
    public void onClick(View view) {
        // TextUtils.isEmpty is true for both null and the empty string, so a layout with no link
        // ignores the click.
        if (!TextUtils.isEmpty(response.getLink())) {
            Intent intent = new Intent(owner.context, ActionWebViewActivity.class);
            intent.putExtra("url", response.getLink());
            intent.putExtra("title", response.getTitle());
            // The subtitle travels under the key description, so the receiving activity must read
            // it by that name.
            intent.putExtra("description", response.getSubtitle());
            intent.putExtra("image", response.getImage());
            owner.context.startActivity(intent);
        }
    }

}
