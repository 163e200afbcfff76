/*
 * Builds the SKU property rows from a goods.get.properties.values reply requested by
 * loadProperties. With an empty code and no properties, submission is enabled straight away. With
 * properties, it creates one GoodsPropertyView per property and sizes selectedValues to match.
 * Submission then stays disabled until onValueSelected finds every slot filled. Network failures
 * are ignored.
 */
package cn.zalravia.mobile.view.dialog;

import android.text.TextUtils;

import cn.zalravia.mobile.common.GoodsPropertyRes;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.SkuProperty;
import cn.zalravia.mobile.common.SkuValues;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.view.GoodsPropertyView;

import java.util.List;

class PropertyLoadCallback extends HttpResponseCallback {
    final ItemSelectView popup;

    PropertyLoadCallback(ItemSelectView popup, Class cls) {
        super(cls);
        this.popup = popup;
    }

    @Override
    public void onSuccess(HttpBaseResponse res) {
        super.onSuccess(res);
        // Stored on the popup even when the reply is null.
        popup.goodsPropertyRes = (GoodsPropertyRes) res;
        if (popup.goodsPropertyRes != null) {
            if (TextUtils.isEmpty(popup.goodsPropertyRes.getCode())) {
                // getListSkuProperty() must be non-null, since its size is read straight away.
                List<SkuProperty> properties = popup.goodsPropertyRes.getListSkuProperty();
                popup.propertyContainer.removeAllViews();
                if (properties.size() == 0) {
                    popup.skuSelected = true;
                    popup.submitButton.setEnabled(true);
                } else {
                    // Unlike bindGoods, pre-marked values are not read here, so every slot starts
                    // empty and the user must pick each one.
                    popup.submitButton.setEnabled(false);
                    popup.selectedValues = new SkuValues[properties.size()];
                    for (int i = 0; i < properties.size(); i++) {
                        SkuProperty property = properties.get(i);

                        GoodsPropertyView propertyView = new GoodsPropertyView(popup.activity);
                        propertyView.setProperty(property);
                        propertyView.setPosition(i);
                        // Each row reports back through the popup's onValueSelected, using its
                        // index i as the slot position.
                        propertyView.setOnGoodsPropertySelect(popup);
                        popup.propertyContainer.addView(propertyView);
                    }
                }
            } else {
                if (popup.goodsPropertyRes.getCode().equals("")) {
                    popup.skuSelected = true;
                    popup.submitButton.setEnabled(true);
                }
            }
        }

    }

    @Override
    public void onFailure(int errno, Throwable ex) {
    }
}
