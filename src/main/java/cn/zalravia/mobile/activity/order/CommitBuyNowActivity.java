/*
 * Confirms and submits a buy-now order with three ways to receive it. Self pickup applies when
 * selfCheckBox is ticked (addressType 103). An agent address applies when the order's address type
 * is 101 and the top-right label reads 选择常用地址 (addressType 101). Otherwise a saved address is used
 * (addressType 100). onAddressChanged re-prices the order for the current choice and onSubmitOrder
 * saves it; coupon changes update appliedCouponCode and re-price at once. Orders with a storeId
 * also show a four-character invitation field, which is sent on submit. initCoupons must run
 * before either request, since it binds selfCheckBox, which both read.
 */
package cn.zalravia.mobile.activity.order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.zalravia.mobile.util.AppLogger;
import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.ChooseDeliveryAddressResponse;
import cn.zalravia.mobile.common.GoodsInfoCommit;
import cn.zalravia.mobile.common.GoodsSubmitReponse;
import cn.zalravia.mobile.common.OrderInfoCommit;
import cn.zalravia.mobile.common.SendGoodInfo;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 确认订单（立即购买）
 */
public class CommitBuyNowActivity extends CommitOrderActivity{

    private View selfLayout02;
    View selfLayout03;
    CheckBox selfCheckBox;
    View selfLayout01;
    /**
     * Read only by onAddressChanged, where true adds the typed invitation code to the price
     * request.
     */
    boolean invitationRequired = false;

    private EditText invitationCodeEt;
    EditText nameSelfEt;
    EditText phoneSelfEt;
    ChooseDeliveryAddressResponse chooseAddressResponse;
    /**
     * Holds the last code passed to onCouponCodeSet and is cleared by removeCoupon. It is sent as
     * couponCode only while couponApplied is also true.
     */
    private String appliedCouponCode;

    @Override
    protected void initCoupons(){
        // initTopBar runs first on both branches, so selfCheckBox and the pickup fields are bound
        // before onAddressChanged or onSubmitOrder reads them.
        initTopBar();
        if (orderInfo.getStoreId() != null) {
            AppLogger.getInstance().d("=====================storeid != null");
            super.initCoupons();
            // Only store orders make the address selectable and show the invitation field;
            // invitationCodeEt stays null otherwise, which onSubmitOrder checks for.
            addressSelectable = true;
            findViewById(R.id.invitation_layout).setVisibility(View.VISIBLE);
            invitationCodeEt = (EditText)findViewById(R.id.invitation_code);
            invitationCodeEt.addTextChangedListener(new CommitBuyNowCodeWatcher(this));
            // Limits input to four characters, matching the exact length isValidInvitationCode
            // requires.
            AppUtils.setLengthInputFilter(this, invitationCodeEt, 4, "请输入四位邀请码");
        }
        else {
            AppLogger.getInstance().d("=====================storeid == null");
            super.initCoupons();
            findViewById(R.id.invitation_layout).setVisibility(View.GONE);
        }
    }

    private void initTopBar(){

        selfLayout01 = findViewById(R.id.self_layout01);
        selfLayout02 = findViewById(R.id.self_layout02);
        selfLayout03 = findViewById(R.id.self_layout03);
        nameSelfEt = (EditText)findViewById(R.id.name_self_et);
        phoneSelfEt = (EditText)findViewById(R.id.phone_self_et);
        selfCheckBox = (CheckBox)findViewById(R.id.self_checkbox);

        selfCheckBox.setOnCheckedChangeListener(new CommitBuyNowCheckedListener(this));
    }

