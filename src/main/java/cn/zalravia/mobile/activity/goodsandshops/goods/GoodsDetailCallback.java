/*
 * Handles the reply to the fragment's goods.get request and writes its results straight into the
 * fragment's package-private fields. On success it stores the parsed detail and tells the host
 * listener. It then moves the eight single image fields into the detail's image list, copies the
 * stock and has the fragment render the page. On failure it hides the loading indicator and shows
 * a toast only while the fragment is still attached.
 */
package cn.zalravia.mobile.activity.goodsandshops.goods;

import android.text.TextUtils;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.GoodsDetailRes;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class GoodsDetailCallback extends HttpResponseCallback {
    final GoodsFormatFragment fragment;

    GoodsDetailCallback(GoodsFormatFragment fragment, Class rawType) {
        super(rawType);
        this.fragment = fragment;
    }

    /**
     * Runs only for a reply that the base class parsed into GoodsDetailRes. A null cast result, or
     * a non-empty code, skips everything after hideLoading.
     */
    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        fragment.hideLoading();
        fragment.goodsDetail = (GoodsDetailRes) response;
        // An empty code is the success marker here. Any code text, even with a parsed body, leaves
        // the page unrendered.
        if (fragment.goodsDetail != null
                && TextUtils.isEmpty(fragment.goodsDetail.getCode())) {
            // The listener is told only while the fragment is attached to its activity. Rendering
            // below still happens without it.
            if (fragment.getActivity() != null && fragment.isAdded()
                    && fragment.listener != null) {
                fragment.listener.onGoodsDetailLoaded(fragment.goodsDetail);
            }
            // Appends img1 through img8 in field order and skips empty ones. For example, with
            // only img1 and img3 set, the list gets two entries and the pager shows two pages.
            GoodsDetailRes.GoodsImage goodsImages = fragment.goodsDetail.getGoodsImage();
            if (!TextUtils.isEmpty(goodsImages.getImg1())) {
                fragment.goodsDetail.getGoodsImages().add(goodsImages.getImg1());
            }
            if (!TextUtils.isEmpty(goodsImages.getImg2())) {
                fragment.goodsDetail.getGoodsImages().add(goodsImages.getImg2());
            }
            if (!TextUtils.isEmpty(goodsImages.getImg3())) {
                fragment.goodsDetail.getGoodsImages().add(goodsImages.getImg3());
            }
            if (!TextUtils.isEmpty(goodsImages.getImg4())) {
                fragment.goodsDetail.getGoodsImages().add(goodsImages.getImg4());
            }
            if (!TextUtils.isEmpty(goodsImages.getImg5())) {
                fragment.goodsDetail.getGoodsImages().add(goodsImages.getImg5());
            }
            if (!TextUtils.isEmpty(goodsImages.getImg6())) {
                fragment.goodsDetail.getGoodsImages().add(goodsImages.getImg6());
            }
            if (!TextUtils.isEmpty(goodsImages.getImg7())) {
                fragment.goodsDetail.getGoodsImages().add(goodsImages.getImg7());
            }
            if (!TextUtils.isEmpty(goodsImages.getImg8())) {
                fragment.goodsDetail.getGoodsImages().add(goodsImages.getImg8());
            }
            fragment.stock=fragment.goodsDetail.getStock();
            // Must run after the image list is filled, because showGoodsDetail sizes the pager and
            // its indicator dots from that list.
            fragment.showGoodsDetail(fragment.goodsDetail);
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        
        // The loading indicator is hidden before the attachment check, so it is dismissed either
        // way. The toast needs the activity and resources, so it is skipped once the fragment is
        // detached.
        fragment.hideLoading();
        if (!fragment.isAdded()) {
            return;
        }
        AppUtils.showToast(
                fragment.getActivity(),
                fragment.getResources().getString(R.string.http_fail_msg));
    }
}
