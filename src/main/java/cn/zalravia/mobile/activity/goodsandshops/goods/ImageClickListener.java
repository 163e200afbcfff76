/*
 * Opens the picture browser over all of the goods' images when a pager page is clicked, starting
 * at the clicked page.
 */
package cn.zalravia.mobile.activity.goodsandshops.goods;

import android.view.View;

import cn.zalravia.mobile.activity.picture.BrowserPictureActivity;

class ImageClickListener implements View.OnClickListener {

    final GoodsFormatFragment.ImagePagerAdapter adapter;

    final int position;

    /**
     * The position is fixed when the listener is created, so each pager page needs its own
     * instance.
     */
    ImageClickListener(GoodsFormatFragment.ImagePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        BrowserPictureActivity.startBrowser(adapter.goodsDetail
                .getGoodsImages(), adapter.fragment.getActivity(), position);
    }

}
