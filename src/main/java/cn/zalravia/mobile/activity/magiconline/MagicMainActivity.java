/*
 * Home screen of the 膜力在线 feature: a grid of recommended goods under a header that sums up the
 * user's latest readings for four body parts. onCreate builds the title bar and header and
 * requests the search list, while onResume asks again for the latest readings each time the screen
 * comes back. Those readings return through MagicLastDataCallback into showLastData, which fills
 * one progress bar per part and works out how many days ago the newest reading was taken, using
 * daysSince and minNonNegative. Header and title bar clicks open the history screen, a fixed goods
 * page or a test result.
 */
package cn.zalravia.mobile.activity.magiconline;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.activity.MainActivity;
import cn.zalravia.mobile.activity.goodsandshops.goods.GoodsDetailActivity;
import cn.zalravia.mobile.common.MagicLastDataResponse;
import cn.zalravia.mobile.common.SearchListRes;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.view.SpringProgressView;

import com.etsy.android.grid.StaggeredGridView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MagicMainActivity extends BaseActivity implements View.OnClickListener {

    private SpringProgressView progress01;	 //手部
    private SpringProgressView progress02;  //脸部
    private SpringProgressView progress03; //眼窝
    private SpringProgressView progress04; //颈部

    StaggeredGridView  magicGridView;
    MagicHomeAdapter adapter;
    View noLastDataLayout;
    View lastDataLayout;
    private TextView lastDataTitle;
    SearchListRes searchList;

    /**
     * Views are looked up before any request is sent, so the header fields are set before any
     * response can arrive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magic_main_layout);
        initTitleBar();
        initHeaderView();
        requestSearchList();
    }

    @Override
    public void onResume() {
        // Runs on every return to this screen, not only the first, so readings taken elsewhere
        // show up when the user comes back.
        super.onResume();
        requestLatestData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HttpClient2.init(this);
    }

    /**
     * 界面初始化
     */
    private void initTitleBar() {

        TextView centerText = (TextView)findViewById(R.id.top_head_middle_textView);
        centerText.setText("膜力在线");
        centerText.setVisibility(View.VISIBLE);

        TextView rightDetect = (TextView)findViewById(R.id.top_head_right_textView);
        rightDetect.setTextColor(getResources().getColor(R.color.default_textcolor01));
        rightDetect.setText("皮肤检测");
        rightDetect.setOnClickListener(this);
        rightDetect.setVisibility(View.VISIBLE);

    }

    /**
     * 视图初始化
     */
    private void initHeaderView() {

        magicGridView = (StaggeredGridView)findViewById(R.id.moli_main_gv);
        // Inflated with no parent and then added as the grid's header, so the progress bars and
        // title live inside the scrolling grid; that is why they are found through headView rather
        // than findViewById.
        View headView = getLayoutInflater().inflate(R.layout.item_moli_main_head_layout,null, false);
        noLastDataLayout = headView.findViewById(R.id.no_last_data_layout);
        lastDataLayout = headView.findViewById(R.id.last_data_layout);
        noLastDataLayout.setOnClickListener(this);
        lastDataLayout.setOnClickListener(this);
        lastDataTitle = (TextView)headView.findViewById(R.id.moli_main_last_data_title);
        progress01 = (SpringProgressView)headView.findViewById(R.id.prog_01);
        progress02 = (SpringProgressView)headView.findViewById(R.id.prog_02);
        progress03 = (SpringProgressView)headView.findViewById(R.id.prog_03);
        progress04 = (SpringProgressView)headView.findViewById(R.id.prog_04);
        magicGridView.addHeaderView(headView);
        magicGridView.setOnItemClickListener(new MagicMainItemClickListener(this));

    }

    /**
     * 获取最新数据数据数据
     */
    private void requestLatestData() {
        Map<String, String> params = new HashMap<>();
        params.put("method", "facial.data.latest");
        // The user id comes from the current session with no null check here, so this screen
        // expects a logged-in session.
        params.put("userId", MallApplication.getInstance().getUserSession().getUserId());
        HttpClient2.post(AppConfig.API_ROUTER_URL, params, new MagicLastDataCallback(this, MagicLastDataResponse.class));
    }

    /**
     * Records whose part is outside 1 to 4 are skipped. If a part appears twice, the later
     * record's value stays on the bar, while the day count keeps the smaller of the two ages.
     */
    void showLastData(MagicLastDataResponse response) {

        // -1 means no record seen yet; minNonNegative replaces it with the first age it is given.
        long user_days = -1L; //用户的魔力数据距离今天的天数

        for(MagicLastDataResponse.MagicLastData data : response.getRecords()) {
            switch (data.getPart()) {
                case 1:
                    user_days = minNonNegative(user_days, daysSince(data.getTime()));
                    updateProgressView(progress01, data.getData(), data.getPart());
                    break;
                case 2:
                    user_days = minNonNegative(user_days, daysSince(data.getTime()));
                    updateProgressView(progress02, data.getData(), data.getPart());
                    break;
                case 3:
                    user_days = minNonNegative(user_days, daysSince(data.getTime()));
                    updateProgressView(progress03, data.getData(), data.getPart());
                    break;
                case 4:
                    user_days = minNonNegative(user_days, daysSince(data.getTime()));
                    updateProgressView(progress04, data.getData(), data.getPart());
                    break;
                default:
                    break;
            }
        }
        // The title shows only for a positive age: with readings 3 and 5 days old user_days is 3
        // and the title reports 3, while a reading taken today (0) or no reading for parts 1 to 4
        // (-1) hides it.
        if(user_days > 0) {
            String title = String.format(getResources().getString(R.string.moli_main_title03), MallApplication.getInstance().getUserSession().getUserName(), user_days + "");
            lastDataTitle.setText(Html.fromHtml(title));
        } else {
            lastDataTitle.setVisibility(View.GONE);
        }
    }
    /**
     * Keeps the smaller value, except that a negative current counts as unset: (-1, 5) gives 5,
     * then (5, 3) gives 3, then (3, 7) stays 3.
     */
    private long minNonNegative(long current, long value) {
        if(current < 0) {
            return value;
        }
        if(current > value) {
            return value;
        }
        return current;
    }

    /**
     * 获取指定日期距今的天数
     */
    private int daysSince(String dateAgo) {

        // Whole days from the given date to today, e.g. 3 for a date three days back; a future
        // date gives a negative count and an unparseable one leaves 0.
        long days = 0;
        try {
            // Today is formatted and parsed back through the same pattern so both instants fall at
            // midnight in the default time zone and the time of day drops out; parsing stops after
            // the date, so trailing time text in dateAgo is ignored.
            SimpleDateFormat ft = new SimpleDateFormat ("yyyy-MM-dd");
            String dateNow = ft.format(new Date());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(ft.parse(dateNow));
            long nowMillis = calendar.getTimeInMillis();
            calendar.setTime(ft.parse(dateAgo));
            long agoMillis = calendar.getTimeInMillis();
            days = (nowMillis - agoMillis) / (1000 * 60 * 60 * 24);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return Integer.parseInt(String.valueOf(days));
    }

    /**
     * The raw value is in hundredths: 3456 puts the bar at 34.56 and, if AppUtils.getLevelByScore
     * rates it level 2 for this part, labels it 34.6 with that level's text; a level other than 1
     * to 3 leaves the label as it was.
     */
    private void updateProgressView(SpringProgressView progressView, float value, int part) {
        progressView.setCurrentCount(value / 100F);
        switch (AppUtils.getLevelByScore(value / 100F, part)) {
            case 1://干燥
                progressView.setText(roundToOneDecimal(value / 100F) + " ( 干燥 )");
                break;
            case 2://一般
                progressView.setText(roundToOneDecimal(value / 100F) + " ( 一般 )");
                break;
            case 3://湿润
                progressView.setText(roundToOneDecimal(value / 100F) + " ( 湿润 )");
                break;
            default:
                break;
        }
    }

    /**
     * 34.56 becomes 345.6, rounds to 346 and returns as 34.6; halves round up, so 0.25 gives 2.5,
     * then 3, then 0.3.
     */
    private float roundToOneDecimal(float value) {
        value = value * 10;
        return  Math.round(value) / 10F;
    }

    /**
     * 请求搜索列表
     */
    private void requestSearchList() {
        // Asks the search API for goods under one fixed, URL-encoded tag, after showing the
        // loading indicator.
        Map<String, String> params = new HashMap<>();
        params.put("method", "search.list");
        params.put("tags", AppUtils.urlEncode("热门推荐"));
        showLoading();
        HttpClient2.post(AppConfig.API_ROUTER_URL, params, new MagicSearchCallback(this, SearchListRes.class));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_head_right_textView://皮肤检测
                startResultMagic();
                break;
            // The no-data header opens the detail page of one fixed goods id; the data header
            // opens the history screen.
            case R.id.no_last_data_layout:
                Intent intent = new Intent(MagicMainActivity.this, GoodsDetailActivity.class);
                intent.putExtra("goodsId","10015036");
                startActivity(intent);
                break;
            case R.id.last_data_layout:
                startActivity(new Intent(this, MagicHistoryDataActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Opens the result screen with fixed inputs: value 34.50, skin state 0 and part 1; the part
     * key is a literal because ResultMagicActivity reads it by the same literal, not a constant.
     */
    private void startResultMagic() {
        Intent intent = new Intent(MagicMainActivity.this, ResultMagicActivity.class);
        intent.putExtra(ResultMagicActivity.EXTRA_VALUE, 34.50F);
        intent.putExtra(ResultMagicActivity.EXTRA_SKIN, 0);
        intent.putExtra("extra_part", 1);
        startActivity(intent);
    }
    //返回首页
    @Override
    public void onBackPressed() {
        // The default handling runs first, then MainActivity is started with extra_pos 0 and this
        // screen is finished.
        super.onBackPressed();
        Intent intent = new Intent(MagicMainActivity.this,MainActivity.class);
        intent.putExtra("extra_pos",0);
        startActivity(intent);
        this.finish();
    }
}
