/*
 * Handles the goods-detail HTTP response for a GroupBuyFormatFragment. On success it stores the
 * parsed detail on the fragment, fills in the place text and the image list, refreshes the view,
 * copies price and stock from the fragment's activity data and hands the detail to the fragment's
 * host. Both outcomes hide the loading indicator, and a response with a non-empty code stops after
 * the detail is stored.
 */
package cn.zalravia.mobile.activity.goodsandshops.groupbuy;

import android.text.TextUtils;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.GoodsDetailRes;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

class GoodsDetailCallback extends HttpResponseCallback {
    final GroupBuyFormatFragment fragment;

    GoodsDetailCallback(GroupBuyFormatFragment fragment, Class cls) {
        super(cls);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpBaseResponse res) {
        super.onSuccess(res);
        fragment.hideLoading();
        // The detail is stored before the code check, so an error response still replaces any
        // earlier detail on the fragment.
        fragment.goodsDetail = (GoodsDetailRes) res;
        if (null != fragment.goodsDetail) {
            String error = fragment.goodsDetail.getCode();
            // An empty or null code counts as success, since TextUtils.isEmpty treats both the
            // same.
            if(TextUtils.isEmpty(error)){
                fragment.placeText.setText(fragment.getResources().getString(R.string.goods_detail_text01) + fragment.goodsDetail.getLocation());
                // The eight fixed image slots are flattened into the goods image list in slot
                // order, skipping empty ones. For example, filled slots 1, 2 and 5 add three
                // entries. The list is appended to and is not cleared first.
                GoodsDetailRes.GoodsImage images=fragment.goodsDetail.getGoodsImage();
                if(!TextUtils.isEmpty(images.getImg1()))
                    fragment.goodsDetail.getGoodsImages().add(images.getImg1());
                if(!TextUtils.isEmpty(images.getImg2()))
                    fragment.goodsDetail.getGoodsImages().add(images.getImg2());
                if(!TextUtils.isEmpty(images.getImg3()))
                    fragment.goodsDetail.getGoodsImages().add(images.getImg3());
                if(!TextUtils.isEmpty(images.getImg4()))
                    fragment.goodsDetail.getGoodsImages().add(images.getImg4());
                if(!TextUtils.isEmpty(images.getImg5()))
                    fragment.goodsDetail.getGoodsImages().add(images.getImg5());
                if(!TextUtils.isEmpty(images.getImg6()))
                    fragment.goodsDetail.getGoodsImages().add(images.getImg6());
                if(!TextUtils.isEmpty(images.getImg7()))
                    fragment.goodsDetail.getGoodsImages().add(images.getImg7());
                if(!TextUtils.isEmpty(images.getImg8()))
                    fragment.goodsDetail.getGoodsImages().add(images.getImg8());
                // The view is refreshed before the price and stock below are set from the activity
                // data.
                fragment.refreshView();

                // With isSku 0 the activity price is used. With isSku 1 the first SKU's display
                // price is used, and an empty SKU list leaves both price and stock unchanged. Any
                // other value changes neither.
                switch (fragment.activityRes.getIsSku()){
                    case 0://无sku信息
                        fragment.goodsDetail.setPrice(fragment.activityRes.getActivityPrice());
                        fragment.goodsDetail.setMarketStock(fragment.activityRes.getStock());
                        break;
                    case 1://有sku信息
                        if (fragment.activityRes.getGoodsSkuVOList().size()!=0){
                            fragment.goodsDetail.setPrice(fragment.activityRes.getGoodsSkuVOList().get(0).getMarketPriceShow());
                            fragment.goodsDetail.setMarketStock(fragment.activityRes.getStock());
                        }
                        break;
                }
                // The host is told about the detail only on this success path, never on failure or
                // on an error code.
                fragment.host.onGoodsDetailLoaded(fragment.goodsDetail);
            }
        }

    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        fragment.hideLoading();
    }
}
