/*
 * Shared base for order-list screens: it reads the order status from the launching intent, uses it
 * to pick the screen title, and routes clicks on the back icon and on the empty-list view.
 * Subclasses decide what tapping the empty view does by implementing onEmptyViewClicked.
 */
package cn.zalravia.mobile.activity.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseLayoutActivity;

public abstract class BaseOrderListActivity extends BaseLayoutActivity implements View.OnClickListener {

    public static final String EXTRA_ORDER_STATUS = "orderStatus";

    public static final String EXTRA_PAY_STATUS = "pay_status";

    public static final int STATUS_PENDING_PAYMENT = 100;

    public static final int STATUS_PENDING_RECEIPT = 101;

    protected int orderStatus;

    /**
     * Page counter for paged loading, which starts at 1 and takes PAGE_SIZE items per page.
     */
    protected int page = 1;

    public static final int PAGE_SIZE = 10;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields 0, which gets the all-orders title below.
        orderStatus = getIntent().getIntExtra(EXTRA_ORDER_STATUS, 0);
        setTitleByStatus();
    }

    protected void setTitleByStatus() {
        // This matches on literal codes, so any value not listed here, such as 0 or 101, falls
        // through to the final branch.
        if (orderStatus == 100) {
            showTitle("待付款");
        } else if (orderStatus == 102) {
            showTitle("待发货");
        } else if (orderStatus == 103) {
            showTitle("待收货");
        } else if (orderStatus == 104) {
            showTitle("退货/退款");
        } else if (orderStatus == 105) {
            showTitle("待评价");
        } else {
            showTitle("全部订单");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_head_left_imageView) {
            finish();
        } else if (v.getId() == R.id.order_list_empty_view) {
            onEmptyViewClicked();
        }
    }

    @Override
    protected View createEmptyView() {
        View v = LayoutInflater.from(this)
                .inflate(R.layout.order_list_empty_layout, null);
        v.setOnClickListener(new OrderListClickListener(this));
        return v;
    }

    public abstract void onEmptyViewClicked();
}
