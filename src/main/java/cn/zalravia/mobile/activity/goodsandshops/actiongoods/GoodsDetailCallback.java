/*
 * Handles the goods-detail reply: stores it on the fragment, appends each non-empty image slot
 * from 1 to 8 in order to the goods image list, and refreshes the view. It then replaces price and
 * stock with values from the activity info and passes the detail to the host. It reads
 * fragment.activityInfo, which ActivityInfoCallback sets before it starts this load on its reload
 * path.
 */
package cn.zalravia.mobile.activity.goodsandshops.actiongoods;

import android.text.TextUtils;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.GoodsDetailRes;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.RobyRes;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

/**
 * 加载商品详情回调
 *
 */
class GoodsDetailCallback extends HttpResponseCallback {
    final ActionGoodsFormatFragment fragment;

    GoodsDetailCallback(ActionGoodsFormatFragment roFragment,Class clazz) {
        super(clazz);
        fragment = roFragment;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        // Loading is hidden first, so it ends whether or not the reply is usable.
        fragment.hideLoading();
        fragment.goodsDetail = (GoodsDetailRes) response;
        if (fragment.goodsDetail != null && TextUtils.isEmpty(fragment.goodsDetail.getCode())) {
            GoodsDetailRes.GoodsImage images = fragment.goodsDetail.getGoodsImage();
            // Empty or null slots are skipped, so if only img1 and img3 are set the list gains two
            // entries, img1 then img3.
            if (!TextUtils.isEmpty(images.getImg1())) {
                fragment.goodsDetail.getGoodsImages().add(images.getImg1());
            }

            if (!TextUtils.isEmpty(images.getImg2())) {
                fragment.goodsDetail.getGoodsImages().add(images.getImg2());
            }

            if (!TextUtils.isEmpty(images.getImg3())) {
                fragment.goodsDetail.getGoodsImages().add(images.getImg3());
            }

            if (!TextUtils.isEmpty(images.getImg4())) {
                fragment.goodsDetail.getGoodsImages().add(images.getImg4());
            }

            if (!TextUtils.isEmpty(images.getImg5())) {
                fragment.goodsDetail.getGoodsImages().add(images.getImg5());
            }
            if (!TextUtils.isEmpty(images.getImg6())) {
                fragment.goodsDetail.getGoodsImages().add(images.getImg6());
            }

            if (!TextUtils.isEmpty(images.getImg7())) {
                fragment.goodsDetail.getGoodsImages().add(images.getImg7());
            }
            if (!TextUtils.isEmpty(images.getImg8())) {
                fragment.goodsDetail.getGoodsImages().add(images.getImg8());
            }
            // refreshView is called before the price and stock overrides below are applied.
            fragment.refreshView();

            // Any isSku value other than 0 or 1 keeps the price and stock that the detail request
            // returned.
            switch (fragment.activityInfo.getIsSku()) {
                case 0://这个值为0的话 商品价格显示活动保存时的价格和活动库存
                    fragment.goodsDetail.setPrice(fragment.activityInfo.getActivityPrice());//活动价格
                    fragment.goodsDetail.setMarketStock(fragment.activityInfo.getStock());//设置库存
                    break;
                case 1:
                    //这个值为1的话 商品价格显示第一个SKU的市场价
                    if (fragment.activityInfo.getGoodsSkuVOList().size() != 0) {
                        fragment.goodsDetail.setPrice(fragment.activityInfo.getGoodsSkuVOList().get(0).getMarketPriceShow());
                        fragment.goodsDetail.setMarketStock(fragment.activityInfo.getStock());
                    }
                    break;
            }
            fragment.host.onGoodsDetailLoaded(fragment.goodsDetail);
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        fragment.hideLoading();
        // Stops before getResources, which needs the fragment to be attached to an activity.
        if (!fragment.isAdded()) {
            return;
        }
        AppUtils.showToast(fragment.getActivity(), fragment.getResources().getString(R.string.http_fail_msg));
    }
}
