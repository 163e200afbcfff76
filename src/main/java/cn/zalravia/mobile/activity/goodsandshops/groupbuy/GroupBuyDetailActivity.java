/*
 * Hosts a group-buy item in three pager tabs: format, details and comments. The tabs sit under a
 * sliding underline, with back, cart, home and buy-now buttons around them. onCreate calls
 * initViews, which reads activityId from the intent, binds the views, builds the three fragments
 * (only the first gets activityId as an argument), sizes the underline and wires up the pager. As
 * GoodsDetailHost it takes callbacks from the fragments: onRobyLoaded creates the BuyPopup that
 * buy-now opens, onGoodsDetailLoaded fills it, and the page callbacks swap the title bar. Tab
 * clicks, page changes and back presses share lastPage, selectedPage and selectedTab.
 */
package cn.zalravia.mobile.activity.goodsandshops.groupbuy;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.activity.MainActivity;
import cn.zalravia.mobile.activity.goodsandshops.goods.GoodsDetailHost;
import cn.zalravia.mobile.activity.home.ShoppingCartActivity;
import cn.zalravia.mobile.adapter.CouponPagerAdapter;
import cn.zalravia.mobile.common.GoodsDetailRes;
import cn.zalravia.mobile.common.NewGroupDetailResponse;
import cn.zalravia.mobile.common.RobyRes;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.view.BesttonViewPageScollor;
import cn.zalravia.mobile.view.dialog.BuyPopup;

import java.util.ArrayList;
import java.util.List;

