/*
 * Fills the pay result screen of the group-buy activity from the user details response. The title
 * with group size, goods name, group and activity prices, end time and goods image are written
 * into the activity's views. Loading is hidden first on both success and failure, and an error
 * code or a network failure shows a toast instead.
 */
package cn.zalravia.mobile.activity.goodsandshops.newgroupbuy;

import android.text.TextUtils;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.TuanUserDetailsResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

class PayDetailCallback extends HttpResponseCallback{
    final NewGroupBuyByPayActivity activity;

    PayDetailCallback(NewGroupBuyByPayActivity groupBuyByPayActivity, Class class1) {
        super(class1);
        activity = groupBuyByPayActivity;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        activity.hideLoading();
        // The response is kept on the activity before the code is checked, so it stays stored even
        // when the code reports an error.
        activity.userDetails = (TuanUserDetailsResponse) response;
        if(TextUtils.isEmpty(activity.userDetails.getCode())){
            activity.titleText.setText("恭喜您发起来的"+activity.userDetails.getGroupNum()+"人团购成功");
            activity.goodsNameText.setText("【团】"+activity.userDetails.getActivityName());
            activity.priceText.setText("￥"+activity.userDetails.getGroupPrice());
            activity.originPriceText.setText("参团价：￥"+activity.userDetails.getActivityPrice());
            activity.endTimeText.setText("截止至："+activity.userDetails.getEndTime());
            String goodsImg = activity.userDetails.getGoodsImg();
            if (goodsImg != null && (goodsImg.startsWith("http://") || goodsImg.startsWith("https://"))){
                ImageLoader.getInstance().displayImage(goodsImg, activity.goodsImage, activity.imageOptions);
            } else {
                ImageLoader.getInstance().displayImage(AppConfig.IMAGE_BASE_URL + goodsImg + "_150x150", activity.goodsImage, activity.imageOptions);
            }
        } else {
            AppUtils.showToast(activity, activity.userDetails.getMessage());
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        activity.hideLoading();
        AppUtils.showToast(activity, activity.getResources().getString(R.string.http_fail_msg));
    }
}
