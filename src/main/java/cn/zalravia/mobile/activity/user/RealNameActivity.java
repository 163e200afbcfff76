/*
 * Shows the real-name verification form for the signed-in user, with four fields: name, ID number,
 * phone and email. The kjgRegisterStatus extra, read once in onCreate, sets the mode. At 0 the
 * top-bar save action is shown, and submit validates the fields in order and posts them with the
 * session id and account. At 1 the fields are disabled and loadAuthInfo fetches the stored details
 * instead. Both requests go to the same API router URL, each with its own method name, and their
 * responses go to separate callback classes created with this activity.
 */
package cn.zalravia.mobile.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.common.KjgAuthenticatInfoResponse;
import cn.zalravia.mobile.common.SaveRealNameResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.view.MyEditText;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RealNameActivity extends BaseActivity implements View.OnClickListener {

    MyEditText nameEditText, certificateEditText, telephoneEditText, emailEditText;
    /**
     * Copied from the intent extra in onCreate and 0 when the extra is absent. initTopBar and
     * initViews both branch on it, so it must be assigned before they run.
     */
    private int registerStatus = 0;//0：未认证，可编辑，1：认证通过，不可编辑

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_layout);
        registerStatus = getIntent().getIntExtra("kjgRegisterStatus",0);
        initTopBar();
        initViews();
    }

    private void initTopBar() {
        ImageView mBackBtn = (ImageView) findViewById(R.id.top_head_left_imageView);
        mBackBtn.setImageResource(R.drawable.back_button);
        mBackBtn.setVisibility(View.VISIBLE);
        mBackBtn.setOnClickListener(this);

        TextView textview = (TextView) findViewById(R.id.top_head_middle_textView);
        textview.setText(R.string.real_name_text);
        textview.setVisibility(View.VISIBLE);

        TextView rightTv = (TextView) findViewById(R.id.top_head_right_textView);
        // The save action exists only in status 0 and any other status hides it, though the click
        // listener below is attached either way.
        if (registerStatus == 0) {
            rightTv.setText("保存");
        }else{
            rightTv.setVisibility(View.GONE);
        }
        rightTv.setTextColor(getResources().getColor(R.color.red_mei));
        if (registerStatus == 0) {
            rightTv.setVisibility(View.VISIBLE);
        }
        rightTv.setOnClickListener(this);
    }

    private void initViews() {
        nameEditText = (MyEditText) findViewById(R.id.real_name_input_name);
        certificateEditText = (MyEditText) findViewById(R.id.real_name_input_certificate);
        telephoneEditText = (MyEditText) findViewById(R.id.real_name_input_telephone);
        emailEditText = (MyEditText) findViewById(R.id.real_name_input_email);

        // Only status 1 locks the form and fills it from the server; in status 0 the fields start
        // empty for the user to type.
        if (registerStatus == 1 ) {
            nameEditText.setEnabled(false);
            certificateEditText.setEnabled(false);
            telephoneEditText.setEnabled(false);
            emailEditText.setEnabled(false);
            loadAuthInfo();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_head_left_imageView://返回
                finish();
                break;
            case R.id.top_head_right_textView://提交
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in a fixed order: name, ID empty, ID format, phone empty, phone format, email
     * empty, email format. The first failure shows its own toast and sends nothing, so all four
     * fields are required. Each value is trimmed and URL-encoded before it goes into the map, and
     * the post happens only after every check passes, behind showLoading.
     */
    private void submit() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "mall.customer.userKjgRealInfoRegister");
        params.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
        params.put("account", MallApplication.getInstance().getUserSession().getImAccount());
        if (!TextUtils.isEmpty(nameEditText.getText().toString().trim())) {
            params.put("name", AppUtils.urlEncode(nameEditText.getText().toString().trim()));
            if (!TextUtils.isEmpty(certificateEditText.getText().toString().trim())) {
                if (isValidIdCard(certificateEditText.getText().toString().trim())) {
                    params.put("idNum", AppUtils.urlEncode(certificateEditText.getText().toString().trim()));
                    if (!TextUtils.isEmpty(telephoneEditText.getText().toString().trim())) {
                        if (isValidPhone(telephoneEditText.getText().toString().trim())) {
                            params.put("phone", AppUtils.urlEncode(telephoneEditText.getText().toString().trim()));
                            if (!TextUtils.isEmpty(emailEditText.getText().toString().trim())) {
                                if (isValidEmail(emailEditText.getText().toString().trim())) {
                                    params.put("email", AppUtils.urlEncode(emailEditText.getText().toString().trim()));
                                    showLoading();
                                    HttpClient2.post(AppConfig.API_ROUTER_URL,
                                            params, new RealNameSaveCallback(this, SaveRealNameResponse.class));
                                } else {
                                    AppUtils.showToast(RealNameActivity.this, getResources().getString(R.string.real_name_text10));
                                }
                            } else {
                                AppUtils.showToast(RealNameActivity.this, getResources().getString(R.string.real_name_text08));
                            }
                        } else {
                            AppUtils.showToast(RealNameActivity.this, getResources().getString(R.string.real_name_text11));
                        }
                    } else {
                        AppUtils.showToast(RealNameActivity.this, getResources().getString(R.string.real_name_text06));
                    }
                } else {
                    AppUtils.showToast(RealNameActivity.this, getResources().getString(R.string.real_name_text12));
                }
            } else {
                AppUtils.showToast(RealNameActivity.this, getResources().getString(R.string.real_name_text04));
            }
        } else {
            AppUtils.showToast(RealNameActivity.this, getResources().getString(R.string.real_name_text02));
        }
    }

    private void loadAuthInfo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "mall.customer.getKjgAuthenticatInfo");
        params.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
        params.put("account", MallApplication.getInstance().getUserSession().getImAccount());
        // The request carries only the method, session id and account; RealNameInfoCallback
        // receives the parsed KjgAuthenticatInfoResponse.
        showLoading();
        HttpClient2.post(AppConfig.API_ROUTER_URL,
                params, new RealNameInfoCallback(this, KjgAuthenticatInfoResponse.class));
    }

    /**
     * Accepts exactly 18 or exactly 15 digits and nothing else, so "123456789012345" matches while
     * a 16-digit string does not.
     */
    public boolean isValidIdCard(String idCard) {
        String PATTERN = "(^\\d{18}$)|(^\\d{15}$)";
        Pattern r = Pattern.compile(PATTERN);
        Matcher m = r.matcher(idCard);
        return m.matches();
    }

    /**
     * Accepts 11 digits that start with 1, where the second digit is 3 to 9. "13812345678" passes,
     * "12812345678" fails on the second digit, and a 10-digit number fails on length.
     */
    public boolean isValidPhone(String phone) {
        String PATTERN = "^1[3-9]\\d{9}$";
        Pattern r = Pattern.compile(PATTERN);
        Matcher m = r.matcher(phone);
        return m.matches();
    }

    public boolean isValidEmail(String email) {
        String PATTERN = "^[a-zA-Z0-9]*([-_][a-zA-Z0-9]+)*@[-_]?[a-zA-Z0-9]+([-_][a-zA-Z0-9]+)*[\\.][A-Za-z]{2,3}([\\.][A-Za-z]{2})?$";
        Pattern r = Pattern.compile(PATTERN);
        Matcher m = r.matcher(email);
        return m.matches();
    }

}
