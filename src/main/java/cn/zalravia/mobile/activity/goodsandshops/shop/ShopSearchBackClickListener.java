/*
 * Back-button handler for the shop search screen: it finishes the screen, first opening
 * MainActivity when the screen was launched from a push.
 */
package cn.zalravia.mobile.activity.goodsandshops.shop;

import android.content.Intent;
import android.view.View;

import cn.zalravia.mobile.activity.MainActivity;

/**
 * 返回
 */
class ShopSearchBackClickListener  implements View.OnClickListener{
    final ShopSearchFragment fragment;
    ShopSearchBackClickListener(ShopSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A missing from_push extra reads as -1, so only an explicit -2 takes the push path.
        if (fragment.getIntent().getIntExtra("from_push", -1) == -2) {
            fragment.logger.d("==================== from == -2");
            //当为-2时来自push的启动状态
            Intent intent = new Intent(fragment,MainActivity.class);
            // MainActivity is told to open at position 0.
            intent.putExtra("extra_pos", 0);
            fragment.startActivity(intent);
            fragment.finish();
        } else {
            fragment.logger.d("==================== from == -1");
            fragment.finish();
        }
    }
}