    @Override
    protected void onAddressChanged(){

        super.onAddressChanged();
        //收货地址改变重新计算
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "placeOrder.chooseDeliveryAddress");
        params.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
        params.put("userId", MallApplication.getInstance().getUserSession().getUserId());
        params.put("goodsId", orderInfo.getOrderInfo().get(0).getGoodsList().get(0).getGoodsId());
        params.put("buyNum", orderInfo.getOrderInfo().get(0).getGoodsList().get(0).getBuyNum());
        params.put("goodsSpec", AppUtils.urlEncode(orderInfo.getOrderInfo().get(0).getGoodsList().get(0).getSkuCode()));
        // A ticked pickup box takes priority, so neither the agent address nor a saved address is
        // consulted.
        if (selfCheckBox.isChecked()) {
            params.put("addressType", "103");
            params.put("receiveId", "-1");
        }
        else {
            // The text of topRightText acts as the mode switch. When it reads 选择常用地址 on a type-101
            // order the agent address is used, so agentAddress must be non-null here.
            if (orderInfo.getAddressType() == 101 && topRightText.getText().toString().trim().equals("选择常用地址")) {
                params.put("isAgent", "true");
                params.put("agentId", agentAddress.getId());
                params.put("receiveId", "-1");
                params.put("addressType", "101");
            }
            else {
                // With an empty or missing list the quote is still sent, with addressType 100 but
                // no receiveId; submit stops at this same point instead.
                if (receiveAddressResponse.getReceiveAddressList() != null && receiveAddressResponse.getReceiveAddressList().size() != 0) {
                    params.put("receiveId", receiveAddressResponse.getReceiveAddressList().get(selectedAddressIndex).getId() + "");
                }
                params.put("addressType", "100");
            }
        }
        if (invitationRequired) {
            params.put("invitationCode", invitationCodeEt.getText().toString().trim());
        }
        // Both the flag and a stored code are needed, so a coupon marked applied without going
        // through onCouponCodeSet is not sent in the quote.
        if (couponApplied && appliedCouponCode != null) {
            params.put("couponCode", appliedCouponCode);
        }
        HttpClient2.post(AppConfig.API_ROUTER_URL, params,
                new CommitBuyNowPriceCallback(this, ChooseDeliveryAddressResponse.class));
    }

    @Override
    protected void onCouponCodeSet(String code){
        // Stores the code and immediately requests a new quote with couponCode set.
        super.onCouponCodeSet(code);
        appliedCouponCode = code;
        onAddressChanged();
    }

    @Override
    protected void removeCoupon(){
        super.removeCoupon();
        // Clearing the code before re-pricing drops couponCode from the new quote.
        appliedCouponCode = null;
        onAddressChanged();
    }

    /**
     * 邀请码是否为四位
     */
    private boolean isValidInvitationCode(String code)
    {
        // Checks the trimmed code passed by the caller, so "12ab" passes while "123" or "12345"
        // fails.
        if (code.length() == 4) {
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    protected void onSubmitOrder(){
        super.onSubmitOrder();
        //提交当前订单
        Map<String, String> paramsSubmit = new HashMap<String, String>();
        // Only store orders send storeId, and an invitation code that is not exactly four
        // characters is left out without telling the user.
        if (orderInfo.getStoreId() != null) {
            paramsSubmit.put("storeId", orderInfo.getStoreId());
            if (invitationCodeEt != null && isValidInvitationCode(invitationCodeEt.getText().toString().trim())) {
                paramsSubmit.put("invitationCode", invitationCodeEt.getText().toString().trim());
            }
        }
        paramsSubmit.put("method", "placeOrder.buyNowSaveOrder");
        paramsSubmit.put("clientVersion", "new");
        paramsSubmit.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
        paramsSubmit.put("userId", MallApplication.getInstance().getUserSession().getUserId());
        paramsSubmit.put("goodsId", orderInfo.getOrderInfo().get(0).getGoodsList().get(0).getGoodsId());
        paramsSubmit.put("buyNum", orderInfo.getOrderInfo().get(0).getGoodsList().get(0).getBuyNum());
        paramsSubmit.put("goodsSpec", AppUtils.urlEncode(orderInfo.getOrderInfo().get(0).getGoodsList().get(0).getSkuCode()));
        if (orderInfo.getmReceipt() != null && orderInfo.getmReceipt().isNeedReceipt()) {
            if (orderInfo.getmReceipt().getReceiptTitle() == OrderInfoCommit.Receipt.PERSONAL_RECEIPT) {//100标示个人，101表示单位
                paramsSubmit.put("invoiceType", "100");
            }
            else {
                paramsSubmit.put("invoiceType", "101");
                paramsSubmit.put("invoiceTitle", orderInfo.getmReceipt().getWorkPlaceName());
            }
        }
        // Unlike the single-item fields above, this walks every goods item in every order group.
        // For example, groups holding one and two items yield three entries in goodsListJson.
        List<SendGoodInfo> tempGoodsList = new ArrayList<>();
        for (OrderInfoCommit.Info tempOrderInfo : orderInfo.getOrderInfo()) {
            for (GoodsInfoCommit tempGoods : tempOrderInfo.getGoodsList()) {
                SendGoodInfo tempInfo = new SendGoodInfo();
                tempInfo.setGoodsId(tempGoods.getGoodsId());
                tempInfo.setBuyNum(tempGoods.getBuyNum());
                tempInfo.setGoodsSpec(AppUtils.urlEncode(tempGoods.getSkuCode()));
                tempGoodsList.add(tempInfo);
            }
        }
        paramsSubmit.put("goodsListJson", HttpResponseCallback.gson.toJson(tempGoodsList));
        //备注
        paramsSubmit.put("remark", AppUtils.urlEncode(orderInfo.getOrderInfo().get(0).getRemark()));
        // couponCode here is the base-class field; if appliedCouponCode is also set, the later put
        // under the same key replaces it.
        if (couponApplied) {
            paramsSubmit.put("couponCode", couponCode);
        }
        if (selfCheckBox.isChecked()) {
            // Blank pickup name or phone fields are omitted rather than sent empty.
            if (!nameSelfEt.getText().toString().trim().isEmpty()) {
                paramsSubmit.put("agentReceiver", nameSelfEt.getText().toString().trim());
            }
            if (!phoneSelfEt.getText().toString().trim().isEmpty()) {
                paramsSubmit.put("agentMobile", phoneSelfEt.getText().toString().trim());
            }
            paramsSubmit.put("receiveId", "-1");
            paramsSubmit.put("addressType", "103");
        }
        else {
            // Uses the same agent-address test as onAddressChanged, so the quote and the order use
            // the same mode; the receiver, mobile and id all come from agentAddress.
            if (orderInfo.getAddressType() == 101 && topRightText.getText().toString().trim().equals("选择常用地址")) {
                paramsSubmit.put("agentReceiver", agentAddress.getAgentReceiver());
                paramsSubmit.put("agentMobile", agentAddress.getAgentMobile());
                paramsSubmit.put("agentAddressId", agentAddress.getId());
                paramsSubmit.put("receiveId", "-1");
                paramsSubmit.put("addressType", "101");
            }
            else {
                // A saved-address order with no addresses shows a toast and returns before
                // showLoading, so no spinner is left running.
                if (receiveAddressResponse.getReceiveAddressList() == null
                        || receiveAddressResponse.getReceiveAddressList().size() == 0) {
                    AppUtils.showToast(this, getResources().getString(R.string.commit_order_text05));
                    return;
                }
                else {
                    paramsSubmit.put("receiveId", receiveAddressResponse.getReceiveAddressList()
                            .get(selectedAddressIndex).getId() + "");
                }
                paramsSubmit.put("addressType", "100");
            }
        }
        if (couponApplied && appliedCouponCode != null) {
            paramsSubmit.put("couponCode", appliedCouponCode);
        }
        showLoading();
        HttpClient2.post(AppConfig.API_ROUTER_URL, paramsSubmit,
                new CommitBuyNowSubmitCallback(this, GoodsSubmitReponse.class));
    }
}
