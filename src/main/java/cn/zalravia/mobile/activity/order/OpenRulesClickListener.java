/*
 * Click listener on the express-address screen that opens RulesMessageActivity on top of it with a
 * plain intent carrying no extras.
 */
package cn.zalravia.mobile.activity.order;

import android.content.Intent;
import android.view.View;

class OpenRulesClickListener implements View.OnClickListener {

    final CollectTheExpressAddress activity;

    OpenRulesClickListener(CollectTheExpressAddress activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        Intent intent2 = new Intent(activity, RulesMessageActivity.class);
        activity.startActivity(intent2);
    }
}
