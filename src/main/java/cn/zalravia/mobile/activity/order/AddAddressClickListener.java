/*
 * Opens the add-address screen for a result when the bound view is clicked; request code 2 lets
 * the commit order activity tell this reply apart.
 */
package cn.zalravia.mobile.activity.order;

import android.content.Intent;
import android.view.View;

import cn.zalravia.mobile.activity.address.AddAddressActivity;

class AddAddressClickListener implements View.OnClickListener {
    AddAddressClickListener(CommitOrderActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.activity, AddAddressActivity.class);
        this.activity.startActivityForResult(intent, 2);
    }

    final CommitOrderActivity activity;
}
