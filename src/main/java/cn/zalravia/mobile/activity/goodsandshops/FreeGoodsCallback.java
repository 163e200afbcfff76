/*
 * Reuses ActivityDetailCallback's handling unchanged for the buy-with-gifts detail page.
 */
package cn.zalravia.mobile.activity.goodsandshops;

/**
 * 买赠活动详情回调：取到活动后再取商品详情（买赠页是活动商品页的一种）
 */
class FreeGoodsCallback extends ActivityDetailCallback {

    FreeGoodsCallback(BuyGiftsDetailActivity activity, Class clazz) {
        super(activity, clazz);
    }
}
