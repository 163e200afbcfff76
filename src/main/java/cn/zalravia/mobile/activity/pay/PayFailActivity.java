/*
 * Payment-failure screen with two actions: sharing the app, or retrying the payment. onCreate
 * reads the pay-for-another flag and the order id from the launching intent. onClick uses them to
 * choose how to reopen PaymentActivity, then closes this screen.
 */
package cn.zalravia.mobile.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseLayoutActivity;
import cn.zalravia.mobile.share.ShareHelper;

public class PayFailActivity extends BaseLayoutActivity implements
        View.OnClickListener {
    private boolean payForAnother = false;
    private String orderId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBackButton();
        showTitle("付款结果");
        findViewById(R.id.textView11).setOnClickListener(this);
        findViewById(R.id.pay_imageview).setOnClickListener(this);

        // Defaults to false when the extra is absent, so the normal retry path is taken.
        payForAnother = getIntent().getBooleanExtra("extra_pay_for_another",
                false);
        // orderId stays null unless the intent carries an id extra; it is read only on the
        // pay-for-another path.
        if (getIntent().hasExtra("id")) {
            orderId = getIntent().getStringExtra("id");
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.pay_fail_activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.textView11) {
            ShareHelper.getInstance().share(
                    PayFailActivity.this,
                    getString(R.string.share_app_title),
                    getString(R.string.share_app_url),
                    getString(R.string.share_app_content),
                    null, null);
        } else if (v.getId() == R.id.pay_imageview) {
            // A normal retry passes the PayOrder serialized under extra_obj back to
            // PaymentActivity. Paying for another builds a new intent from the flag and the order
            // id instead.
            if (!payForAnother) {
                PaymentActivity.launch(
                        this,
                        (PaymentActivity.PayOrder) getIntent().getSerializableExtra(
                                "extra_obj"));
            } else {
                Intent intent = new Intent(PayFailActivity.this,
                        PaymentActivity.class);
                intent.putExtra("extra_pay_for_another", true);
                intent.putExtra("id", orderId);
                startActivity(intent);
            }
            // Finishing here keeps the failure screen off the back stack once the retry starts.
            finish();
        }
    }
}
