/*
 * Click handler for one address row's checkbox in AgentAddressAdapter. It keeps a single selection
 * across the adapter's address list, then reports the new checked state and the row position to
 * the adapter's item-check listener.
 */
package cn.zalravia.mobile.adapter;

import android.view.View;
import android.widget.CheckBox;

class AddressCheckClickListener implements View.OnClickListener {
        final AgentAddressAdapter adapter;
        final int position;

        AddressCheckClickListener(AgentAddressAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // The cast holds because AgentAddressAdapter.getView attaches this listener only to
            // the row's CheckBox.
            CheckBox checkBox = (CheckBox) view;
            // Only the clicked address may stay selected
            for (int i = 0; i < adapter.addresses.size(); i++) {
                if (i == position) {
                    adapter.addresses.get(i).setSelected(checkBox.isChecked());
                } else {
                    adapter.addresses.get(i).setSelected(false);
                }
            }
            adapter.itemCheckListener.onItemChecked(checkBox.isChecked(), position);
        }
    }
