/*
 * Order confirmation for a buy-now purchase. It extends CommitOrderActivity with self-pickup,
 * agent delivery and, for store orders, a four-digit invitation code that replaces coupons. Each
 * address or coupon change posts chooseDeliveryAddress, using the first goods item and an
 * addressType picked in the same order as at submit: self-pickup 103, agent 101, otherwise normal
 * 100. Submit posts buyNowSaveOrder with the same address branch, plus a JSON list of every goods
 * item.
 */
package cn.zalravia.mobile.activity.order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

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

public class CommitAcrossBorderActivity extends CommitOrderActivity {

    CheckBox selfCheckBox;
    View selfLayout01, selfLayout03;
    private View selfLayout02;
    private EditText selfPhoneView, selfNameView;
    private EditText invitationCodeView;
    /**
     * Last code passed to onCouponCodeSet, cleared by removeCoupon; it is sent as couponCode only
     * while couponApplied is true.
     */
    private String appliedCouponCode;
    ChooseDeliveryAddressResponse deliveryAddressResponse;

    @Override
    protected void initCoupons() {
        initTopBar();
        if (orderInfo.getStoreId() != null) {

            // A store order turns off address choice and shows the invitation field instead of the
            // coupon row.
            addressSelectable = false;
            findViewById(R.id.coupons_layout).setVisibility(View.GONE);
            findViewById(R.id.invitation_layout)
                    .setVisibility(View.VISIBLE);
            invitationCodeView = (EditText) findViewById(R.id.invitation_code);
            invitationCodeView.addTextChangedListener(new CrossBorderCodeWatcher(this));
            // Limits the field to 4 characters and shows the given message when that limit is hit.
            AppUtils.setLengthInputFilter(this, invitationCodeView, 4, "请输入四位邀请码");
        } else {
            super.initCoupons();
            findViewById(R.id.invitation_layout)
                    .setVisibility(View.GONE);
        }
    }

    private void initTopBar() {
        selfLayout01 = findViewById(R.id.self_layout01);
        selfLayout02 = findViewById(R.id.self_layout02);
        selfLayout03 = findViewById(R.id.self_layout03);
        selfNameView = (EditText) findViewById(R.id.name_self_et);
        selfPhoneView = (EditText) findViewById(R.id.phone_self_et);
        topRightText.setVisibility(View.GONE);
        selfCheckBox = ((CheckBox) findViewById(R.id.self_checkbox));
        selfCheckBox
                .setOnCheckedChangeListener(new AddressToggleListener(this));
    }


    @Override
    protected void onAddressChanged() {
        super.onAddressChanged();

        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "placeOrder.chooseDeliveryAddress");
        params.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
        params.put("userId", MallApplication.getInstance().getUserSession().getUserId());
        // goodsId, buyNum and goodsSpec come only from the first goods entry of the first order
        // group.
        params.put("goodsId", orderInfo.getOrderInfo().get(0)
                .getGoodsList().get(0).getGoodsId());
        params.put("buyNum", orderInfo.getOrderInfo().get(0)
                .getGoodsList().get(0).getBuyNum());
        params.put(
                "goodsSpec",
                AppUtils.urlEncode(orderInfo.getOrderInfo().get(0)
                        .getGoodsList().get(0).getSkuCode()));
        // Self-pickup wins over agent delivery. Agent delivery needs addressType 101 and the
        // top-right label reading exactly "选择常用地址"; for example, 101 with any other label falls
        // through to a normal address.
        if (selfCheckBox.isChecked()) { // 自提 addressType 103
            params.put("addressType", "103");
            params.put("receiveId", "-1");
        } else if (orderInfo.getAddressType() == 101 && topRightText.getText().toString().trim().equals("选择常用地址")) { // 代收货 addressType 101
            params.put("isAgent", "true");
            params.put("agentId", agentAddress.getId());
            params.put("receiveId", "-1");
            params.put("addressType", "101");
        } else { // 正常 addressType 100
            // With no saved addresses, receiveId is left out but addressType 100 is still sent.
            if (receiveAddressResponse.getReceiveAddressList() != null && receiveAddressResponse.getReceiveAddressList().size() != 0) {
                params.put("receiveId", receiveAddressResponse
                        .getReceiveAddressList().get(selectedAddressIndex)
                        .getId()
                        + "");
            }
            params.put("addressType", "100");
        }

        // When invitationRequired is true, the trimmed field text is sent whatever its length.
        if (invitationRequired) {
            params.put("invitationCode", invitationCodeView
                    .getText().toString().trim());
        }

        if (couponApplied && appliedCouponCode != null) {
            params.put("couponCode", appliedCouponCode);
        }


