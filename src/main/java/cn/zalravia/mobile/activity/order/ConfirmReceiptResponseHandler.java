/*
 * Handles the server reply to a confirm-receipt request made from the order list or the order
 * details screen. On success it refreshes the screen that hosts the adapter and opens the review
 * editor for goods orders whose refund status is 0. For user type 4 it also sends a message
 * through AppUtils.sendWeixinMessage, then shows the success toast. Every failure path hides the
 * loading indicator and shows the failure toast.
 */
package cn.zalravia.mobile.activity.order;

import android.content.Intent;

import cn.zalravia.mobile.util.AppUtils;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ConfirmReceiptResponseHandler extends JsonHttpResponseHandler {
    final OrderListAdapter adapter;
    /**
     * This goods order supplies the review screen's extra and the id, name and send time in the
     * message payload.
     */
    final OrderListAdapter.PendingConfirmation pending;

    ConfirmReceiptResponseHandler(OrderListAdapter adapter, OrderListAdapter.PendingConfirmation pendingConfirmation) {
        this.adapter = adapter;
        this.pending = pendingConfirmation;

    }

    @Override
    public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
        // Loading is hidden before parsing, so the indicator goes away even if the flag is missing
        // or parsing throws.
        adapter.activity.hideLoading();

        try {
            // A reply without the isSuccess key counts as failure, so an empty object {} shows the
            // failure toast and nothing is refreshed.
            if (jsonObject.has("isSuccess") && jsonObject.getBoolean("isSuccess")) {
                // The list reloads through the fragment, and the details screen is told the order
                // changed. Any other host activity gets no refresh.
                if (adapter.activity instanceof OrderListActivity) {
                    adapter.fragment.reloadOrders();
                } else if (adapter.activity instanceof OrderDetailsActivity) {
                    ((OrderDetailsActivity)adapter.activity).onOrderChanged();
                }

                if (pending.goodsOrder.getRefundStatus() == 0) {
                    Intent intent = new Intent(adapter.activity, EditReviewOrderActivity.class);
                    intent.putExtra("extra_obj", pending.goodsOrder);
                    // The merchant-grouped adapter starts the review from the activity and other
                    // adapters start it from the fragment, so the result returns to the component
                    // that owns the adapter.
                    if(adapter instanceof MerchantOrderExpandableAdapter){
                        adapter.activity.startActivityForResult(intent, OrderListActivity.REQUEST_REVIEW);
                    } else {
                        adapter.fragment.startActivityForResult(intent, OrderListActivity.REQUEST_REVIEW);
                    }
                }

                // The payload carries the open id, order id, goods name and send time, with the
                // current epoch milliseconds as confirm time, and is sent with message type 1.
                if (adapter.activity.getApp().getUserSession().getUserType() == 4) {
                    JSONObject dataJson = new JSONObject();
                    dataJson.put("openId", adapter.activity.getApp().getUserSession().getOpenId());
                    dataJson.put("orderId", String.valueOf(pending.goodsOrder.getId()));
                    dataJson.put("goodsName", String.valueOf(pending.goodsOrder.getGoodsName()));
                    dataJson.put("deliveryTime", String.valueOf(pending.goodsOrder.getSendTimeStr()));
                    dataJson.put("singleTime", null);
                    dataJson.put("confirmTime", String.valueOf(System.currentTimeMillis()));
                    AppUtils.sendWeixinMessage(1, dataJson.toString());
                }

                AppUtils.showToast(adapter.activity, "确认收货成功");
            } else {
                AppUtils.showToast(adapter.activity, "确认收货失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The three failure overloads cover array, object and plain-string error bodies, and all
     * behave the same.
     */
    @Override
    public void onFailure(int i, Header[] headers, Throwable throwable, JSONArray jsonArray) {
        adapter.activity.hideLoading();
        AppUtils.showToast(adapter.activity, "确认收货失败");
    }

    @Override
    public void onFailure(int i, Header[] headers, Throwable throwable, JSONObject jsonObject) {
        adapter.activity.hideLoading();
        AppUtils.showToast(adapter.activity, "确认收货失败");
    }

    @Override
    public void onFailure(int i, Header[] headers, String responseString, Throwable throwable) {
        adapter.activity.hideLoading();
        AppUtils.showToast(adapter.activity, "确认收货失败");
    }
}
