/*
 * Opens the picture browser when one of the pager's images is tapped. The listener keeps the pager
 * adapter and the page index it was built with; on a click it passes the adapter's goods image
 * list, the adapter fragment's activity and that index to BrowserPictureActivity.startBrowser.
 */
package cn.zalravia.mobile.activity.goodsandshops.actiongoods;

import android.view.View;

import cn.zalravia.mobile.activity.picture.BrowserPictureActivity;

/**
 * 图片点击器
 */
class ImageClickListener implements View.OnClickListener {
    final ActionGoodsFormatFragment.ImagePagerAdapter holder;
    final int position;

    ImageClickListener(ActionGoodsFormatFragment.ImagePagerAdapter holder, int pos) {
        this.holder = holder;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        BrowserPictureActivity.startBrowser(holder.goodsDetail.getGoodsImages(), holder.fragment.getActivity(), position);
    }
}
