/*
 * Opens the picture browser for a clicked pager page, passing the goods image list, the owner
 * fragment's activity and that page's position.
 */
package cn.zalravia.mobile.activity.goodsandshops.groupbuy;

import android.view.View;

import cn.zalravia.mobile.activity.picture.BrowserPictureActivity;

class PictureClickListener implements View.OnClickListener {
    final GroupBuyFormatFragment.ImagePagerAdapter holder;
    final int position;

    PictureClickListener(GroupBuyFormatFragment.ImagePagerAdapter adapter,int position) {
        holder=adapter;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        BrowserPictureActivity.startBrowser(holder.goodsDetail.getGoodsImages(),
                holder.owner.getActivity(), position);
    }
}
