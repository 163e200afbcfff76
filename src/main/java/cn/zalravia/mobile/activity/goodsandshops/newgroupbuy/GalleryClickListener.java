/*
 * Opens the full-screen picture browser for one pager page, passing the whole goods image list and
 * this page's index so browsing starts at the tapped picture.
 */
package cn.zalravia.mobile.activity.goodsandshops.newgroupbuy;

import android.view.View;

import cn.zalravia.mobile.activity.picture.BrowserPictureActivity;

class GalleryClickListener implements View.OnClickListener {
    final NewGroupBuyFormatFragment.ImagePagerAdapter owner;
    final int position;

    GalleryClickListener(NewGroupBuyFormatFragment.ImagePagerAdapter imagePagerAdapter1, int i) {
        owner = imagePagerAdapter1;
        position = i;
    }

    @Override
    public void onClick(View v) {
        // The image list is read from the adapter at click time, not when the listener was
        // created.
        BrowserPictureActivity.startBrowser(owner.goodsDetail.getGoodsImages(), owner.fragment.getActivity(), position);
    }
}
