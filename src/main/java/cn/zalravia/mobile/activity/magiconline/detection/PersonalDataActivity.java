/*
 * Collects the user's height, birth year and sex for the skin-detection section and posts them to
 * the server. onCreate wires the header, the three fields and the save button. onClick opens a
 * ConfirmDialog list of either the two sex options or the last 100 years, with separate listeners
 * handling each choice. submitPersonalData sends the values, and SaveCallback closes the page only
 * when the server reports success.
 */
package cn.zalravia.mobile.activity.magiconline.detection;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.view.ConfirmDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 膜力在线个人资料：身高、出生年份、性别
 */
public class PersonalDataActivity extends BaseActivity implements View.OnClickListener {

    /** 肤质，服务器的肤质编号1-5依次对应 */
    public static final String[] SKIN_NAMES = {"干性", "油性", "中性", "混合性", "敏感性"};
    /** 性别，服务器的性别编号为下标+1 */
    public static final String[] SEX_OPTIONS = {"男", "女"};

    /**
     * Shows the chosen birth year; it is filled from the year list that onClick builds.
     */
    TextView birthdayText;
    EditText heightText;
    /**
     * Shows the sex label, and its tag holds the server code, which is the SEX_OPTIONS index plus
     * one.
     */
    TextView sexText;

    /**
     * Sets up the page; sex defaults to the first option with tag 1 so a value exists even if the
     * user never opens the picker.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_data_layout);
        ImageView back = (ImageView) findViewById(R.id.top_head_left_imageView);
        back.setImageResource(R.drawable.back_button);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new FinishClickListener(this));
        TextView title = (TextView) findViewById(R.id.top_head_middle_textView);
        title.setText(R.string.personal_data_title);
        title.setVisibility(View.VISIBLE);

        birthdayText = (TextView) findViewById(R.id.personal_birthday_textView);
        heightText = (EditText) findViewById(R.id.personal_height_editText);
        sexText = (TextView) findViewById(R.id.personal_sex_textView);
        sexText.setText(SEX_OPTIONS[0]);
        // Tag 1 matches SEX_OPTIONS[0] under the index-plus-one rule.
        sexText.setTag(Integer.valueOf(1));
        birthdayText.setOnClickListener(this);
        sexText.setOnClickListener(this);
        findViewById(R.id.personal_save_button).setOnClickListener(new SaveClickListener(this));
    }

    /**
     * Only the birthday and sex fields are registered with this listener, so the else branch is
     * always the birthday picker.
     */
    @Override
    public void onClick(View v) {
        ConfirmDialog dialog = new ConfirmDialog(this);
        if (v.getId() == R.id.personal_sex_textView) {
            dialog.setList(SEX_OPTIONS, new OptionItemClickListener(this, dialog));
        } else {
            // Lists years newest first: if the current year is Y, entries run Y, Y-1, down to
            // Y-99, so index i is Y minus i.
            int year = Calendar.getInstance().get(Calendar.YEAR);
            String[] years = new String[100];
            for (int i = 0; i < years.length; i++) {
                years[i] = String.valueOf(year - i);
            }
            // The years array is passed in so the listener can map a clicked position back to its
            // year string.
            dialog.setList(years, new PickerItemClickListener(this, dialog, years));
        }
        dialog.show();
    }

    /**
     * 保存个人资料
     */
    final void submitPersonalData(String height, String birthDay, String sex) {
        // All three values go as strings under one router method name, and the user id comes from
        // the current session.
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "facial.user.infoSave");
        params.put("userId", getApp().getUserSession().getUserId());
        params.put("height", height);
        params.put("birthday", birthDay);
        params.put("sex", sex);
        // The loading indicator stays up until SaveCallback hides it, on both success and failure.
        showLoading();
        HttpClient2.post(AppConfig.API_ROUTER_URL, params, new SaveCallback(this));
    }

    /**
     * Handles the save reply: any answer or network failure hides the loading indicator first, and
     * only a successful save closes the page.
     */
    static class SaveCallback extends HttpResponseCallback {
        final PersonalDataActivity activity;

        SaveCallback(PersonalDataActivity activity) {
            super(HttpBaseResponse.class);
            this.activity = activity;
        }

        @Override
        public void onSuccess(HttpBaseResponse response) {
            activity.hideLoading();
            // On a server-side rejection the page stays open and the server's message is shown.
            if (response.isSuccess()) {
                AppUtils.showToast(activity, "保存成功");
                activity.finish();
            } else {
                AppUtils.showToast(activity, response.getMessage());
            }
        }

        @Override
        public void onFailure(int statusCode, Throwable throwable) {
            activity.hideLoading();
            AppUtils.showToast(activity, "连接超时，请检查网络");
        }
    }
}
