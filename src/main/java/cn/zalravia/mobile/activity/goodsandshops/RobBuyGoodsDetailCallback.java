/*
 * Second step of loading the rush-buy detail. On success it prepares the images and shows the
 * location, then replaces the goods price and stock with the activity's values. Next it builds the
 * buy popup from the SKU list, goods id and purchase limit, and refreshes the screen state. Error
 * codes and network failures end in a toast.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.text.TextUtils;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.GoodsDetailRes;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.RobyRes;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.view.dialog.BuyPopup;

/**
 * 抢购商品详情回调：收集商品图片，按活动价与活动库存建购买弹窗，显示活动
 */
class RobBuyGoodsDetailCallback extends HttpResponseCallback {
    final RobBuyDeatilFragment fragment;

    RobBuyGoodsDetailCallback(RobBuyDeatilFragment fragment, Class clazz) {
        super(clazz);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        // This is the last request of the chain, so loading ends on every outcome.
        fragment.hideLoading();
        GoodsDetailRes goodsDetail = (GoodsDetailRes) response;
        if (TextUtils.isEmpty(goodsDetail.getCode())) {
            GoodsDetailCallback2.collectImages(goodsDetail);
            fragment.goodsDetail = goodsDetail;
            // The location is appended to a fixed label string from resources.
            fragment.placeView.setText(fragment.getResources().getString(R.string.goods_detail_text01) + goodsDetail.getLocation());

            RobyRes activityDetail = fragment.activityDetail;
            // With isSku 0 the activity price and stock replace the goods' own. With 1 the first
            // SKU's display price and the activity stock are used. Any other value leaves both
            // unchanged.
            switch (activityDetail.getIsSku()) {
                case 0:
                    goodsDetail.setPrice(activityDetail.getActivityPrice());
                    goodsDetail.setMarketStock(activityDetail.getStock());
                    break;
                case 1:
                    // An empty SKU list keeps the goods' own price and stock.
                    if (activityDetail.getGoodsSkuVOList().size() != 0) {
                        goodsDetail.setPrice(activityDetail.getGoodsSkuVOList().get(0).getMarketPriceShow());
                        goodsDetail.setMarketStock(activityDetail.getStock());
                    }
                    break;
            }
            // By now goodsDetail carries the activity price and stock that the popup is handed
            // below.
            fragment.buyPopup = new BuyPopup(fragment, activityDetail.getGoodsSkuVOList());
            fragment.buyPopup.setGoodsId(activityDetail.getGoodsId());
            fragment.buyPopup.setPurchaseLimit(activityDetail.getCanBuyNum());
            fragment.buyPopup.setGoodsDetail(goodsDetail);
            fragment.refreshState();
        } else {
            AppUtils.showToast(fragment, goodsDetail.getMessage());
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        super.onFailure(statusCode, error);
        fragment.hideLoading();
        AppUtils.showToast(fragment, fragment.getString(R.string.http_fail_msg));
    }
}
