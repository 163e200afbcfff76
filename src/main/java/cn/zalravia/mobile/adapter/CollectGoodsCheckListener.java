/*
 * Check-change handler for one row of CollectGoodsAdapter. It copies the checkbox state onto the
 * goods item at its captured position, so the selection is kept in the model.
 */
package cn.zalravia.mobile.adapter;

import android.widget.CompoundButton;

class CollectGoodsCheckListener implements CompoundButton.OnCheckedChangeListener {
        final CollectGoodsAdapter adapter;
        final int position;

        CollectGoodsCheckListener(CollectGoodsAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            adapter.goodsList.get(position).setSelected(isChecked);
        }
    }
