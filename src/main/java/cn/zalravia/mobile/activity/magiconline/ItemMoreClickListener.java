/*
 * Keeps an adapter and a fixed row position so that a tap opens the search screen for the item at
 * that row. The position is looked up in the adapter's list when the click happens, so the list
 * must still hold that index then.
 */
package cn.zalravia.mobile.activity.magiconline;

import android.content.Intent;
import android.view.View;

import cn.zalravia.mobile.activity.search.SearchResultFragment;

// 点击后以该项标题打开搜索结果
class ItemMoreClickListener implements View.OnClickListener {
    final MagicGoodsInfoActivity.GoodsAdapter adapter;
    final int position;
    ItemMoreClickListener(MagicGoodsInfoActivity.GoodsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, SearchResultFragment.class);
        intent.putExtra("tag", adapter.items.get(position).getTitle());
        // The item title is sent as both the tag and the keywords, and the order is sent empty.
        intent.putExtra("order", "");
        intent.putExtra("keywords", adapter.items.get(position).getTitle());
        adapter.activity.startActivity(intent);
    }
}
