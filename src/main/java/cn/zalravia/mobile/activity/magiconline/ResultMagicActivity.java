/*
 * Shows the outcome of one skin reading: part, before-or-after state and score arrive as intent
 * extras, and showResult turns them into a labelled gauge with part-specific thresholds plus a
 * suggestion. The suggestion title follows the level AppUtils.getLevelByScore gives, and the
 * detail text is drawn at random among the variants for that part and level. After the local
 * display it requests the user's profile when a session exists and always requests recommended
 * layout data, each answered by a callback that receives this activity. pickRandomIndexes draws
 * distinct random integers from a range.
 */
package cn.zalravia.mobile.activity.magiconline;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.common.IndexResponse;
import cn.zalravia.mobile.common.MagicUserInfoResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.view.MagicProgressView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class ResultMagicActivity extends BaseActivity {

    /**
     * Keys for the score and the before-or-after state; the part is read under the literal key
     * "extra_part".
     */
    public static final String EXTRA_VALUE = "extra_value";
    public static final String EXTRA_SKIN = "extra_skin";

    private TextView suggestionTitle;
    private TextView suggestionDetail;
    private TextView statusText;
    private TextView partText;
    TextView sexText;
    TextView ageText;
    TextView qualityText;
    private MagicProgressView magicProgress;

    ImageView resultImage1;
    ImageView resultImage2;
    ImageView resultImage3;
    ImageView resultImage4;

    /**
     * Defaults when an extra is missing: part 0 matches no case in showResult or showSuggestions,
     * so the part label, thresholds and suggestions stay as laid out.
     */
    private int part = 0;
    private int skin = 0;
    private float value;
    /**
     * Images on this screen are cached in memory and on disk, honour EXIF orientation, fade in
     * over 300 ms, are scaled to the target size and decoded as ALPHA_8.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(300))
            .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.ALPHA_8)
            .build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_magic_layout);

        // Extras are read before showResult, which builds the whole display from part, skin and
        // value.
        part = getIntent().getIntExtra("extra_part", 0);
        skin = getIntent().getIntExtra(EXTRA_SKIN, 0);
        value = getIntent().getFloatExtra(EXTRA_VALUE, 0);
        initViews();
        showResult();

        // The profile request needs the session's ids, so it is skipped without a session; the
        // recommendation request needs neither.
        if (MallApplication.getInstance().getUserSession() != null) {
            requestUserInfo();
        }
        requestRecommend();
    }

    /**
     * 界面恢复
     */
    private void initViews() {



        partText  = (TextView)findViewById(R.id.part);
        sexText  = (TextView)findViewById(R.id.sex);
        ageText  = (TextView)findViewById(R.id.age);
        qualityText  = (TextView)findViewById(R.id.qualit);
        statusText = (TextView) findViewById(R.id.tv_result_stat);
        suggestionTitle = (TextView) findViewById(R.id.tv_result_sug01);
        suggestionDetail = (TextView) findViewById(R.id.tv_result_sug02);
        magicProgress = (MagicProgressView) findViewById(R.id.result_magic_progress);

        findViewById(R.id.top_head_left_imageView).setOnClickListener(new CloseClickListener(this));
        resultImage1 = (ImageView) findViewById(R.id.magic_result_img01);
        resultImage2 = (ImageView) findViewById(R.id.magic_result_img02);
        resultImage3 = (ImageView) findViewById(R.id.magic_result_img03);
        resultImage4 = (ImageView) findViewById(R.id.magic_result_img04);
    }

    /**
     * Each part sets four gauge thresholds, e.g. part 1 uses 20, 30, 38 and 60; parts 3 and 4
     * share the same set.
     */
    private void showResult() {

        switch (part) {
            case 1:
                partText.setText("手部");
                magicProgress.setThresholds(20F, 30F, 38F, 60F);
                break;
            case 2:
                partText.setText("脸部");
                magicProgress.setThresholds(20F, 34F, 40F, 60F);
                break;
            case 3:
                partText.setText("眼窝");
                magicProgress.setThresholds(20F, 36F, 43F, 60F);
                break;
            case 4:
                partText.setText("颈部");
                magicProgress.setThresholds(20F, 36F, 43F, 60F);
                break;
            default:
                break;
        }
        // Unlike the main screen, the value is used as is, not divided by 100, both for the gauge
        // and for the level.
        magicProgress.setCurrentValue(value, AppUtils.getLevelByScore(value, part));
        // 0 labels the reading as before skin care and 1 as after; any other value leaves the
        // label untouched.
        switch (skin) {
            case 0:
                statusText.setText("护肤前");
                break;
            case 1:
                statusText.setText("护肤后");
                break;
            default:
                break;
        }
        showSuggestions();
    }

    /* 显示魔力检测的推荐信息 */
    private void showSuggestions() {

        // Nested choice of part, then level, then random variant. (int)(Math.random() * n) gives 0
        // to n-1 with equal odds since Math.random stays below 1, so each inner switch covers
        // exactly 0 to n-1. Variant counts for dry, normal and moist are 3, 3, 2 for hands, 2, 3,
        // 2 for face, 2, 2, 1 for eyes and 2, 1, 1 for neck.
        switch (part) {
            case 1: //手部
                // The level is recomputed inside each part from the same value; a level outside 1
                // to 3 sets neither text.
                switch (AppUtils.getLevelByScore(value, part)) {
                    case 1: //干燥
                        suggestionTitle.setText(getResources().getString(R.string.moli_result_suggest_dry01));
                        // E.g. a draw of 0.7 gives 2.1, truncated to 2, so the third dry text for
                        // hands is shown.
                        switch ((int)(Math.random() * 3)) {
                            case 0:
                                suggestionDetail.setText(getResources().getString(R.string.moli_result_suggest_hand_dry01));
                                break;
                            case 1:
                                suggestionDetail.setText(getResources().getString(R.string.moli_result_suggest_hand_dry02));
                                break;
                            case 2:
                                suggestionDetail.setText(getResources().getString(R.string.moli_result_suggest_hand_dry03));
                                break;
                            default:
                                break;
                        }
                        break;
                    case 2://一般
                        suggestionTitle.setText(getResources().getString(R.string.moli_result_suggest_normal01));
                        switch ((int)(Math.random() * 3)) {
                            case 0:
                                suggestionDetail.setText(getResources().getString(R.string.moli_result_suggest_hand_normal01));
                                break;
                            case 1:
                                suggestionDetail.setText(getResources().getString(R.string.moli_result_suggest_hand_normal02));
                                break;
                            case 2:
                                suggestionDetail.setText(getResources().getString(R.string.moli_result_suggest_hand_normal03));
                                break;
                            default:
                                break;
                        }
                        break;
                    case 3://湿润
                        suggestionTitle.setText(getResources().getString(R.string.moli_result_suggest_moist01));
                        switch ((int)(Math.random() * 2)) {
                            case 0:
                                suggestionDetail.setText(getResources().getString(R.string.moli_result_suggest_hand_mosit01));
                                break;
                            case 1:
                                suggestionDetail.setText(getResources().getString(R.string.moli_result_suggest_hand_mosit02));
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 2: //脸部
                switch (AppUtils.getLevelByScore(value, part)) {
                    case 1: //干燥
                        suggestionTitle.setText(getResources().getString(R.string.moli_result_suggest_dry01));
                        switch ((int)(Math.random() * 2)) {
                            case 0:
                                suggestionDetail.setText(getResources().getString(R.string.moli_result_suggest_face_dry01));
                                break;
                            case 1:
                                suggestionDetail.setText(getResources().getString(R.string.moli_result_suggest_face_dry02));
                                break;
                            default:
                                break;
                        }
                        break;
                    case 2://一般
                        suggestionTitle.setText(getResources().getString(R.string.moli_result_suggest_normal01));
                        switch ((int)(Math.random() * 3)) {
                            case 0:
                                suggestionDetail.setText(getResources().getString(R.string.moli_result_suggest_face_normal01));
                                break;
                            case 1:
                                suggestionDetail.setText(getResources().getString(R.string.moli_result_suggest_face_normal02));
                                break;
                            case 2:
                                suggestionDetail.setText(getResources().getString(R.string.moli_result_suggest_face_normal03));
                                break;
                            default:
                                break;
                        }
                        break;
                    case 3://湿润
                        suggestionTitle.setText(getResources().getString(R.string.moli_result_suggest_moist01));
                        switch ((int)(Math.random() * 2)) {
                            case 0:
                                suggestionDetail.setText(getResources().getString(R.string.moli_result_suggest_face_mosit01));
                                break;
                            case 1:
                                suggestionDetail.setText(getResources().getString(R.string.moli_result_suggest_face_mosit02));
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 3: //眼窝
                switch (AppUtils.getLevelByScore(value, part)) {
                    case 1: //干燥
                        suggestionTitle.setText(getResources().getString(R.string.moli_result_suggest_dry01));
                        switch ((int)(Math.random() * 2)) {
                            case 0:
                                suggestionDetail.setText(getResources().getString(R.string.moli_result_suggest_eye_dry01));
                                break;
                            case 1:
                                suggestionDetail.setText(getResources().getString(R.string.moli_result_suggest_eye_dry02));
                                break;
                            default:
                                break;
                        }
                        break;
                    case 2://一般
                        suggestionTitle.setText(getResources().getString(R.string.moli_result_suggest_normal01));
                        switch ((int)(Math.random() * 2)) {
                            case 0:
                                suggestionDetail.setText(getResources().getString(R.string.moli_result_suggest_eye_normal01));
                                break;
                            case 1:
                                suggestionDetail.setText(getResources().getString(R.string.moli_result_suggest_eye_normal02));
                                break;
                            default:
                                break;
                        }
                        break;
                    case 3://湿润
                        suggestionTitle.setText(getResources().getString(R.string.moli_result_suggest_moist01));
                        // Only one moist text exists for eyes, so no draw is made.
                        suggestionDetail.setText(getResources().getString(R.string.moli_result_suggest_eye_mosit01));
                        break;
                    default:
                        break;
                }
                break;
            case 4://颈部
                switch (AppUtils.getLevelByScore(value, part)) {
                    case 1: //干燥
                        suggestionTitle.setText(getResources().getString(R.string.moli_result_suggest_dry01));
                        switch ((int)(Math.random() * 2)) {
                            case 0:
                                suggestionDetail.setText(getResources().getString(R.string.moli_result_suggest_neck_dry01));
                                break;
                            case 1:
                                suggestionDetail.setText(getResources().getString(R.string.moli_result_suggest_neck_dry02));
                                break;
                            default:
                                break;
                        }
                        break;
                    case 2://一般
                        suggestionTitle.setText(getResources().getString(R.string.moli_result_suggest_normal01));
                        suggestionDetail.setText(getResources().getString(R.string.moli_result_suggest_neck_normal01));
                        break;
                    case 3://湿润
                        suggestionTitle.setText(getResources().getString(R.string.moli_result_suggest_moist01));
                        suggestionDetail.setText(getResources().getString(R.string.moli_result_suggest_neck_mosit01));
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取用户信息
     */
    private void requestUserInfo() {
        // Sends the session id and user id; the reply goes to MagicUserInfoCallback with this
        // activity.
        Map<String, String> params = new HashMap<>();
        params.put("method", "facial.user.infoQuery");
        params.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
        params.put("userId", MallApplication.getInstance().getUserSession().getUserId());
        HttpClient2.post(AppConfig.API_ROUTER_URL, params, new MagicUserInfoCallback(this, MagicUserInfoResponse.class));
    }

    /**
     * 推荐
     */
    private void requestRecommend() {
        // Asks for the recommendation layout, with the response parsed as
        // IndexResponse.LayoutResponse.
        Map<String, String> params = new HashMap<>();
        params.put("method", "facial.home.recommend.data");
        HttpClient2.post(AppConfig.API_ROUTER_URL, params, new MagicLayoutCallback(this, IndexResponse.LayoutResponse.class));
    }

    /**
     * Returns total distinct integers from min to max inclusive in random order, or null when max
     * is below min or total exceeds the range size; total 0 gives an empty array.
     */
    public static int[] pickRandomIndexes( int min, int max, int total) {
        int diff = max - min + 1;
        int choose;
        if(max < min || total > diff) {
            return null;
        } else {
            int[] nums = new int[diff];

            // choose serves first as the fill index, then as the count of picks made.
            for(choose = min; choose < min + diff; ++choose) {
                nums[choose - min] = choose;
            }

            int[] result = new int[total];
            Random random = new Random();
            choose = 0;

            while(choose < result.length) {
                // ran % diff lies strictly between -diff and diff, so its absolute value is a
                // position from 0 to diff-1, even when ran is Integer.MIN_VALUE.
                int ran = random.nextInt();
                int last = diff - 1;
                int randomPos = Math.abs(ran % diff);
                // Partial Fisher–Yates: the picked slot takes the last live entry and the live
                // range shrinks by one, so no value repeats. With min 0 and max 4, nums is 0 to 4;
                // picking position 1 returns 1 and leaves 0, 4, 2, 3 live; picking position 3 next
                // returns 3.
                result[choose] = nums[randomPos];
                nums[randomPos] = nums[last];
                ++choose;
                diff = last;
            }

            return result;
        }
    }
}
