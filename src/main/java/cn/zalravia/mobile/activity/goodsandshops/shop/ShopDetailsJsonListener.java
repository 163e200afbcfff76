/*
 * Receives shop details as JSON text from the page bridge and stores the parsed object on the
 * shop-details screen.
 */
package cn.zalravia.mobile.activity.goodsandshops.shop;

import cn.zalravia.mobile.activity.goodsandshops.JavaScriptBridge;

import org.json.JSONException;
import org.json.JSONObject;

class ShopDetailsJsonListener implements JavaScriptBridge.FetchCallback {
    final ShopDetailsActivity activity;

    ShopDetailsJsonListener(ShopDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFetch(String json) {
        try {
            // If the JSON is malformed, the exception is printed and shopInfo keeps its previous
            // value.
            activity.shopInfo = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
