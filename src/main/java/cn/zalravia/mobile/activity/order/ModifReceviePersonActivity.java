/*
 * Lets the user edit a receiver's name and phone, prefilled from the "name" and "phone" extras.
 * Submitting returns the trimmed values under the same keys with result code 29 and closes the
 * screen. Back closes it without setting a result.
 */
package cn.zalravia.mobile.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.view.MyEditText;

public class ModifReceviePersonActivity extends BaseActivity implements View.OnClickListener{
	MyEditText nameEdit,phoneEdit;
	Button submitButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modif_recevie_person_layout);
		initHeader();
		initViews();
	}
	
	/**
	 * 初始化头部布局
	 */
	private void initHeader(){
		ImageView headIv=(ImageView) findViewById(R.id.top_head_left_imageView);
		headIv.setImageResource(R.drawable.back_button);
		headIv.setVisibility(View.VISIBLE);
		headIv.setOnClickListener(this);
		TextView headTvCenter=(TextView) findViewById(R.id.top_head_middle_textView);
		headTvCenter.setVisibility(View.VISIBLE);
		headTvCenter.setText("修改收货人");
	}

	private void initViews() {
		nameEdit = (MyEditText)findViewById(R.id.collect_recevie_name_editText);
		phoneEdit = (MyEditText)findViewById(R.id.collect_recevie_phone_editText);
		// Both fields start from the caller's extras, so the caller must pass "name" and "phone"
		// for the form to open filled.
		nameEdit.setText(getIntent().getStringExtra("name"));
		phoneEdit.setText(getIntent().getStringExtra("phone"));
		submitButton = (Button)findViewById(R.id.collect_modif_recevie_submit);
		submitButton.setOnClickListener(this);
		
		// Each field gets its own watcher built with this activity, so the watchers can reach the
		// activity's views.
		nameEdit.setListener(new ReceiverNameWatcher(this));
		phoneEdit.setListener(new ReceiverAddressWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_head_left_imageView:
			// No result is set, so the caller receives the default cancelled result.
			finish();
			break;
		case R.id.collect_modif_recevie_submit:
			Intent intent = new Intent();
			intent.putExtra("name", nameEdit.getText().toString().trim());
			intent.putExtra("phone", phoneEdit.getText().toString().trim());
			// The caller must test for result code 29, not RESULT_OK, to read the edited name and
			// phone.
			ModifReceviePersonActivity.this.setResult(29, intent);
			this.finish();
			break;
		}
	}
}
