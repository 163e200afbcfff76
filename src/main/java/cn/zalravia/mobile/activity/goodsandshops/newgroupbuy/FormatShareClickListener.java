/*
 * Handles a tap on the share control of the group-buy format fragment. It reads the group and
 * goods details that the fragment has already loaded and passes a title, page link, fixed text and
 * two image URLs to the shared share helper.
 */
package cn.zalravia.mobile.activity.goodsandshops.newgroupbuy;

import android.view.View;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.share.ShareHelper;
import cn.zalravia.mobile.util.AppConfig;

/**
 * 分享按钮监听
 */
class FormatShareClickListener implements View.OnClickListener{
    final NewGroupBuyFormatFragment fragment;

    FormatShareClickListener(NewGroupBuyFormatFragment newGroupBuyFormatFragment) {
        fragment = newGroupBuyFormatFragment;
    }

    @Override
    public void onClick(View v) {
        // Does nothing until both details are loaded and the goods has at least one image, because
        // the first image builds both the 200x200 thumbnail URL and the full jpg URL.
        if (fragment.groupDetail == null || fragment.goodsDetail == null || fragment.goodsDetail.getGoodsImages().isEmpty()) {
            return;
        }
        ShareHelper.getInstance().share(fragment.getActivity(), fragment.groupDetail.getActivityName(), "http://m.shop.example/goods/main/group/"+fragment.groupDetail.getId()+".htm", fragment.getResources().getString(R.string.new_group_buy_text06), AppConfig.IMAGE_BASE_URL + fragment.goodsDetail.getGoodsImages().get(0) + "_200x200",AppConfig.IMAGE_BASE_URL + fragment.goodsDetail.getGoodsImages().get(0) + ".jpg" );
    }
}
