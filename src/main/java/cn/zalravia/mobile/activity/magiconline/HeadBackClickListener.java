/*
 * Closes the goods-detail activity when the view it is attached to is clicked, by calling finish
 * on the activity given to the constructor.
 */
package cn.zalravia.mobile.activity.magiconline;

import android.view.View;

/**
 * 点击后关闭详情页面
 */
class HeadBackClickListener implements View.OnClickListener {

    final MagicGoodsInfoActivity activity;

    HeadBackClickListener(MagicGoodsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
