/*
 * Opens the search screen for a layout's title when the "more" button is tapped, launched from the
 * owning callback's activity.
 */
package cn.zalravia.mobile.activity.magiconline;

import android.content.Intent;
import android.view.View;

import cn.zalravia.mobile.activity.search.SearchResultFragment;
import cn.zalravia.mobile.common.IndexResponse;

class MoreResultClickListener implements View.OnClickListener {
    /**
     * Used only to reach the activity that starts the intent.
     */
    final MagicLayoutCallback owner;
    final IndexResponse.LayoutResponse response;
    MoreResultClickListener(MagicLayoutCallback owner, IndexResponse.LayoutResponse response) {
        this.owner = owner;
        this.response = response;
    }
    @Override public void onClick(View v) {
        Intent intent = new Intent(owner.activity, SearchResultFragment.class);
        // The title is sent as both the tag and the keywords, with an empty order.
        intent.putExtra("tag", response.getTitle());
        intent.putExtra("order", "");
        intent.putExtra("keywords", response.getTitle());
        owner.activity.startActivity(intent);
    }
}
