/*
 * Copies a shop row's checkbox state into that shop's selected flag in CollectShopsAdapter.shops.
 * The position is fixed when the listener is created, so this listener always writes to that same
 * index.
 */
package cn.zalravia.mobile.activity.user.collection;

import android.widget.CompoundButton;

class ShopCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CollectShopsAdapter adapter;
    final int position;

    ShopCheckListener(CollectShopsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        adapter.shops.get(position).setSelected(b);
    }
}
