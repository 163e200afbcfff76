/*
 * Shows one goods item whose id, action URL and source URL arrive as intent extras, and lets the
 * user place a buy-now order for one unit of it. onCreate reads the extras, wires the top bar and
 * item views, then requests the goods details through a signed GET. Tapping submit posts an order
 * built from the same goods id and both URLs. Each reply is handed to its own callback object
 * along with the expected response class.
 */
package cn.zalravia.mobile.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.common.CityCache;
import cn.zalravia.mobile.common.GoodsDetailRes;
import cn.zalravia.mobile.common.GoodsSubmitReponse;
import cn.zalravia.mobile.common.SendGoodInfo;
import cn.zalravia.mobile.chat2.CityManager;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for both the back image and the submit button.
 */
public class CommitCardActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Set once in onCreate and reused by both the details request and the order, so both refer to
     * the same item.
     */
    private String goodsId;

    TextView itemName;
    ImageView itemImage;
    TextView itemPrice;

    /**
     * Filled from an extra in onCreate and sent with the order as virtualPage.
     */
    String actionUrl;
    /**
     * Filled from an extra in onCreate and sent with the order as virtualUrl.
     */
    private String sourceUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_card_layout);

        // getStringExtra returns null for an absent extra, and such a null goes into the request
        // maps unchanged.
        goodsId = getIntent().getStringExtra("goodsId");
        actionUrl = getIntent().getStringExtra("actionUrl");
        sourceUrl = getIntent().getStringExtra("sourceUrl");

        bindTopBar();
        bindViews();
        loadGoods(goodsId);
    }

    private void bindTopBar(){

        ImageView topLeftView = (ImageView)findViewById(R.id.top_head_left_imageView);
        topLeftView.setImageResource(R.drawable.back_button);
        topLeftView.setVisibility(View.VISIBLE);
        topLeftView.setOnClickListener(this);

        TextView topMiddleView = (TextView)findViewById(R.id.top_head_middle_textView);
        topMiddleView.setText(R.string.commit_order_title);
        topMiddleView.setVisibility(View.VISIBLE);
    }

    private void bindViews(){

        itemImage = (ImageView)findViewById(R.id.commit_order_item_image);
        itemName = (TextView)findViewById(R.id.commit_order_item_name);
        itemPrice = (TextView)findViewById(R.id.commit_order_item_price);

        findViewById(R.id.shop_top).setVisibility(View.GONE);

        findViewById(R.id.card_submit).setOnClickListener(this);
    }

    protected void loadGoods(String id){

        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "goods.get");
        params.put("goodsInfoId", id);
        // The city is always looked up by one fixed name. When the manager has no entry for it,
        // cityId is sent as an empty string rather than left out.
        CityCache.CityInfo city = CityManager.getInstance().getCityByName("上海市");
        if (city != null) {
            params.put("cityId", city.getId());
        }
        else {
            params.put("cityId", "");
        }
        HttpClient2.getSigned(AppConfig.API_ROUTER_URL, params,
                new CommitCardDetailCallback(this, GoodsDetailRes.class));
    }

    @Override
    public void onClick(View v){
        switch (v.getId()) {

        case R.id.top_head_left_imageView:
            finish();

            break;
        case R.id.card_submit://提交订单
            submitOrder();

            break;
        }
    }

    protected void submitOrder(){

        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "placeOrder.buyNowSaveOrder");
        params.put("clientVersion", "new");
        // Session id and user id are read from the application at submit time, not when the screen
        // is created.
        params.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
        params.put("userId", MallApplication.getInstance().getUserSession().getUserId());
        params.put("goodsId", goodsId);
        // The quantity is fixed at one here and again in the goods list JSON below, and receiveId
        // is always sent as -1.
        params.put("buyNum", "1");
        params.put("receiveId", "-1");
        params.put("virtualUrl", sourceUrl);
        params.put("virtualPage", actionUrl);

        SendGoodInfo tempInfo = new SendGoodInfo();
        tempInfo.setGoodsId(goodsId);
        tempInfo.setBuyNum("1");
        tempInfo.setGoodsSpec(AppUtils.urlEncode(""));
        List<SendGoodInfo> tempGoodsList = new ArrayList<>();
        tempGoodsList.add(tempInfo);
        // Gson turns the one-element list into a JSON array holding a single object for this item.
        params.put("goodsListJson", HttpResponseCallback.gson.toJson(tempGoodsList));

        // The loading indicator is shown just before the POST starts.
        this.showLoading();

        HttpClient2.post(AppConfig.API_ROUTER_URL, params,
                new CommitCardSubmitCallback(this, GoodsSubmitReponse.class));
    }
}
