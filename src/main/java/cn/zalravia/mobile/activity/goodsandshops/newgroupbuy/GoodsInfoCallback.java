/*
 * Handles the goods-detail response for the format fragment. It hides the loading indicator on
 * both success and failure and stores the response on the fragment. On a response whose code is
 * empty, it flattens the eight image slots into the goods image list before rendering and
 * notifying the fragment's callback. That list is what the picture browser and the level dialog
 * later read through getGoodsImages().
 */
package cn.zalravia.mobile.activity.goodsandshops.newgroupbuy;

import android.text.TextUtils;

import cn.zalravia.mobile.common.GoodsDetailRes;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

class GoodsInfoCallback extends HttpResponseCallback{
    final NewGroupBuyFormatFragment fragment;

    GoodsInfoCallback(NewGroupBuyFormatFragment newGroupBuyFormatFragment, Class class1) {
        super(class1);
        fragment = newGroupBuyFormatFragment;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        fragment.hideLoading();
        // The response is stored before the code check, so fragment.goodsDetail is replaced even
        // when the server returns an error code.
        fragment.goodsDetail = (GoodsDetailRes) response;
        // An empty code counts as success; a non-empty code skips image collection, rendering and
        // the callback.
        if(fragment.goodsDetail != null && TextUtils.isEmpty(fragment.goodsDetail.getCode())){
            //商品图片对象
            GoodsDetailRes.GoodsImage gimage = fragment.goodsDetail.getGoodsImage();
            // Slots are appended in order from 1 to 8 and blank ones are skipped. For example, if
            // only slots 1, 3 and 5 are filled, the list gains three entries, with slot 3 at index
            // 1.
            if(!TextUtils.isEmpty(gimage.getImg1())){
                fragment.goodsDetail.getGoodsImages().add(gimage.getImg1());
            }

            if(!TextUtils.isEmpty(gimage.getImg2())){
                fragment.goodsDetail.getGoodsImages().add(gimage.getImg2());
            }

            if(!TextUtils.isEmpty(gimage.getImg3())){
                fragment.goodsDetail.getGoodsImages().add(gimage.getImg3());
            }

            if(!TextUtils.isEmpty(gimage.getImg4())){
                fragment.goodsDetail.getGoodsImages().add(gimage.getImg4());
            }

            if(!TextUtils.isEmpty(gimage.getImg5())){
                fragment.goodsDetail.getGoodsImages().add(gimage.getImg5());
            }

            if(!TextUtils.isEmpty(gimage.getImg6())){
                fragment.goodsDetail.getGoodsImages().add(gimage.getImg6());
            }

            if(!TextUtils.isEmpty(gimage.getImg7())){
                fragment.goodsDetail.getGoodsImages().add(gimage.getImg7());
            }

            if(!TextUtils.isEmpty(gimage.getImg8())){
                fragment.goodsDetail.getGoodsImages().add(gimage.getImg8());
            }

            //渲染商品信息
            fragment.renderDetail();
            //刷新商品信息
            fragment.callback.onGoodsDetailLoaded(fragment.goodsDetail);
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        // A failure only clears the loading state; whatever goodsDetail was stored earlier is left
        // as it was.
        fragment.hideLoading();
    }
}
