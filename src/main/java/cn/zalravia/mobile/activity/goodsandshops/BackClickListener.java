/*
 * Closes the goods detail screen on a back tap, first opening MainActivity with extra_pos 0 when
 * the launch intent's from_push extra is -2.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.content.Intent;
import android.view.View;

import cn.zalravia.mobile.activity.MainActivity;

class BackClickListener implements View.OnClickListener {
    final GoodsDetailFragment fragment;

    BackClickListener(GoodsDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A missing extra reads as -1, so only an explicit -2 takes the MainActivity route.
        if (fragment.getIntent().getIntExtra("from_push", -1) == -2) {
            Intent intent = new Intent(fragment, MainActivity.class);
            intent.putExtra("extra_pos", 0);
            intent.addFlags(67108864);
            fragment.startActivity(intent);
            fragment.finish();
        } else {
            fragment.finish();
        }
    }
}