        HttpClient2.post(AppConfig.API_ROUTER_URL,
                params, new DeliveryAddressCallback(this,
                        ChooseDeliveryAddressResponse.class));
    }

    boolean invitationRequired = false;

    /**
     * Only the length is checked: "AB12" passes, while "123" and "12345" fail.
     */
    private boolean isValidInvitationCode(String code) {
        return code.length() == 4;
    }

    @Override
    protected void onSubmitOrder() {
        super.onSubmitOrder();
        Map<String, String> params = new HashMap<String, String>();
        // Store orders always send storeId; an invitation code of the wrong length is simply left
        // out.
        if (orderInfo.getStoreId() != null) {
            params.put("storeId", orderInfo.getStoreId());
            if (invitationCodeView != null
                    && isValidInvitationCode(invitationCodeView.getText().toString()
                    .trim())) {
                params.put(
                        "invitationCode",
                        invitationCodeView.getText().toString().trim()
                );
            }
        }
        params.put("method", "placeOrder.buyNowSaveOrder");
        params.put("clientVersion", "new");
        params.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
        params.put("userId", MallApplication.getInstance().getUserSession().getUserId());
        params.put("goodsId", orderInfo.getOrderInfo().get(0)
                .getGoodsList().get(0).getGoodsId());
        params.put("buyNum", orderInfo.getOrderInfo().get(0)
                .getGoodsList().get(0).getBuyNum());
        params.put(
                "goodsSpec",
                AppUtils.urlEncode(orderInfo.getOrderInfo().get(0)
                        .getGoodsList().get(0).getSkuCode()));

        // Unlike goodsId above, this list covers every goods entry. For example, two order groups
        // holding 1 and 2 goods give 3 JSON entries.
        List<SendGoodInfo> goodsInfo = new ArrayList<SendGoodInfo>();

        for (OrderInfoCommit.Info info : orderInfo.getOrderInfo()) {
            for (GoodsInfoCommit good : info.getGoodsList()) {
                SendGoodInfo sendGoodInfo = new SendGoodInfo();
                sendGoodInfo.setGoodsId(good.getGoodsId());
                sendGoodInfo.setBuyNum(good.getBuyNum());
                sendGoodInfo.setGoodsSpec(AppUtils.urlEncode(good.getSkuCode()));
                goodsInfo.add(sendGoodInfo);
            }
        }

        params.put("goodsListJson", HttpResponseCallback.gson.toJson(goodsInfo));
        params.put(
                "remark",
                AppUtils.urlEncode(orderInfo.getOrderInfo().get(0)
                        .getRemark()));

        if (couponApplied) {
            params.put("couponCode", couponCode);
        }

        if (selfCheckBox.isChecked()) { // 自提 addressType 103
            params.put("receiveId", "-1");
            params.put("addressType", "103");
        } else if (orderInfo.getAddressType() == 101 && topRightText.getText().toString().trim().equals("选择常用地址")) { // 代收货 代收货地址 addressType 101
            params.put("agentReceiver", agentAddress.getAgentReceiver());
            params.put("agentMobile", agentAddress.getAgentMobile());
            params.put("agentAddressId", agentAddress.getId());
            params.put("receiveId", "-1");
            params.put("addressType", "101");
        } else { // 正常 addressType 100
            // Returns with a toast before showLoading, so no request is sent without a saved
            // address.
            if (receiveAddressResponse == null || receiveAddressResponse.getReceiveAddressList() == null || receiveAddressResponse.getReceiveAddressList().size() == 0) {
                AppUtils.showToast(this, getResources().getString(R.string.commit_order_text05));
                return;
            }
            params.put("receiveId", receiveAddressResponse
                    .getReceiveAddressList().get(selectedAddressIndex)
                    .getId()
                    + "");
            params.put("addressType", "100");
        }

        // When appliedCouponCode is non-null, it replaces the couponCode put earlier, since a map
        // keeps only the last value for a key.
        if (couponApplied && appliedCouponCode != null) {
            params.put("couponCode", appliedCouponCode);
        }


        // SubmitOrderCallback parses the reply as GoodsSubmitReponse.
        showLoading();
        HttpClient2.post(AppConfig.API_ROUTER_URL,
                params, new SubmitOrderCallback(
                        this, GoodsSubmitReponse.class));
    }

    @Override
    protected void onCouponCodeSet(String couponCode) {
        super.onCouponCodeSet(couponCode);
        appliedCouponCode = couponCode;
        onAddressChanged();
    }

    @Override
    protected void removeCoupon() {
        super.removeCoupon();
        appliedCouponCode = null;
        onAddressChanged();
    }
}
