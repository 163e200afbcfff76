/*
 * Places a phone call to the customer service number when the view is tapped.
 */
package cn.zalravia.mobile.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 联系我们: 点击客服电话拨打
 *
 */
class ContactClickListener implements View.OnClickListener {

    final ContactActivity activity;

    ContactClickListener(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // ACTION_CALL places the call directly rather than opening the dialer, and it needs the
        // CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000-0"));
        activity.startActivity(intent);
    }
}
