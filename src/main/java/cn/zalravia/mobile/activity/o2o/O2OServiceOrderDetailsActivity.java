/*
 * Shows one service order, whose id arrives as the "extra_orderid" intent extra, and lets the user
 * cancel it. onCreate binds the views, starts the detail request and sets up the title bar; the
 * reply goes to OrderDetailCallback, which is given this activity. The cancel button posts a
 * cancel request for the same id, handled by CancelOrderResponseHandler. Both requests show the
 * loading state before posting.
 */
package cn.zalravia.mobile.activity.o2o;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseLayoutActivity;
import cn.zalravia.mobile.common.O2OOrder;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;

import java.util.HashMap;
import java.util.Map;

public class O2OServiceOrderDetailsActivity extends BaseLayoutActivity implements View.OnClickListener{

    String orderId;
    private ImageView goodsImage;
    TextView titleText;
    TextView specText;
    private TextView countText;
    private TextView priceText;

    TextView orderIdText;
    TextView statusText;
    TextView contactText;
    TextView addressText;
    TextView orderTimeText;
    TextView evalTimeText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same key as O2OServiceOrderListActivity.EXTRA_ORDER_ID; if the extra is absent, orderId
        // is null.
        orderId = getIntent().getStringExtra("extra_orderid");
        goodsImage = (ImageView) findViewById(R.id.goods_img_imageView);
        // The image, count and price views are hidden here and are not set anywhere in this class.
        goodsImage.setVisibility(View.GONE);
        titleText = (TextView) findViewById(R.id.goods_title_textView);
        specText = (TextView) findViewById(R.id.goods_specifications_textView);
        countText = (TextView) findViewById(R.id.goods_count_textview);
        countText.setVisibility(View.GONE);
        priceText = (TextView) findViewById(R.id.goods_price_textview);
        priceText.setVisibility(View.GONE);
        orderIdText = (TextView) findViewById(R.id.o2o_service_orderid_textview);
        statusText = (TextView) findViewById(R.id.order_details_status_textview);
        contactText = (TextView) findViewById(R.id.order_details_contact_textview);
        addressText = (TextView) findViewById(R.id.order_details_address_textview);
        orderTimeText = (TextView) findViewById(R.id.do_order_time_textview);
        evalTimeText = (TextView) findViewById(R.id.evaluation_order_time_textview);
        findViewById(R.id.cancel_service_order_button).setOnClickListener(this);

        loadOrderInfo(orderId);

        showTitle("订单详情");
        showBackButton();
        showRightIcon(R.drawable.main_page_icon, new OrderDetailsGoHomeListener(this));
    }

    final void loadOrderInfo(String orderId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "o2o.convPeople.getHisOrderInfo");
        // String.valueOf turns a null id into the text "null" rather than failing.
        params.put("orderID", String.valueOf(orderId));

        showLoading();
        HttpClient2.post(AppConfig.ACTIVE_ROUTER_URL, params, new OrderDetailCallback(this, O2OOrder.class));
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_o2o_service_order_details;
    }

    @Override
    public void onPageShow() {
        hideStateViews();
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.cancel_service_order_button){
            cancelOrder();
        }
    }

    private void cancelOrder(){
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "o2o.convPeople.cancelOrder");
        params.put("streamingNo", String.valueOf(orderId));
        // Reads the user id from the current session, so a user must be logged in when cancelling.
        params.put("custId", MallApplication.getInstance().getUserSession().getUserId());
        showLoading();
        HttpClient2.post(AppConfig.ACTIVE_ROUTER_URL, params, new CancelOrderResponseHandler(this));
    }
}
