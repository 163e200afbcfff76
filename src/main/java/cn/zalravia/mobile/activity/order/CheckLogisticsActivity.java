/*
 * Shows logistics details for one express number. The carrier name and waybill number come from
 * the launching intent and fill the header labels. They are then sent, with the user's session id,
 * to the mall.order.express method. The request runs on creation and again whenever onPageShow
 * runs, and its reply goes to a CheckLogisticsCallback built for the CheckLogisticsResponse type.
 */
package cn.zalravia.mobile.activity.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseLayoutActivity;
import cn.zalravia.mobile.adapter.LogisticsAdapter;
import cn.zalravia.mobile.common.CheckLogisticsResponse;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.net.HttpClient2;

import java.util.HashMap;
import java.util.Map;

public class CheckLogisticsActivity extends BaseLayoutActivity {

    public static final String EXTRA_EXPRESS_NO = "expressno_extra";
    public static final String EXTRA_EXPRESS_NAME = "expressname_extra";
    public static final String EXTRA_MERCHANT_ORDER_ID = "merchantorderid_extra";

    private String expressNo;
    private String expressName;
    private long merchantOrderId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        expressNo = getIntent().getStringExtra(EXTRA_EXPRESS_NO);
        expressName = getIntent().getStringExtra(EXTRA_EXPRESS_NAME);
        merchantOrderId = getIntent().getLongExtra(EXTRA_MERCHANT_ORDER_ID, 0);

        // The error and empty views are added to the list's parent so they share its container,
        // then hidden at once so neither shows before a reply arrives.
        logisticsListView = (android.widget.ListView) findViewById(R.id.logistics_listView);
        ((ViewGroup) logisticsListView.getParent()).addView(getErrorView());
        ((ViewGroup) logisticsListView.getParent()).addView(getEmptyView());

        hideStateViews();
        logisticsListView.setDivider(getResources().getDrawable(R.drawable.transparent));
        ((TextView) findViewById(R.id.textview_01)).setText("物流公司：" + expressName);
        TextView myTextTextView = (TextView) findViewById(R.id.textView4);

        // With no express number passed, the waybill label keeps its layout text.
        if (expressNo != null) {
            myTextTextView.setText("运单编号：" + expressNo);
        }
        showBackButton();

        showTitle("物流详情");

        loadLogistics();

    }

    @Override
    protected View createEmptyView() {
        // Inflating with a null parent means the layout root's own layout attributes are not
        // applied at this point.
        return LayoutInflater.from(this).inflate(R.layout.logistics_empty_data_layout, null);
    }


    @Override
    public void onPageShow() {
        // Each time the page is shown, the state views are reset and the request is sent again.
        hideStateViews();
        loadLogistics();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_check_logistics;
    }

    LogisticsAdapter logisticsAdapter;
    android.widget.ListView logisticsListView;

    private void loadLogistics() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "mall.order.express");
        params.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
        params.put("expressNo", expressNo);
        // The carrier name is URL-encoded first, so the appended suffix itself is sent unencoded.
        params.put("expressName", AppUtils.urlEncode(expressName) + "======");
        // The loading state is shown before the asynchronous post, and the callback takes over
        // once the reply comes back.
        showLoading();
        HttpClient2.post(AppConfig.API_ROUTER_URL,
                params, new CheckLogisticsCallback(this,
                        CheckLogisticsResponse.class));

    }

}
