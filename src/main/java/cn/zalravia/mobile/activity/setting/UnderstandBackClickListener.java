/*
 * Button on the UnderstandActivity page that opens MainActivity with extra_pos set to 0, then
 * finishes this page so back does not return to it.
 */
package cn.zalravia.mobile.activity.setting;

import android.content.Intent;
import android.view.View;

import cn.zalravia.mobile.activity.MainActivity;

/**
 * 了解页面按钮点击监听器
 *
 */
class UnderstandBackClickListener implements View.OnClickListener {

    final UnderstandActivity activity;

    UnderstandBackClickListener(UnderstandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("extra_pos", 0);
        activity.startActivity(intent);
        activity.finish();
    }
}
