/*
 * Group-buy screen built on a two-page pager. The first page is a NewGroupBuyFormatFragment given
 * the intent's activityId, and the second is a NewGroupBuyDetailFragment. Tapping a title tab
 * switches the pager, and onPageSelected then moves the underline and recolors the tabs. Through
 * the GoodsDetailHost callbacks it collects goods detail and group detail, and the start button
 * opens the level dialog only after both have arrived. The back key relaunches MainActivity when
 * it isn't already running.
 */
package cn.zalravia.mobile.activity.goodsandshops.newgroupbuy;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.activity.MainActivity;
import cn.zalravia.mobile.activity.browser.NormalBrowserActivity;
import cn.zalravia.mobile.activity.goodsandshops.goods.GoodsDetailHost;
import cn.zalravia.mobile.adapter.CouponPagerAdapter;
import cn.zalravia.mobile.common.GoodsDetailRes;
import cn.zalravia.mobile.common.NewGroupDetailResponse;
import cn.zalravia.mobile.common.RobyRes;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.view.BesttonViewPageScollor;

import java.util.ArrayList;
import java.util.List;

public class NewGroupBuyActivity extends BaseActivity implements View.OnClickListener, GoodsDetailHost {

    protected ImageView underlineImage; // 标题下的下划线
    protected TextView selectedTitle; // 被选中的标题项
    protected int underlineWidth; // 下划线宽度
    protected List<Fragment> fragments;
    protected BesttonViewPageScollor viewPager; // viewpager
    /**
     * The page the underline currently sits on; onPageSelected animates from it and then
     * overwrites it.
     */
    protected int previousPage = 0; // 上一个所在页卡编号
    /**
     * Left margin that centres the underline under its tab; also used as half the gap between tabs
     * when slideDistance is computed.
     */
    protected int underlineOffset = 0; // 下划线偏移量
    protected int currentPage = 0;
    /**
     * Both this and detailResponse stay null until the host callbacks deliver them; the start
     * button does nothing while either is missing.
     */
    private GoodsDetailRes goodsDetail;
    private NewGroupDetailResponse detailResponse;
    protected String activityId;
    private LevelSelectDialog groupDialog;
    /**
     * Read by NewGroupBuyDetailFragment when it becomes visible; null until setSelectedActivityId
     * is called.
     */
    private String selectedActivityId;

