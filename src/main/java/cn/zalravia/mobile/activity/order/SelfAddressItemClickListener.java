/*
 * Single-choice selection for the self-pickup address list of CommitOrderSelfActivity. A tap
 * clears the selected flag on every address, sets it on the tapped one, and refreshes the adapter.
 */
package cn.zalravia.mobile.activity.order;

import android.view.View;
import android.widget.AdapterView;

import cn.zalravia.mobile.common.CommitSelfFindPriceResponse;

import java.util.Iterator;

class SelfAddressItemClickListener implements AdapterView.OnItemClickListener {
    SelfAddressItemClickListener(CommitOrderSelfActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Iterator addressIterator = this.activity.selfAddressList.iterator();

        while (addressIterator.hasNext()) {
            CommitSelfFindPriceResponse.SelfAdress address = (CommitSelfFindPriceResponse.SelfAdress) addressIterator.next();
            address.setSelected(false);
        }

        // Clearing every flag first keeps at most one address selected. The position indexes
        // selfAddressList directly, so the list and the adapter must share the same order.
        this.activity.selfAddressList.get(position).setSelected(true);
        this.activity.addressAdapter.notifyDataSetChanged();
    }

    final CommitOrderSelfActivity activity;
}
