/*
 * Payment-success screen that either shares the app or opens the paid order's details. The order
 * id and the pay-for-another flag come from the launching intent. In the pay-for-another case, the
 * details button is hidden and a PaySuccessHandler message is scheduled three seconds later.
 */
package cn.zalravia.mobile.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseLayoutActivity;
import cn.zalravia.mobile.activity.order.OrderDetailsActivity;
import cn.zalravia.mobile.share.ShareHelper;

public class PaySuccessActivity extends BaseLayoutActivity implements
        View.OnClickListener {

    public static final String EXTRA_PAY_STATE = "extra_paystate";
    private String orderId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null if the launcher omits extra_orderid; it is forwarded unchanged to
        // OrderDetailsActivity.
        orderId = getIntent().getStringExtra("extra_orderid");
        boolean payForAnother = getIntent().getBooleanExtra("extra_pay_for_another", false);
        showBackButton();
        showTitle("付款结果");
        findViewById(R.id.textView11).setOnClickListener(this);
        findViewById(R.id.textView12).setOnClickListener(this);
        if (payForAnother) {
            findViewById(R.id.textView12).setVisibility(View.GONE);
            // Sends an empty message with what 0 after 3000 ms to a handler built with this
            // activity.
            new PaySuccessHandler(PaySuccessActivity.this).sendEmptyMessageDelayed(0, 3000L);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.textView11) {
            ShareHelper.getInstance().share(
                    PaySuccessActivity.this,
                    getString(R.string.share_app_title),
                    getString(R.string.share_app_url),
                    getString(R.string.share_app_content),
                    null,
                    null);
        } else {
            // Any click other than the share button lands here; only two views are registered, so
            // that is textView12.
            Intent intent = new Intent(PaySuccessActivity.this, OrderDetailsActivity.class);
            intent.putExtra("extra_orderid", orderId);
            startActivity(intent);
            finish();
        }
    }
}
