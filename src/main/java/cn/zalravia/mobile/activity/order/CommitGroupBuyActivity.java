/*
 * Confirms and submits a group-buy order shipped to a saved address. onCreate locks the address
 * choice and hides the coupon section. onAddressChanged requests a price for the selected address
 * and onSubmitOrder saves the order. Each request is keyed by the activity id, buy count and SKU
 * of the first goods item in the first order group, and unlike the gift-order screens the SKU goes
 * into indexCode without URL encoding.
 */
package cn.zalravia.mobile.activity.order;

import android.os.Bundle;
import android.view.View;

import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.ChooseDeliveryAddressResponse;
import cn.zalravia.mobile.common.GoodsSubmitReponse;
import cn.zalravia.mobile.common.OrderInfoCommit;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class CommitGroupBuyActivity extends CommitOrderActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // Set after super.onCreate, so this value and the hidden coupon layout override whatever
        // the base setup chose.
        addressSelectable = false;
        findViewById(R.id.coupons_layout).setVisibility(View.GONE);
    }

    @Override
    protected void onAddressChanged(){

        super.onAddressChanged();
        //收货地址改变重新计算
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "placeOrder.groupFindOrderPrice");
        params.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
        params.put("userId", MallApplication.getInstance().getUserSession().getUserId());
        // Appending "" turns the activity id into a string for the form map.
        params.put("activityId", orderInfo.getOrderInfo().get(0).getGoodsList().get(0).getActivityId() + "");
        params.put("buyNum", orderInfo.getOrderInfo().get(0).getGoodsList().get(0).getBuyNum());
        params.put("indexCode", orderInfo.getOrderInfo().get(0).getGoodsList().get(0).getSkuCode());
        // There is no empty-list check here, so the address list must be non-empty and
        // selectedAddressIndex in range; otherwise get throws before the request is sent.
        params.put("receiveId", receiveAddressResponse.getReceiveAddressList().get(selectedAddressIndex).getId() + "");
        HttpClient2.post(AppConfig.API_ROUTER_URL, params,
                new CommitGroupBuyPriceCallback(this, ChooseDeliveryAddressResponse.class));
    }

    @Override
    protected void onSubmitOrder(){
        super.onSubmitOrder();
        //提交当前订单
        Map<String, String> paramsSubmit = new HashMap<String, String>();
        paramsSubmit.put("method", "placeOrder.groupSaveOrder");
        paramsSubmit.put("clientVersion", "new");
        paramsSubmit.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
        paramsSubmit.put("userId", MallApplication.getInstance().getUserSession().getUserId());
        paramsSubmit.put("activityId", orderInfo.getOrderInfo().get(0).getGoodsList().get(0).getActivityId() + "");
        paramsSubmit.put("buyNum", orderInfo.getOrderInfo().get(0).getGoodsList().get(0).getBuyNum());
        paramsSubmit.put("indexCode", orderInfo.getOrderInfo().get(0).getGoodsList().get(0).getSkuCode());
        // Without any saved address a toast is shown and nothing is posted.
        if (receiveAddressResponse.getReceiveAddressList() == null
                || receiveAddressResponse.getReceiveAddressList().size() == 0) {
            AppUtils.showToast(this, getResources().getString(R.string.commit_order_text05));
            return;
        }
        else {
            paramsSubmit.put("receiveId", receiveAddressResponse.getReceiveAddressList()
                    .get(selectedAddressIndex).getId() + "");
        }
        // Only the remark is URL-encoded in this request; indexCode above is sent as is.
        paramsSubmit.put("remark", AppUtils.urlEncode(orderInfo.getOrderInfo().get(0).getRemark()));
        // Invoice fields are added only when a receipt exists and is requested.
        if (orderInfo.getmReceipt() != null && orderInfo.getmReceipt().isNeedReceipt()) {
            if (orderInfo.getmReceipt().getReceiptTitle() == OrderInfoCommit.Receipt.PERSONAL_RECEIPT) {//100标示个人，101表示单位
                paramsSubmit.put("invoiceType", "100");
            }
            else {
                paramsSubmit.put("invoiceType", "101");
                paramsSubmit.put("invoiceTitle", orderInfo.getmReceipt().getWorkPlaceName());
            }
        }
        // No loading indicator is shown before posting, unlike the buy-now screen.
        HttpClient2.post(AppConfig.API_ROUTER_URL, paramsSubmit,
                new CommitGroupBuySubmitCallback(this, GoodsSubmitReponse.class));
    }
}
