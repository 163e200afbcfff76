/*
 * Contact screen showing a header with a back button and a title. Taps on the contact text are
 * delegated to ContactClickListener, which is given this activity.
 */
package cn.zalravia.mobile.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;

public class ContactActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        // Wired after setContentView, because findViewById only finds views once the layout is
        // set.
        findViewById(R.id.contact_textview).setOnClickListener(
                new ContactClickListener(this));
        initHeader();
    }

    /**
     * 初始化头部
     */
    private void initHeader() {
        // 返回按钮
        ImageView left = (ImageView) findViewById(R.id.top_head_left_imageView);
        left.setImageResource(R.drawable.back_button);
        left.setVisibility(View.VISIBLE);
        // Back taps are handled by this activity's own onClick.
        left.setOnClickListener(this);
        // 标题
        TextView title = (TextView) findViewById(R.id.top_head_middle_textView);
        title.setText(R.string.contact_me);
        title.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_head_left_imageView:// 返回
                finish();
                break;

            // Other view ids are ignored; only the header back button is routed to this listener.
            default:
                break;
        }
    }
}
