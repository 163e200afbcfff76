/*
 * Sends clicks from the order action buttons by view id, and each branch reads its data from the
 * view's tag. The tag type must match the button: a GoodsOrder for logistics, return, refund and
 * review, a PendingConfirmation for confirm receipt, a MerchantOrder for chat and a String for
 * phone. Refund and review screens return results under OrderListActivity request codes. An
 * unmatched id does nothing.
 */
package cn.zalravia.mobile.activity.order;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.chat.ChatActivity;
import cn.zalravia.mobile.common.OrderListResponse;
import cn.zalravia.mobile.view.ConfirmDialog;
import cn.zalravia.mobile.chat.ChatUtils;

import java.util.ArrayList;
import java.util.Iterator;

class OrderButtonClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;

    OrderButtonClickListener(OrderListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The express company, tracking number and merchant order id let the logistics screen look
        // up the shipment.
        if (view.getId() == R.id.query_logistics_imageview) {
            OrderListResponse.OrderInfo.MerchantOrder.GoodsOrder goodsOrder = (OrderListResponse.OrderInfo.MerchantOrder.GoodsOrder)view.getTag();
            Intent intent = new Intent(adapter.activity, CheckLogisticsActivity.class);
            intent.putExtra("expressname_extra", goodsOrder.getExpressName());
            intent.putExtra("expressno_extra", goodsOrder.getExpressNo());
            intent.putExtra("merchantorderid_extra", goodsOrder.getMerchantOrderId());
            adapter.activity.startActivity(intent);
        } else { if (view.getId() == R.id.confirm_receipt_imageview) {
            OrderListAdapter.PendingConfirmation pendingConfirmation = (OrderListAdapter.PendingConfirmation)view.getTag();
            ConfirmDialog confirmDialog = new ConfirmDialog(adapter.activity);
            confirmDialog.setMessage("确认收到货物吗？");
            confirmDialog.setPositiveButton(new ConfirmReceiptOkListener(this, confirmDialog, pendingConfirmation));
            confirmDialog.setNegativeButton(new ConfirmDialogCancelListener(this, confirmDialog));
            confirmDialog.show();
        } else { if (view.getId() == R.id.return_goods_imageview) {
            OrderListResponse.OrderInfo.MerchantOrder.GoodsOrder goodsOrder = (OrderListResponse.OrderInfo.MerchantOrder.GoodsOrder)view.getTag();
            Intent intent = new Intent(adapter.activity, RefundOrReturnGoodsActivity.class);
            intent.putExtra("goods_extra", goodsOrder);
            // Return and refund open the same screen and differ only in type_extra: 0 from the
            // return button, 1 from the refund button.
            intent.putExtra("type_extra", 0);
            // Refund results always go to the activity, unlike the review branch below, which
            // picks a target by adapter type.
            adapter.activity.startActivityForResult(intent, OrderListActivity.REQUEST_REFUND);
        } else { if (view.getId() == R.id.refund_imageview) {
            OrderListResponse.OrderInfo.MerchantOrder.GoodsOrder goodsOrder = (OrderListResponse.OrderInfo.MerchantOrder.GoodsOrder)view.getTag();
            Intent intent = new Intent(adapter.activity, RefundOrReturnGoodsActivity.class);
            intent.putExtra("goods_extra", goodsOrder);
            intent.putExtra("type_extra", 1);
            adapter.activity.startActivityForResult(intent, OrderListActivity.REQUEST_REFUND);
        } else { if (view.getId() == R.id.evaluation_imageview) {
            OrderListResponse.OrderInfo.MerchantOrder.GoodsOrder goodsOrder = (OrderListResponse.OrderInfo.MerchantOrder.GoodsOrder)view.getTag();
            Intent intent = new Intent(adapter.activity, EditReviewOrderActivity.class);
            intent.putExtra("extra_obj", goodsOrder);

            // This uses the same routing as after confirming receipt: the merchant adapter uses
            // the activity and other adapters use the fragment, so the review result reaches the
            // component that owns the adapter.
            if (adapter instanceof MerchantOrderExpandableAdapter) {
                adapter.activity.startActivityForResult(intent, OrderListActivity.REQUEST_REVIEW);
            } else {
                adapter.fragment.startActivityForResult(intent, OrderListActivity.REQUEST_REVIEW);
            }
        } else { if (R.id.contact_customer_by_chat_layout == view.getId()) {
            // The cast requires the host to be the order details screen, whose order creation time
            // string becomes the chat order title.
            OrderDetailsActivity orderDetailsActivity = (OrderDetailsActivity)adapter.activity;
            OrderListResponse.OrderInfo.MerchantOrder merchantOrder = (OrderListResponse.OrderInfo.MerchantOrder)view.getTag();
            ChatActivity.OrderParams params = new ChatActivity.OrderParams();
            params.orderId = String.valueOf(merchantOrder.getId());
            params.orderTitle = orderDetailsActivity.getOrderInfo().getCreatedTimeStr();

            // Collects one image path per goods order, in list order. An empty goods list gives an
            // empty list.
            ArrayList<String> list = new ArrayList<String>();
            Iterator<OrderListResponse.OrderInfo.MerchantOrder.GoodsOrder> iterator = merchantOrder.getGoodsOrders().iterator();
            while (iterator.hasNext()) {
                OrderListResponse.OrderInfo.MerchantOrder.GoodsOrder order = iterator.next();
                list.add(order.getImgPath());
            }

            params.imageUrls = list;
            // The shop name falls back to the merchant name only when it is null. An empty shop
            // name is kept.
            String shopName = merchantOrder.getShopName() != null ? merchantOrder.getShopName() : merchantOrder.getMerchantName();
            ChatUtils.requestChildMerchants(adapter.activity, merchantOrder.getMerchantId(), shopName, merchantOrder.getShopLogo(), null, params);
        } else { if (R.id.contact_customer_by_phone_layout == view.getId()) {
            String phoneNumber = (String)view.getTag();
            // A null or empty number shows a tip dialog instead of opening the dialer with a bare
            // "tel:" URI.
            if (!TextUtils.isEmpty(phoneNumber)) {
                // The dialer action fills in the number and leaves the call to the user.
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phoneNumber));
                intent.setFlags(268435456);
                adapter.activity.startActivity(intent);
            } else {
                ConfirmDialog confirmDialog = new ConfirmDialog(adapter.activity);
                confirmDialog.setMessage(adapter.activity.getString(R.string.unenable_call_phone_tips));
                confirmDialog.setPositiveButton(new CallPhoneTipDismissListener(this, confirmDialog));
                confirmDialog.show();
            }
        }

        }}}}}}
    }
}
