/*
 * Receives the goods SKU property list and stores it on the fragment, then asks the fragment's
 * listener to display it. It then marks the first value of every property as selected and writes
 * those values' display names, joined by fullwidth commas, into the format-selection text.
 * Failures are ignored and do not reach the base callback.
 */
package cn.zalravia.mobile.activity.goodsandshops.goods;

import android.text.TextUtils;

import cn.zalravia.mobile.common.GoodsPropertyRes;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.SkuProperty;
import cn.zalravia.mobile.common.SkuValues;
import cn.zalravia.mobile.net.HttpResponseCallback;

class SkuPropertyHandler extends HttpResponseCallback
{
    final GoodsFormatFragment fragment;

    SkuPropertyHandler(GoodsFormatFragment fragment, Class responseClass)
    {
        super(responseClass);
        this.fragment = fragment;
    }

    /**
     * Silent on purpose in effect: super.onFailure is not called, so the base failure handling is
     * skipped.
     */
    public void onFailure(int i, Throwable throwable)
    {
    }

    public void onSuccess(HttpBaseResponse httpbaseresponse)
    {
        super.onSuccess(httpbaseresponse);
        GoodsPropertyRes propertyRes = (GoodsPropertyRes)httpbaseresponse;
        if (propertyRes != null && TextUtils.isEmpty(propertyRes.getCode()))
        {
            // The list is shared with the fragment, so the selection flags set below are visible
            // to any later code that reads fragment.skuProperties.
            fragment.skuProperties = propertyRes.getListSkuProperty();
            fragment.listener.showProperties(fragment.skuProperties);
            StringBuilder builder = new StringBuilder();
            // select the first value of every property and list those values
            for (int i = 0; i < fragment.skuProperties.size(); i++)
            {
                // Each property must have at least one value, because get(0) throws on an empty
                // value list.
                builder.append(fragment.skuProperties.get(i).getListSkuValues().get(0).getDisplayName()).append("\uFF0C");
                fragment.skuProperties.get(i).getListSkuValues().get(0).setSelector(true);
            }
            // This drops the trailing separator, so "Red" and "XL" give "Red，XL". An empty
            // property list gives "".
            fragment.formatSelectText.setText(builder.length() > 0 ? builder.deleteCharAt(builder.length() - 1).toString() : "");
        }
    }
}
