/*
 * Confirms and submits a gift-activity order shipped to a saved delivery address. onAddressChanged
 * asks the server to re-price the order for the selected address, and onSubmitOrder saves it. Each
 * posts a form map to AppConfig.API_ROUTER_URL and hands the reply to its own callback class. Both
 * take activityId, buyNum and SKU from the first goods item of the first order group, and both use
 * orderInfo, receiveAddressResponse and selectedAddressIndex kept by CommitOrderActivity.
 */
package cn.zalravia.mobile.activity.order;

import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.ChooseDeliveryAddressResponse;
import cn.zalravia.mobile.common.FreeGoods;
import cn.zalravia.mobile.common.FreeGoodsSend;
import cn.zalravia.mobile.common.GoodsSubmitReponse;
import cn.zalravia.mobile.common.OrderInfoCommit;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 赠品活动订单确认和提交页面
 */
public class CommitBuyGiftsActivity extends CommitOrderActivity{

    /**
     * Passed unchanged as the seckillToken parameter on submit; this class only reads it.
     */
    String seckillToken;

    @Override
    protected void onAddressChanged(){
        super.onAddressChanged();
        //收货地址改变重新计算
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "placeOrder.findFreeOrderPrice");
        params.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
        params.put("userId", MallApplication.getInstance().getUserSession().getUserId());
        // Appending "" turns the activity id into a string for the form map.
        params.put("activityId", orderInfo.getOrderInfo().get(0).getGoodsList().get(0).getActivityId()+"");
        params.put("buyNum", orderInfo.getOrderInfo().get(0).getGoodsList().get(0).getBuyNum());
        // The SKU code is URL-encoded before it goes into the map, so the server receives the
        // encoded form.
        params.put("indexCode", AppUtils.urlEncode(orderInfo.getOrderInfo().get(0).getGoodsList().get(0).getSkuCode()));
        // There is no empty-list check here, so the address list must be non-empty and
        // selectedAddressIndex in range; otherwise get throws before any request is sent.
        params.put("receiveId", receiveAddressResponse.getReceiveAddressList().get(selectedAddressIndex).getId() + "");
        params.put("addressType", "100");
        HttpClient2.post(AppConfig.API_ROUTER_URL, params,
                new CommitBuyGiftsAddressCallback(this, ChooseDeliveryAddressResponse.class));
    }

    @Override
    protected void onSubmitOrder(){
        super.onSubmitOrder();
        //提交当前订单
        Map<String, String> paramsSubmit = new HashMap<String, String>();
        paramsSubmit.put("method", "placeOrder.saveFreeOrder");
        paramsSubmit.put("clientVersion", "new");
        paramsSubmit.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
        paramsSubmit.put("userId", MallApplication.getInstance().getUserSession().getUserId());
        paramsSubmit.put("activityId", orderInfo.getOrderInfo().get(0).getGoodsList().get(0).getActivityId() + "");
        paramsSubmit.put("buyNum", orderInfo.getOrderInfo().get(0).getGoodsList().get(0).getBuyNum());
        paramsSubmit.put("indexCode", AppUtils.urlEncode(orderInfo.getOrderInfo().get(0).getGoodsList().get(0).getSkuCode()));
        // With no saved address the user sees a toast and the method returns before posting, so no
        // order is saved without a receiveId.
        if (receiveAddressResponse.getReceiveAddressList() == null
                || receiveAddressResponse.getReceiveAddressList().size() == 0) {
            AppUtils.showToast(this, getResources().getString(R.string.commit_order_text05));
            return;
        } else {
            paramsSubmit.put("receiveId", receiveAddressResponse.getReceiveAddressList()
                    .get(selectedAddressIndex).getId() + "");
        }
        paramsSubmit.put("remark", AppUtils.urlEncode(orderInfo.getOrderInfo().get(0).getRemark()));
        paramsSubmit.put("seckillToken", seckillToken);
        // Invoice keys are added only when a receipt exists and is wanted; otherwise the request
        // carries neither invoiceType nor invoiceTitle.
        if (orderInfo.getmReceipt() != null && orderInfo.getmReceipt().isNeedReceipt()) {
            if (orderInfo.getmReceipt().getReceiptTitle() == OrderInfoCommit.Receipt.PERSONAL_RECEIPT) {//100标示个人，101表示单位
                paramsSubmit.put("invoiceType", "100");
            } else {
                paramsSubmit.put("invoiceType", "101");
                paramsSubmit.put("invoiceTitle", orderInfo.getmReceipt().getWorkPlaceName());
            }
        }
        paramsSubmit.put("addressType", "100");
        List<FreeGoodsSend> freebys = new ArrayList<FreeGoodsSend>();
        // Each gift of the first goods item becomes a FreeGoodsSend holding just its id. For
        // example, two gifts with ids 5 and 9 give a two-element list, and no gifts give an empty
        // list that Gson writes as [].
        for (FreeGoods tempFree : orderInfo.getOrderInfo().get(0).getGoodsList().get(0).getMerchantActivityFreebyList()) {
            FreeGoodsSend freeSend = new FreeGoodsSend();
            freeSend.setFreebyId(tempFree.getId());
            freebys.add(freeSend);
        }
        // The whole gift list travels as one JSON string under freebys, serialized with the shared
        // Gson instance.
        paramsSubmit.put("freebys", HttpResponseCallback.gson.toJson(freebys));
        HttpClient2.post(AppConfig.API_ROUTER_URL, paramsSubmit,
                new CommitBuyGiftsCallback(this, GoodsSubmitReponse.class));
    }
}
