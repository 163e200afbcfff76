/*
 * Shows the service category screen by setting its layout and placing a new category fragment into
 * the category_layout container.
 */
package cn.zalravia.mobile.activity.o2o;

import android.os.Bundle;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;

public class O2OServiceCategorysActivity extends BaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_o2o_categorys2);
        // Using replace rather than add swaps out any fragment already in the container, such as
        // one restored after recreation.
        getSupportFragmentManager().beginTransaction().replace(R.id.category_layout,O2OServiceCategorysFragment.newInstance()).commit();

    }

}
