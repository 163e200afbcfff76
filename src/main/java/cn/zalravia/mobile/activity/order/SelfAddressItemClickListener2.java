/*
 * Makes the tapped pickup address the only selected entry in the activity's mentionList and tells
 * addressAdapter to redraw.
 */
package cn.zalravia.mobile.activity.order;

import android.view.View;
import android.widget.AdapterView;

import cn.zalravia.mobile.common.CommitSelfFindPriceResponse;

class SelfAddressItemClickListener2 implements AdapterView.OnItemClickListener {

    final CommitActionSelfActivity activity;

    SelfAddressItemClickListener2(CommitActionSelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Clearing every entry first keeps at most one selected; position must be a valid index
        // into mentionList.
        for (CommitSelfFindPriceResponse.SelfAdress mention : activity.mentionList) {
            mention.setSelected(false);
        }
        activity.mentionList.get(position).setSelected(true);
        activity.addressAdapter.notifyDataSetChanged();
    }
}
