/*
 * Confirms and saves a gift-activity order that the buyer collects in person instead of having it
 * shipped. It hides two views and turns coupon loading into a no-op. Both the price quote and the
 * save send fixed pickup values for receiveId and addressType 102 instead of a saved address.
 * Order data comes from orderInfo2, the pickup point from selectedAddress and the contact number
 * from phoneEdit, all kept by CommitActionSelfActivity; replies go to
 * CommitBuyGiftsSelfPriceCallback and CommitBuyGiftsSelfCallback.
 */
package cn.zalravia.mobile.activity.order;

import android.view.View;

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
 * 确认订单（赠品）（自提）
 */
public class CommitBuyGiftsSelfActivity extends CommitActionSelfActivity{

    @Override
    protected void initSelfPickupViews(){
        // Runs the base setup first, then hides view01 and the invitation layout, since this flow
        // sends no invitation code.
        super.initSelfPickupViews();
        findViewById(R.id.view01).setVisibility(View.GONE);
        findViewById(R.id.invitation_layout).setVisibility(View.GONE);
    }

    /**
     * Left empty so no coupon list is requested; neither request in this class sends a coupon
     * code.
     */
    @Override
    public void loadCouponList(){
    }

    @Override
    protected void onAddressChanged(){
        // Unlike the delivery variant, this does not call super and never reads an address list,
        // so the quote does not depend on any saved address.
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "placeOrder.findFreeOrderPrice");
        params.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
        params.put("userId", MallApplication.getInstance().getUserSession().getUserId());
        params.put("activityId", orderInfo2.getOrderInfo().get(0).getGoodsList().get(0).getActivityId() + "");
        params.put("buyNum", orderInfo2.getOrderInfo().get(0).getGoodsList().get(0).getBuyNum());
        // Every goods value is taken from the first item of the first order group, so orderInfo2
        // must hold at least one of each.
        params.put("indexCode", AppUtils.urlEncode(orderInfo2.getOrderInfo().get(0).getGoodsList().get(0).getSkuCode()));
        //收货地址选择的是自提的时候 receiveId为-21
        params.put("receiveId", "-21");
        params.put("addressType", "102");
        HttpClient2.post(AppConfig.API_ROUTER_URL, params,
                new CommitBuyGiftsSelfPriceCallback(this, ChooseDeliveryAddressResponse.class));
    }

    @Override
    protected void saveSelfPickupOrder(){
        Map<String, String> paramsSubmit = new HashMap<String, String>();
        paramsSubmit.put("method", "placeOrder.saveFreeOrder");
        paramsSubmit.put("clientVersion", "new");
        paramsSubmit.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
        paramsSubmit.put("userId", MallApplication.getInstance().getUserSession().getUserId());
        paramsSubmit.put("activityId", orderInfo2.getOrderInfo().get(0).getGoodsList().get(0).getActivityId() + "");
        paramsSubmit.put("buyNum", orderInfo2.getOrderInfo().get(0).getGoodsList().get(0).getBuyNum());
        paramsSubmit.put("indexCode", AppUtils.urlEncode(orderInfo2.getOrderInfo().get(0).getGoodsList().get(0).getSkuCode()));
        paramsSubmit.put("remark", AppUtils.urlEncode(orderInfo2.getOrderInfo().get(0).getRemark()));
        if (orderInfo2.getmReceipt() != null && orderInfo2.getmReceipt().isNeedReceipt()) {
            if (orderInfo2.getmReceipt().getReceiptTitle() == OrderInfoCommit.Receipt.PERSONAL_RECEIPT) {//100标示个人，101表示单位
                paramsSubmit.put("invoiceType", "100");
            } else {
                paramsSubmit.put("invoiceType", "101");
                paramsSubmit.put("invoiceTitle", orderInfo2.getmReceipt().getWorkPlaceName());
            }
        }
        paramsSubmit.put("addressType", "102");
        // Uses the same fixed pickup receiveId and addressType as the quote built in
        // onAddressChanged.
        paramsSubmit.put("receiveId", "-21");
        // selectedAddress must be set before saving; its address text is URL-encoded into mention.
        paramsSubmit.put("mention", AppUtils.urlEncode(selectedAddress.getAddress()));
        // The phone number is only trimmed, not encoded or checked here, so an empty field is sent
        // as an empty string.
        paramsSubmit.put("recMobile", phoneEdit.getText().toString().trim());
        List<FreeGoodsSend> freebys = new ArrayList<FreeGoodsSend>();
        // Gift ids are collected the same way as in the delivery variant and sent as one JSON
        // string under freebys.
        for (FreeGoods tempFree : orderInfo2.getOrderInfo().get(0).getGoodsList().get(0).getMerchantActivityFreebyList()) {
            FreeGoodsSend freeSend = new FreeGoodsSend();
            freeSend.setFreebyId(tempFree.getId());
            freebys.add(freeSend);
        }
        paramsSubmit.put("freebys", HttpResponseCallback.gson.toJson(freebys));
        HttpClient2.post(AppConfig.API_ROUTER_URL, paramsSubmit,
                new CommitBuyGiftsSelfCallback(this, GoodsSubmitReponse.class));
    }
}
