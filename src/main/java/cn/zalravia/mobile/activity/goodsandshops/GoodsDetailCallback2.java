/*
 * Second step of loading a group-buy page: after GroupDetailCallback has stored the activity, this
 * callback takes the goods detail, gathers its image paths, overwrites price and stock with the
 * activity's values, builds the buy popup from the activity's SKU list and refreshes the page.
 * Error codes and network failures only hide loading and show a toast.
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
 * 团购商品详情回调：收集商品图片，建购买弹窗，显示团购与商品
 */
class GoodsDetailCallback2 extends HttpResponseCallback {
    final GroupByDetailActivity activity;

    GoodsDetailCallback2(GroupByDetailActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        activity.hideLoading();
        GoodsDetailRes goodsDetail = (GoodsDetailRes) response;
        // goodsDetail is stored only after it has been adjusted, so the popup and refreshData see
        // the activity price and stock.
        if (TextUtils.isEmpty(goodsDetail.getCode())) {
            collectImages(goodsDetail);
            applyActivity(goodsDetail, activity.activity);
            activity.goodsDetail = goodsDetail;
            // The popup needs the activity's SKU list, so GroupDetailCallback must have set
            // activity.activity before this runs.
            activity.buyPopup = new BuyPopup(activity, activity.activity.getGoodsSkuVOList());
            activity.buyPopup.setGoodsDetail(goodsDetail);
            activity.refreshData();
        } else {
            AppUtils.showToast(activity, goodsDetail.getMessage());
        }
    }

    /** 把商品的 img1..img8 中有值的依次放进 goodsImages */
    static void collectImages(GoodsDetailRes goodsDetail) {
        GoodsDetailRes.GoodsImage images = goodsDetail.getGoodsImage();
        // Empty or null slots are skipped, e.g. img1 and img3 set with the rest empty gives a
        // two-item list in that order.
        String[] paths = {images.getImg1(), images.getImg2(), images.getImg3(), images.getImg4(),
                images.getImg5(), images.getImg6(), images.getImg7(), images.getImg8()};
        for (String path : paths) {
            if (!TextUtils.isEmpty(path)) {
                goodsDetail.getGoodsImages().add(path);
            }
        }
    }

    /** 购买弹窗读商品的价格与库存：换成活动价与活动库存 */
    static void applyActivity(GoodsDetailRes goodsDetail, RobyRes activity) {
        // Any isSku value other than 0 or 1 leaves price and stock as the goods had them.
        switch (activity.getIsSku()) {
            case 0://无sku信息
                goodsDetail.setPrice(activity.getActivityPrice());
                goodsDetail.setMarketStock(activity.getStock());
                break;
            case 1://有sku信息
                // With SKUs the first SKU's shown price stands for the whole item; an empty SKU
                // list leaves price and stock unchanged.
                if (activity.getGoodsSkuVOList().size() != 0) {
                    goodsDetail.setPrice(activity.getGoodsSkuVOList().get(0).getMarketPriceShow());
                    goodsDetail.setMarketStock(activity.getStock());
                }
                break;
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        super.onFailure(statusCode, error);
        activity.hideLoading();
        AppUtils.showToast(activity, activity.getString(R.string.http_fail_msg));
    }
}
