/*
 * Shares the group-buy invitation from the pay activity. It uses the activity name as title, the
 * invitation URL as link, a fixed string resource as text, and a sized goods image. Nothing
 * happens while userDetails is null.
 */
package cn.zalravia.mobile.activity.goodsandshops.newgroupbuy;

import android.view.View;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.share.ShareHelper;
import cn.zalravia.mobile.util.AppConfig;

/**
 * 分享按钮监听
 */
class PayShareClickListener implements View.OnClickListener{
    final NewGroupBuyByPayActivity activity;

    PayShareClickListener(NewGroupBuyByPayActivity groupBuyByPayActivity) {
        activity = groupBuyByPayActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.userDetails != null){
            // The same image URL is passed twice; for example, goodsImg "a/b.jpg" becomes
            // IMAGE_BASE_URL + "a/b.jpg_200x200".
            ShareHelper.getInstance().share(activity, activity.userDetails.getActivityName(), activity.userDetails.getInvitationUrl(), activity.getResources().getString(R.string.new_group_buy_text06), AppConfig.IMAGE_BASE_URL + activity.userDetails.getGoodsImg() + "_200x200",AppConfig.IMAGE_BASE_URL + activity.userDetails.getGoodsImg() + "_200x200" );
        }
    }
}
