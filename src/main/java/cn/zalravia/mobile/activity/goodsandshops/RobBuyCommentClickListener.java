/*
 * Opens the comment list for the goods behind the rush-buy activity and passes that id as the
 * goodsId extra.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.content.Intent;
import android.view.View;

/**
 * 抢购详情：查看评论
 */
class RobBuyCommentClickListener implements View.OnClickListener {
    final RobBuyDeatilFragment fragment;

    RobBuyCommentClickListener(RobBuyDeatilFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment, CommentListActivity.class);
        // The id comes from activityDetail, which RobBuyActivityCallback stores.
        intent.putExtra("goodsId", fragment.activityDetail.getGoodsId());
        fragment.startActivity(intent);
    }
}
