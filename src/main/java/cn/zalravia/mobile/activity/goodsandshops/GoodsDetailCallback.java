/*
 * Handles the goods-detail reply for GoodsDetailFragment by writing straight into that fragment's
 * fields and views. A reply whose code is empty is treated as a found product: its image slots are
 * gathered into the goods image list, and fillGoodsInfo then renders it. A non-empty code and a
 * transport failure both switch the screen to the same error layout. Failure also shows a toast.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.text.TextUtils;
import android.view.View;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.GoodsDetailRes;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class GoodsDetailCallback extends HttpResponseCallback {
    final GoodsDetailFragment fragment;

    /**
     * onSuccess casts the parsed response to GoodsDetailRes, so the class passed here must produce
     * that type.
     */
    GoodsDetailCallback(GoodsDetailFragment fragment, Class responseClass) {
        super(responseClass);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        // Loading is hidden before any check, so it goes away even when the response is null and
        // no other view changes.
        fragment.hideLoading();
        fragment.goodsDetail = (GoodsDetailRes) response;
        if (fragment.goodsDetail != null) {
            // An empty or null code marks a valid product. Any non-empty code is handled as not
            // found.
            if (TextUtils.isEmpty(fragment.goodsDetail.getCode())) {
                fragment.findViewById(R.id.goods_detail_null).setVisibility(View.GONE);
                fragment.findViewById(R.id.goods_detail_bg).setVisibility(View.VISIBLE);
                cn.zalravia.mobile.common.GoodsDetailRes.GoodsImage goodsImage = fragment.goodsDetail.getGoodsImage();
                // The eight slots are checked in order, and only non-empty ones are appended. With
                // img1 and img3 set and the rest empty, two URLs are added, img1 then img3.
                // fillGoodsInfo runs after the slots are checked, so it sees the full list.
                if (!TextUtils.isEmpty(goodsImage.getImg1())) {
                    fragment.goodsDetail.getGoodsImages().add(goodsImage.getImg1());
                }
                if (!TextUtils.isEmpty(goodsImage.getImg2())) {
                    fragment.goodsDetail.getGoodsImages().add(goodsImage.getImg2());
                }
                if (!TextUtils.isEmpty(goodsImage.getImg3())) {
                    fragment.goodsDetail.getGoodsImages().add(goodsImage.getImg3());
                }
                if (!TextUtils.isEmpty(goodsImage.getImg4())) {
                    fragment.goodsDetail.getGoodsImages().add(goodsImage.getImg4());
                }
                if (!TextUtils.isEmpty(goodsImage.getImg5())) {
                    fragment.goodsDetail.getGoodsImages().add(goodsImage.getImg5());
                }
                if (!TextUtils.isEmpty(goodsImage.getImg6())) {
                    fragment.goodsDetail.getGoodsImages().add(goodsImage.getImg6());
                }
                if (!TextUtils.isEmpty(goodsImage.getImg7())) {
                    fragment.goodsDetail.getGoodsImages().add(goodsImage.getImg7());
                }
                if (!TextUtils.isEmpty(goodsImage.getImg8())) {
                    fragment.goodsDetail.getGoodsImages().add(goodsImage.getImg8());
                }
                fragment.fillGoodsInfo();
            } else {
                // Error state: share is hidden, the null and error views are shown, and the
                // content background is hidden.
                fragment.shareButton.setVisibility(View.GONE);
                fragment.findViewById(R.id.goods_detail_null).setVisibility(View.VISIBLE);
                fragment.findViewById(R.id.goods_detail_wait_img).setVisibility(View.GONE);
                fragment.findViewById(R.id.error_layout).setVisibility(View.VISIBLE);
                fragment.findViewById(R.id.goods_detail_bg).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFailure(int i, Throwable throwable) {
        // Shows the same error layout as the non-empty-code branch of onSuccess and adds a toast
        // with http_fail_msg.
        fragment.hideLoading();
        fragment.shareButton.setVisibility(View.GONE);
        fragment.findViewById(R.id.goods_detail_null).setVisibility(View.VISIBLE);
        fragment.findViewById(R.id.goods_detail_wait_img).setVisibility(View.GONE);
        fragment.findViewById(R.id.error_layout).setVisibility(View.VISIBLE);
        fragment.findViewById(R.id.goods_detail_bg).setVisibility(View.GONE);
        AppUtils.showToast(fragment, fragment.getString(R.string.http_fail_msg));
    }
}