public class GroupBuyDetailActivity extends BaseActivity
    implements View.OnClickListener, GoodsDetailHost
{
    /**
     * Slides the underline from the previous page's slot to the new one and moves the title
     * highlight.
     */
    protected class MyViewPagerOnChangeListener
        implements ViewPager.OnPageChangeListener
    {

        /**
         * One tab slot: the underline plus one offset on each side. It is computed in the
         * constructor, so the listener must be built after initTabs has set both sizes.
         */
        int tabWidth;

        public void onPageScrolled(int i, float f, int j)
        {
        }

        public void onPageSelected(int i)
        {
            // With an offset of 60 and a width of 60, tabWidth is 180, so moving from page 0 to
            // page 2 translates from 0 to 360 px.
            Animation animation = new TranslateAnimation(tabWidth * lastPage, tabWidth * i, 0.0F, 0.0F);
            lastPage = i;
            // Without fill-after, the underline would snap back to its start when the animation
            // ends.
            animation.setFillAfter(true);
            animation.setDuration(300L);
            underline.startAnimation(animation);
            if (selectedTab != null)
                selectedTab.setTextColor(getResources().getColor(R.color.black_color));
            TextView view;
            if (i == 0)
                view = (TextView)findViewById(R.id.goodsdetail_title01);
            else
            if (i == 1)
                view = (TextView)findViewById(R.id.goodsdetail_title02);
            else
            if (i == 2)
                view = (TextView)findViewById(R.id.goodsdetail_title03);
            else
                view = null;
            // Only pages 0 to 2 have a title. initFragments adds exactly three fragments, so view
            // is set here.
            view.setTextColor(getResources().getColor(R.color.order_list_title_color));
            selectedTab = view;
            selectedPage = i;
        }

        public void onPageScrollStateChanged(int i)
        {
        }

        public MyViewPagerOnChangeListener()
        {
            tabWidth = underlineOffset * 2 + underlineWidth;
        }
    }

    /**
     * Recolors the clicked title and switches the pager. onPageSelected then moves the underline
     * and records selectedTab.
     */
    protected class TabClickListener
        implements View.OnClickListener
    {

        private int index;

        public void onClick(View view)
        {
            if (selectedTab != null)
                selectedTab.setTextColor(getResources().getColor(R.color.black_color));
            ((TextView)view).setTextColor(getResources().getColor(R.color.order_list_title_color));
            viewPager.setCurrentItem(index);
        }

        public TabClickListener(int i)
        {
            index = i;
        }
    }


    /**
     * Read from the "activityId" intent extra. It is handed to the format fragment and to the
     * popup.
     */
    protected String activityId;
    protected TextView buyNowButton;
    protected TextView cartCount;
    protected List<Fragment> fragments;
    /**
     * Null until setGoodsId is called. The comment fragment reads it through getGoodsId.
     */
    private String goodsId;
    /**
     * The previous page index, used as the start point of the underline animation.
     */
    protected int lastPage;
    protected View popupBackground;
    /**
     * Read by onBackPressed to decide whether back returns to the first tab.
     */
    protected int selectedPage;
    protected TextView selectedTab;
    /**
     * Null until onRobyLoaded runs, which is why buy-now and onPause check it first.
     */
    protected BuyPopup skuPopup;
    protected BesttonViewPageScollor viewPager;
    protected ImageView underline;
    protected int underlineOffset;
    protected int underlineWidth;

    public GroupBuyDetailActivity()
    {
        selectedPage = 0;
        lastPage = 0;
        underlineOffset = 0;
    }

    private GroupBuyFormatFragment createFormatFragment(String s)
    {
        Bundle bundle = new Bundle();
        bundle.putString("activityId", s);
        GroupBuyFormatFragment fragment = new GroupBuyFormatFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onGoodsDetailLoaded(GoodsDetailRes goodsdetailres)
    {
        skuPopup.setGoodsDetail(goodsdetailres);
    }

    @Override
    public void onGroupDetailLoaded(NewGroupDetailResponse newgroupdetailresponse)
    {
    }

    @Override
    public void onRobyLoaded(RobyRes robyres)
    {
        // Each call replaces any earlier popup with one built from the new SKU list.
        skuPopup = new BuyPopup(this, robyres.getGoodsSkuVOList());
        skuPopup.setGoodsId(robyres.getGoodsId());
        skuPopup.setPurchaseLimit(robyres.getCanBuyNum());
        skuPopup.setOnDismissListener(new GroupBuyDismissListener(this));
    }

    @Override
    public void onStatusChanged(boolean flag)
    {
    }

    protected void bindViews()
    {
        cartCount = (TextView)findViewById(R.id.shop_car_count);
        viewPager = (BesttonViewPageScollor)findViewById(R.id.goods_detail_viewpager);
        findViewById(R.id.goods_detail_back).setOnClickListener(this);
        findViewById(R.id.shop_car_layout).setOnClickListener(this);
        findViewById(R.id.home_layout).setOnClickListener(this);
        buyNowButton = (TextView)findViewById(R.id.group_buy_now);
        buyNowButton.setOnClickListener(this);
        ((TextView)findViewById(R.id.goodsdetail_title01)).setText(getResources().getString(R.string.rob_detail_text01));
        popupBackground = findViewById(R.id.groupbuy_bg_popu);
    }

    protected void dimBackground()
    {
        WindowManager.LayoutParams layoutparams = getWindow().getAttributes();
        layoutparams.alpha = 0.7F;
        getWindow().setAttributes(layoutparams);
    }

    public String getGoodsId()
    {
        return goodsId;
    }

    protected void initFragments()
    {
        fragments = new ArrayList();
        fragments.add(createFormatFragment(activityId));
        fragments.add(new GroupBuyDetailFragment());
        fragments.add(new GroupBuyCommentFragment());
    }

    protected void initTabs()
    {
        findViewById(R.id.goodsdetail_title01).setOnClickListener(new TabClickListener(0));
        findViewById(R.id.goodsdetail_title02).setOnClickListener(new TabClickListener(1));
        findViewById(R.id.goodsdetail_title03).setOnClickListener(new TabClickListener(2));
        underline = (ImageView)findViewById(R.id.goodsdetail_title_underline_imageview);
        // The underline's width is the pixel width of the decoded drawable.
        underlineWidth = BitmapFactory.decodeResource(getResources(), R.drawable.underline04).getWidth();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // These two lines center the underline in a slot one sixth of the screen wide. For a 1080
        // px screen and a 60 px underline, 1080/2/3 is 180, minus 60 is 120, and halved the offset
        // is 60.
        underlineOffset = displaymetrics.widthPixels / 2 / 3 - underlineWidth;
        underlineOffset /= 2;
        Matrix matrix = new Matrix();
        // Starts the underline inside the first slot, matching pager item 0.
        matrix.postTranslate(underlineOffset, 0.0F);
        underline.setImageMatrix(matrix);
        TextView textview = (TextView)findViewById(R.id.goodsdetail_title01);
        textview.setTextColor(getResources().getColor(R.color.order_list_title_color));
        // The first tab starts highlighted to match the pager's initial page.
        selectedTab = textview;
    }

    protected void initViews()
    {
        // The layout must be set before bindViews and initTabs look up views.
        setContentView(R.layout.activity_goupbuy_detail_layout);
        activityId = getIntent().getStringExtra("activityId");
        bindViews();
        initFragments();
        initTabs();
        // Set after initTabs, because the listener's constructor reads the underline sizes.
        viewPager.setOnPageChangeListener(new MyViewPagerOnChangeListener());
        CouponPagerAdapter adapter = new CouponPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onShowSecondPage()
    {
        findViewById(R.id.goods_detail_title_midd_layout01).setVisibility(View.GONE);
        findViewById(R.id.goods_detail_title_midd_layout02).setVisibility(View.VISIBLE);
        viewPager.setScrollble(true);
    }

    @Override
    public void onShowFirstPage()
    {
        findViewById(R.id.goods_detail_title_midd_layout01).setVisibility(View.VISIBLE);
        findViewById(R.id.goods_detail_title_midd_layout02).setVisibility(View.GONE);
        viewPager.setScrollble(false);
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        initViews();
    }

    public void onPause()
    {
        super.onPause();
        // Dismisses an open SKU popup so it does not stay up over a paused activity.
        if (skuPopup != null && skuPopup.isShowing())
            skuPopup.dismiss();
    }

    public void onBackPressed()
    {
        // From any tab but the first, back returns to tab 0. From the first tab it closes normally
        // if MainActivity is running, and otherwise launches MainActivity at position 0 before
        // finishing.
        if (selectedPage != 0)
            viewPager.setCurrentItem(0);
        else
        if (AppUtils.isActivityRunning(this, MainActivity.class))
            super.onBackPressed();
        else
        {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("extra_pos", 0);
            startActivity(intent);
            finish();
        }
    }

    public void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.group_buy_now:
            // Does nothing until onRobyLoaded has created the popup.
            if (skuPopup != null)
                showSkuPopup(view);
            break;

        case R.id.shop_car_layout:
            // Without a user session, the cart is replaced by the login flow.
            if (((MallApplication)getApplication()).getUserSession() == null)
            {
                goToLogin();
                break;
            }
            startActivity(new Intent(this, ShoppingCartActivity.class));
            break;

        // Like back on the first tab: it starts MainActivity only if it isn't already running.
        case R.id.goods_detail_back:
            if (!AppUtils.isActivityRunning(this, MainActivity.class))
            {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("extra_pos", 0);
                startActivity(intent);
                finish();
                break;
            }
            finish();
            break;

        case R.id.home_layout:
            Intent intent1 = new Intent(this, MainActivity.class);
            intent1.putExtra("extra_pos", 0);
            intent1.addFlags(67108864);
            startActivity(intent1);
            finish();
            break;

        default:
            break;
        }
    }

    @Override
    public void showCommentPage()
    {
        // Index 2 is the comment fragment added third in initFragments.
        viewPager.setCurrentItem(2);
    }

    @Override
    public void hideIncarButton()
    {
    }

    @Override
    public void showPopupBackground()
    {
        popupBackground.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePopupBackground()
    {
        popupBackground.setVisibility(View.GONE);
    }

    public TextView getBuyNowButton()
    {
        return buyNowButton;
    }

    public void setBuyNowButton(TextView textview)
    {
        buyNowButton = textview;
    }

    public void setGoodsId(String s)
    {
        goodsId = s;
    }

    /**
     * Shows the background overlay first, then sets the popup's type and activityId before it
     * opens over the clicked view.
     */
    protected void showSkuPopup(View view)
    {
        showPopupBackground();
        skuPopup.setType(4);
        skuPopup.setActivityId(activityId);
        skuPopup.showAtLocation(view, 0, 0, 0);
    }
}
