/*
 * Shows the signed-in user's profile, taken from a serializable extra, and starts an edit flow for
 * each tappable row. Nickname and real name open ModifyUserInformationActivity for a result. The
 * avatar goes from camera or gallery to CropImageActivity, then to a base64 upload. Gender and
 * birthday use dialogs whose listener classes receive this activity. onActivityResult routes each
 * returning screen by its request code, updates userInfo and the labels, and marks the result OK
 * through resultIntent, which was given userInfo in onCreate. updateUserField builds the update
 * request for the avatar, gender or birthday.
 */
package cn.zalravia.mobile.activity.user;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalravia.mobile.util.AppLogger;
import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.activity.BaseLayoutActivity;
import cn.zalravia.mobile.activity.crop.CropImageActivity;
import cn.zalravia.mobile.common.MyCouponListResponse;
import cn.zalravia.mobile.common.UploadFileResponse;
import cn.zalravia.mobile.common.UserInformationResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.view.ConfirmDialog;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 个人信息
 */
public class UserInformationActivity extends BaseLayoutActivity implements View.OnClickListener, BaseActivity.OnActionCompleteListener {
    /**
     * Intent key used both to receive the profile in onCreate and to return it in resultIntent.
     */
    public static final String EXTRA_USER_INFO = "extra_user_objet";

    /**
     * Request codes that onActivityResult uses to tell the returning screens apart; all five
     * values differ.
     */
    private static final int REQUEST_REAL_NAME = 1003 ;
    private static final int REQUEST_NICKNAME = 1004 ;
    private static final int REQUEST_CAMERA = 1000 ;
    private static final int REQUEST_GALLERY = 1001;
    private static final int REQUEST_CROP = 1002 ;

    /*
     * 头像
     */
    ImageView headImageView;

    // 昵称
    private TextView nicknameTextView;
    // 名字
    private TextView realNameTextView;
    // 性别
    TextView genderTextView;
    // 手机号
    private TextView phoneTextView;
    // 生日
    TextView birthdayTextView;
    // 邮箱
    private TextView emailTextView;

    /**
     * Avatar options: cached in memory and on disk, user_icon shown for an empty URI or a failed
     * load, drawn with rounded corners sized from user_img_w_h.
     */
    DisplayImageOptions imageOptions;
    UserInformationResponse userInfo;
    /**
     * Held as a field while the birthday picker is open; its buttons get BirthdayConfirmListener
     * and BirthdayCancelListener instead of a date-set callback.
     */
    DatePickerDialog datePickerDialog;
    //结果Intent
    Intent resultIntent ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Null when the extra is missing; bindUserInfo then leaves every label untouched.
        userInfo =(UserInformationResponse) getIntent().getSerializableExtra(EXTRA_USER_INFO);
        findViewById(R.id.head_img_button_layout).setOnClickListener(this);
        findViewById(R.id.username_button_layout).setOnClickListener(this);
        findViewById(R.id.real_name_button_layout).setOnClickListener(this);
        findViewById(R.id.gender_button_layout).setOnClickListener(this);
        findViewById(R.id.birthday_button_layout).setOnClickListener(this);