    private LinearLayout startButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_group_buy_layout);
        this.init();
    }

    /**
     * Order matters here. The fragments list must exist before the adapter is built. initTitleTabs
     * must also run before the page listener is created, because that listener computes
     * slideDistance from underlineOffset and underlineWidth when it is constructed; created
     * earlier, it would see zeros.
     */
    private void init() {
        activityId = getIntent().getStringExtra("activityId");
        bindViews();
        initFragments();
        initTitleTabs();
        viewPager.setOnPageChangeListener(new MyViewPagerOnChangeListener());
        CouponPagerAdapter adapter = new CouponPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        groupDialog = new LevelSelectDialog(this);
    }

    private void bindViews() {
        viewPager = (BesttonViewPageScollor) findViewById(R.id.new_group_buy_viewpager);// 绑定布局文件中的ViewPager
        // With only two pages, a limit of one keeps both fragments alive, so swiping back doesn't
        // recreate the first page.
        viewPager.setOffscreenPageLimit(1);
        findViewById(R.id.new_group_buy_back).setOnClickListener(this);
        findViewById(R.id.rule_new_groupbuy).setOnClickListener(this);
        startButton = (LinearLayout) findViewById(R.id.new_group_buy_start);
        startButton.setOnClickListener(this);
    }

    /**
     * A fragment's index in this list equals its pager position and the tab number used by
     * TitleTabClickListener and onPageSelected.
     */
    private void initFragments() {
        fragments = new ArrayList<Fragment>();
        fragments.add(createFormatFragment(activityId));
        fragments.add(new NewGroupBuyDetailFragment());

    }

    private NewGroupBuyFormatFragment createFormatFragment(String activityId) {

        Bundle args = new Bundle();
        args.putString("activityId", activityId);
        NewGroupBuyFormatFragment f = new NewGroupBuyFormatFragment();
        f.setArguments(args);
        return f;
    }

    protected void initTitleTabs() {
        findViewById(R.id.new_group_buy_title01).setOnClickListener(new TitleTabClickListener(0));
        findViewById(R.id.new_group_buy_title02).setOnClickListener(new TitleTabClickListener(1));
        // 得到下划线图片对象
        underlineImage = (ImageView) findViewById(R.id.new_group_buy_title_underline_imageview);
        // 取得下划线图片宽度
        underlineWidth = BitmapFactory.decodeResource(getResources(), R.drawable.underline04).getWidth();
        // 获取分辨率宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 计算得到偏移量
        underlineOffset = (dm.widthPixels / 3 / 2 - underlineWidth) / 2;
        // 使下划线图片显示时定位在选项卡 item 的底部中央
        Matrix matrix = new Matrix();
        matrix.postTranslate(underlineOffset, 0);
        // 设置下划线的初始位置
        underlineImage.setImageMatrix(matrix);
        // 初始化时，当前选中的title Object
        TextView itemView = (TextView) findViewById(R.id.new_group_buy_title01);
        // Tab one starts highlighted because the pager opens on page 0.
        itemView.setTextColor(getResources().getColor(R.color.order_list_title_color));
        selectedTitle = itemView;
    }

    /**
     * Highlights the tapped tab and switches the pager; selectedTitle is updated afterwards by
     * onPageSelected, not here.
     */
    protected class TitleTabClickListener implements View.OnClickListener {
        private int position;

        public TitleTabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (selectedTitle != null) {
                selectedTitle.setTextColor(getResources().getColor(R.color.black_color));
            }
            TextView itemView = (TextView) v;
            itemView.setTextColor(getResources().getColor(R.color.order_list_title_color));
            viewPager.setCurrentItem(position); // 切换viewpage
        }
    };

    /**
     * Moves the underline by whole slots on each page change. slideDistance is one tab's width,
     * the underline plus a margin on each side, so with the 40px and 100px example it is 180, and
     * moving to page 1 slides the underline from x=0 to x=180.
     */
    protected class MyViewPagerOnChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * 选项的宽度(下划线的宽度+两侧的偏移量)
         */
        int slideDistance = underlineOffset * 2 + underlineWidth;

        public MyViewPagerOnChangeListener() {

        }

        @Override
        public void onPageScrollStateChanged(int position) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int pageNum) {

            // Starts from the previous page's slot, not from wherever a running animation has got
            // to.
            Animation animation = new TranslateAnimation(slideDistance * previousPage, slideDistance * pageNum, 0, 0);

            previousPage = pageNum;
            // Fill-after keeps the image at the end position; the animation alone doesn't move the
            // view, so without it the underline would snap back to page 0's slot.
            animation.setFillAfter(true);
            animation.setDuration(300);// 设置动画时间
            underlineImage.startAnimation(animation);
            if (selectedTitle != null) {
                selectedTitle.setTextColor(getResources().getColor(R.color.black_color));
            }
            TextView itemView = null;
            // Only pages 0 and 1 map to tabs, matching the two fragments.
            if (pageNum == 0) {
                itemView = (TextView) findViewById(R.id.new_group_buy_title01);
            } else if (pageNum == 1) {
                itemView = (TextView) findViewById(R.id.new_group_buy_title02);
            }

            itemView.setTextColor(getResources().getColor(R.color.order_list_title_color));
            selectedTitle = itemView;
            currentPage = pageNum;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.new_group_buy_back:
            finish();
            break;
        case R.id.rule_new_groupbuy:
            Intent rule = new Intent(this, NormalBrowserActivity.class);
            rule.putExtra("url", AppConfig.AGREEMENT_URL);
            startActivity(rule);
            break;
        case R.id.new_group_buy_start:
            // Both detail responses must have arrived, and an already showing dialog is left alone
            // so its values aren't rebound while it is open.
            if (detailResponse != null && goodsDetail != null) {
                if (!groupDialog.isShowing()) {
                    // Overwrites the goods detail's name and price with the group-buy activity's
                    // values, so the dialog works with the activity price rather than the regular
                    // goods price.
                    goodsDetail.setName(detailResponse.getActivityName());
                    goodsDetail.setPrice(detailResponse.getActivityMoney());
                    groupDialog.bindLevels(detailResponse.getGroupLevels(), goodsDetail);
                    // This is a plain string comparison: only exactly "0.00" hides the colonel
                    // money line, so "0" or "0.0" would still show it with its label.
                    if (detailResponse.getColonelMoney().equals("0.00"))
                        groupDialog.getColonelMoney().setVisibility(View.GONE);
                    else {
                        groupDialog.getColonelMoney().setVisibility(View.VISIBLE);
                        groupDialog.getColonelMoney().setText("团长额外优惠：" + detailResponse.getColonelMoney() + "元");
                    }
                    groupDialog.show();
                }
            }
            break;
        }
    }

    @Override
    public void onShowSecondPage() {
        // Switches the title bar to the second layout and lets the pager be swiped;
        // onShowFirstPage reverses both.
        findViewById(R.id.new_group_buy_title_midd_layout01).setVisibility(View.GONE);
        findViewById(R.id.goods_detail_title_midd_layout02).setVisibility(View.VISIBLE);
        viewPager.setScrollble(true);
    }

    @Override
    public void onShowFirstPage() {
        findViewById(R.id.new_group_buy_title_midd_layout01).setVisibility(View.VISIBLE);
        findViewById(R.id.goods_detail_title_midd_layout02).setVisibility(View.GONE);
        viewPager.setScrollble(false);
    }

    /**
     * Host callbacks with empty bodies; this screen takes no action for them.
     */
    @Override
    public void showCommentPage() {
    }

    @Override
    public void onStatusChanged(boolean loading) {
    }

    @Override
    public void onGoodsDetailLoaded(GoodsDetailRes data) {
        // Kept for the start button; until it arrives, the level dialog can't open.
        goodsDetail = data;
    }

    @Override
    public void onRobyLoaded(RobyRes data) {

    }

    @Override
    public void hideIncarButton() {

    }

    @Override
    public void showPopupBackground() {

    }

    public String getSelectedActivityId() {
        return selectedActivityId;
    }

    public void setSelectedActivityId(String selectedActivityId) {
        this.selectedActivityId = selectedActivityId;
    }

    @Override
    public void hidePopupBackground() {

    }

    @Override
    public void onGroupDetailLoaded(NewGroupDetailResponse detail) {
        detailResponse = detail;
        // An end time value of 0 marks the activity as ended. The start button is then disabled
        // and its text changed to say so, so onClick never opens the dialog.
        if (detail.getEndTimeValue() == 0) {
            startButton.setEnabled(false);
            ((TextView) findViewById(R.id.new_group_buy_start_tv)).setText("活动已结束");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 捕获返回按键
            // When MainActivity isn't running, it is started with extra_pos 0 before this screen
            // finishes, so back lands on the main screen instead of leaving the app.
            if (!AppUtils.isActivityRunning(this,MainActivity.class)) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("extra_pos", 0);
                startActivity(intent);
                this.finish();
            } else {
                this.finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
