/*
 * Click handler for one row of CollectGoodsAdapter. It asks the adapter's swipe list view to
 * animate closed at position + 1 and then to dismiss the item at position.
 */
package cn.zalravia.mobile.adapter;

import android.view.View;

class CollectGoodsDeleteListener implements View.OnClickListener {
        final CollectGoodsAdapter adapter;
        final int position;

        CollectGoodsDeleteListener(CollectGoodsAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            adapter.swipeListView.closeAnimate(position + 1);
            adapter.swipeListView.dismiss(position);
        }
    }
