/*
 * Shares the current flash-sale activity: the title is its name, the text wraps the name between
 * two string resources, the link is built from the activity id, and the image is the first goods
 * image under the image base URL.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.view.View;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.share.ShareHelper;
import cn.zalravia.mobile.util.AppConfig;

/**
 * 抢购详情：分享活动
 */
class ShareButtonListener implements View.OnClickListener {
    final RobBuyDeatilFragment fragment;

    ShareButtonListener(RobBuyDeatilFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String title = fragment.activityDetail.getActivityName();
        String content = fragment.getResources().getString(R.string.rob_detail_share_text03) + fragment.activityDetail.getActivityName()
                + fragment.getResources().getString(R.string.rob_detail_share_text02);
        String url = "http://m.shop.example/goods/secKill" + fragment.activityDetail.getActivityId() + ".htm";
        String image = AppConfig.IMAGE_BASE_URL + fragment.goodsDetail.getGoodsImages().get(0);
        // Two sizes of one image are passed, a 200x200 variant and the full .jpg, built by
        // appending suffixes to the same path.
        ShareHelper.getInstance().share(fragment, title, url, content, image + "_200x200", image + ".jpg");
    }
}