        headImageView = (ImageView) findViewById(R.id.head_img_textview);
        nicknameTextView = (TextView) findViewById(R.id.userName_textview);
        realNameTextView = (TextView) findViewById(R.id.real_name_textview);
        genderTextView = (TextView) findViewById(R.id.gender_textview);
        phoneTextView = (TextView) findViewById(R.id.phone_num_textview);
        birthdayTextView = (TextView) findViewById(R.id.birthday_textview);
        emailTextView = (TextView) findViewById(R.id.email_textview);

        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.user_icon).showImageOnFail(R.drawable.user_icon)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(getResources().getDimensionPixelSize(R.dimen.user_img_w_h))).build();
        setResultListener(this);

        showBackButton();
        showTitle("个人信息");

        bindUserInfo(userInfo);


        resultIntent = new Intent() ;
        resultIntent.putExtra(EXTRA_USER_INFO, userInfo) ;

    }

    /**
     * An absolute http or https avatar address is loaded as is. Any other value is treated as a
     * relative key, so "abc" becomes IMAGE_BASE_URL + "abc_150x150".
     */
    private void bindUserInfo(UserInformationResponse userInfo) {
        if (userInfo != null) {
            String headImage = userInfo.getHeadImage();
            if (headImage != null && (headImage.startsWith("http://") || headImage.startsWith("https://"))) {
                ImageLoader.getInstance().displayImage(userInfo.getHeadImage(), headImageView, imageOptions);
            } else {
                ImageLoader.getInstance().displayImage(AppConfig.IMAGE_BASE_URL
                        + userInfo.getHeadImage() + "_150x150", headImageView, imageOptions);
            }

            nicknameTextView.setText(userInfo.getNickName());
            realNameTextView.setText(userInfo.getRealName());
            String sex = userInfo.getSex();
            // Sex codes: "0" shows female, "1" shows male, and anything else, null included, shows
            // the undisclosed label.
            if ("0".equals(sex)) {
                genderTextView.setText("女");
            } else if ("1".equals(sex)) {
                genderTextView.setText("男");
            } else {
                genderTextView.setText("保密");
            }
            phoneTextView.setText(userInfo.getPhone());
            birthdayTextView.setText(userInfo.getBirthday());
            emailTextView.setText(userInfo.getEmail());

        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_information;
    }

    protected void onHeadLeftClick() {
        goBack();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.head_img_button_layout) { // 修改头像
            final ConfirmDialog selectImageDialog = new ConfirmDialog(this);
            // Item 0 opens the camera path and item 1 the gallery path; AvatarSourceClickListener
            // gets both the activity and the dialog.
            selectImageDialog.setList(new String[] { "拍照", "相册" }, new AvatarSourceClickListener(this,selectImageDialog));
            selectImageDialog.show();

        } else if (view.getId() == R.id.username_button_layout) { //修改顾客的昵称
            Intent intent = new Intent(this, ModifyUserInformationActivity.class);
            intent.putExtra("extra_obj", userInfo);
            // extra_type picks the field the editor changes: 1 for nickname here, 2 for real name
            // below. The matching request code decides how the result is applied.
            intent.putExtra("extra_type", 1);
            startActivityForResult(intent, REQUEST_NICKNAME);

        } else if (view.getId() == R.id.real_name_button_layout) { //修改顾客的真实姓名
            Intent intent = new Intent(this, ModifyUserInformationActivity.class);
            intent.putExtra("extra_obj", userInfo);
            intent.putExtra("extra_type", 2);
            startActivityForResult(intent, REQUEST_REAL_NAME);

        } else if (view.getId() == R.id.gender_button_layout) { //选中性别
            final ConfirmDialog sexSelDialog = new ConfirmDialog(this);
            // The list index mirrors the sex code: 0 female, 1 male, 2 undisclosed. A non-numeric
            // or null code makes parseInt throw NumberFormatException and falls back to 2, so a
            // missing sex preselects the undisclosed entry.
            int selectedSex = 0 ;
            try {
                selectedSex = Integer.parseInt(userInfo.getSex()) ;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                selectedSex = 2 ;
            }
            sexSelDialog.setSingleChoiceList(new String[] { "女", "男" , "保密"}, selectedSex,new SexItemClickListener(this,sexSelDialog));
            sexSelDialog.show();

        } else if (view.getId() == R.id.phone_num_button_layout) {

        } else if (view.getId() == R.id.birthday_button_layout) { //选择出生日期
            // The picker opens on today's date. Calendar.MONTH is zero-based, as DatePickerDialog
            // expects, so March is passed as 2.
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            calendar.setTime(new Date());
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);


            // No date-set listener is passed; the positive and negative buttons set below handle
            // confirm and cancel.
            datePickerDialog = new DatePickerDialog(this, null,year, month, day);
            datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new BirthdayConfirmListener(this));

            datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new BirthdayCancelListener(this));
            datePickerDialog.show();

        } else if (view.getId() == R.id.email_button_layout) {

        }

    }

    @Override
    public void onLoginResult() {

    }

    final void openCamera(){
        // The camera writes the full image to the shared temp file. That is why the camera branch
        // of onActivityResult reads that file rather than the returned intent.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getTempImageFile()));
        intent.putExtra("orientation", 0);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    final void openGallery(){
        Intent intent = new Intent();
        /* 开启Pictures画面Type设定为image */
        intent.setType("image/*");
        /* 使用Intent.ACTION_GET_CONTENT这个Action */
        intent.setAction(Intent.ACTION_GET_CONTENT);
        /* 取得相片后返回本画面 */
        startActivityForResult( Intent.createChooser(intent, "头像选择"), REQUEST_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed screen returns here, leaving userInfo and the result unchanged.
        if(RESULT_OK != resultCode) return ;

        // A gallery pick goes on to cropping only when it returns a content URI; without one
        // nothing happens.
        if(requestCode == REQUEST_GALLERY){
            if (data != null) {
                if (data.getData() != null) {
                    Intent intent = new Intent();
                    intent.setClass(this, CropImageActivity.class);
                    intent.putExtra("uri", data.getData());
                    startActivityForResult(intent, REQUEST_CROP);
                }
            }
        }else if(requestCode == REQUEST_CAMERA){
            Intent intent = new Intent();
            intent.setClass(this, CropImageActivity.class);
            intent.putExtra("uri", Uri.fromFile(getTempImageFile()));
            startActivityForResult(intent, REQUEST_CROP);
        }else if(requestCode == REQUEST_CROP){
            // The crop screen returns the cropped file's path under backurl, and that path goes
            // straight to the upload. A null or empty path ends in a failure toast there.
            String uri = data.getStringExtra("backurl");
            AppLogger.getInstance().e("uri..."+uri);
            uploadHeadImage(uri);
        }else if(requestCode == REQUEST_NICKNAME){
            // The editor returns the new nickname under extra_obj. userInfo is changed in place
            // and both name labels are refreshed.
            userInfo.setNickName(data.getStringExtra("extra_obj"));
            nicknameTextView.setText(userInfo.getNickName());
            realNameTextView.setText(userInfo.getRealName());

            // Marks the result OK so the opening screen learns the profile changed.
            setResult(RESULT_OK, resultIntent);
        }else if(requestCode == REQUEST_REAL_NAME){
            userInfo.setRealName(data.getStringExtra("extra_obj"));
            realNameTextView.setText(userInfo.getRealName());

            setResult(RESULT_OK, resultIntent);
        }
    }

    /** 获取临时图片文件 */
    private File getTempImageFile(){
        // Uses the external storage root and returns the same path on each call, so every capture
        // overwrites temp.jpg.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        if(! file.exists()){
            file.mkdir() ;
        }
        return new File(file , "/temp.jpg" );
    }

    /**
     * The request goes out only when a path came back. The file is read whole, base64-encoded,
     * prefixed with "jpg@" and sent as the file field of a signed post with the session id.
     * HeadImageUploadCallback receives the UploadFileResponse.
     */
    private void uploadHeadImage(String url) {
        if(url == null || url.equals("")){
            AppUtils.showToast(UserInformationActivity.this, getString(R.string.chat_get_photo_fail));
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "upload");
        showLoading();
        params.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
        HttpClient2.postSignedWithParam(AppConfig.API_ROUTER_URL,
                params, "file", "jpg@" + Base64.encodeToString(AppUtils.readFileBytes(url), Base64.DEFAULT),
                new HeadImageUploadCallback(this, UploadFileResponse.class));
    }

    /**
     * 修改头像、性别、出生日期
     */
    public void updateUserField(int type, String paramVal) {
        // Sends one field per call under mall.customer.updateInfo. Type 0 sets headImage, type 5
        // sets sex, and any other type sets birthday, so updateUserField(5, "1") sends sex=1.
        // UpdateUserInfoCallback is also given the type and value along with the response.
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "mall.customer.updateInfo");
        params.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
        params.put("userId", MallApplication.getInstance().getUserSession().getUserId());
        if(type == 0){//更新头像
            params.put("headImage", paramVal);
        }else if(type == 5){
            params.put("sex", paramVal);
        }else {
            params.put("birthday", paramVal);
        }

        showLoading();
        HttpClient2.post(AppConfig.API_ROUTER_URL,
                params, new UpdateUserInfoCallback(this, MyCouponListResponse.class,type,paramVal));
    }

}
