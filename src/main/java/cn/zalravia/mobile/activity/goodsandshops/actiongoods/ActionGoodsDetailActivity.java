/*
 * Shows a three-page activity goods screen (format, detail, comments) in a pager with a tab row
 * whose coloured title and sliding underline follow the selected page. Child fragments report back
 * through the GoodsDetailHost callbacks: onRobyLoaded builds the SKU purchase popup and
 * onGoodsDetailLoaded hands it the goods detail. The buy button opens that popup only once it
 * exists. initViews must set up the title, fragments and tabs before the page listener is created,
 * because the listener reads the underline sizes when it is constructed. Back, home and cart
 * clicks go to MainActivity, the cart or login.
 */
package cn.zalravia.mobile.activity.goodsandshops.actiongoods;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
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

public class ActionGoodsDetailActivity extends BaseActivity implements
		View.OnClickListener, GoodsDetailHost {
	protected BesttonViewPageScollor viewPager;
	protected TextView currentTitleView;
	protected TextView buyNowButton;
	protected TextView shopCarCountView;

	protected List<Fragment> pages;

	protected ImageView underlineImage;
	/**
	 * Index of the selected page; onBackPressed uses it to choose between returning to page 0 and
	 * leaving.
	 */
	protected int currentPageIndex = 0;
	/**
	 * Page the underline last slid to, which is the start point of the next slide.
	 */
	protected int lastPageIndex = 0;
	/**
	 * Left margin that centres the underline in its tab slot, set in initTabs.
	 */
	protected int tabOffset = 0;
	protected int underlineWidth;

	protected BuyPopup skuPopup;
	protected View popupBackground;
	/**
	 * Read from the "id" extra; passed to the format fragment and to the popup on every show.
	 */
	protected String activityId;
	protected String storeId;
	private String goodsId;
	private GoodsDetailRes goodsDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();

	}

	protected void initViews() {
		setContentView(R.layout.activity_goupbuy_detail_layout);
		activityId = getIntent().getStringExtra("id");
		storeId = getIntent().getStringExtra("storeId");
		this.initTitleViews();
		initFragments();
		this.initTabs();
		// initTabs must already have run: the listener computes its step from tabOffset and
		// underlineWidth at construction and would get 0 otherwise.
		viewPager.setOnPageChangeListener(new MyViewPagerOnChangeListener());
		CouponPagerAdapter adapter = new CouponPagerAdapter(
				getSupportFragmentManager(), pages);
		viewPager.setAdapter(adapter);
	}

	protected void initTitleViews() {
		shopCarCountView = (TextView) findViewById(R.id.shop_car_count);
		viewPager = (BesttonViewPageScollor) findViewById(R.id.goods_detail_viewpager);
		viewPager.setOffscreenPageLimit(1);

		findViewById(R.id.goods_detail_back).setOnClickListener(this);
		findViewById(R.id.shop_car_layout).setOnClickListener(this);
		findViewById(R.id.home_layout).setOnClickListener(this);
		buyNowButton = (TextView) findViewById(R.id.group_buy_now);// 立即购买
		buyNowButton.setOnClickListener(this);

		((TextView) findViewById(R.id.goodsdetail_title01)).setText("活动");

		popupBackground = findViewById(R.id.groupbuy_bg_popu);
	}

	protected void initFragments() {
		pages = new ArrayList<Fragment>();
		// Page order matters: index 2 is the comment page that showCommentPage jumps to, and index
		// 0 is where back returns.
		pages.add(this.createFormatFragment(activityId));
		pages.add(new ActionGoodsDetailFragment());
		pages.add(new ActionGoodsCommentFragement());
	}

	private ActionGoodsFormatFragment createFormatFragment(String id) {
		Bundle bund = new Bundle();
		bund.putString("activityId", id);
		ActionGoodsFormatFragment fg = new ActionGoodsFormatFragment();
		fg.setArguments(bund);
		return fg;
	}

	/**
	 * Keeps the detail so that showSkuPopup can reapply it; this relies on onRobyLoaded having
	 * created skuPopup first.
	 */
	@Override
	public void onGoodsDetailLoaded(GoodsDetailRes grr) {

		this.goodsDetail = grr;
		skuPopup.setGoodsDetail(grr);
	}

	@Override
	public void onGroupDetailLoaded(NewGroupDetailResponse dr) {
	}

	/**
	 * Builds a new popup from the SKU list, goods id and purchase limit; isMention chooses between
	 * type 3 with the mention list and type 6.
	 */
	@Override
	public void onRobyLoaded(RobyRes dr) {
		skuPopup = new BuyPopup(this, dr.getGoodsSkuVOList());
		skuPopup.setGoodsId(dr.getGoodsId());
		skuPopup.setPurchaseLimit(dr.getCanBuyNum());
		skuPopup.setOnDismissListener(new ActivityDismissListener(this));
		if (dr.isMention()) {
			skuPopup.setType(3);
			skuPopup.setMentionList(dr.getMentionList());
		} else {
			skuPopup.setType(6);
		}

	}

	/**
	 * Reapplies the stored detail, activity id and store id on every show, then displays the popup
	 * over the background view; the dismiss listener is set in onRobyLoaded.
	 */
	protected void showSkuPopup(View v) {
		showPopupBackground();
		skuPopup.setGoodsDetail(this.goodsDetail);
		skuPopup.setActivityId(activityId);
		skuPopup.setStoreId(this.storeId);
		skuPopup.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
	}

	/**
	 * Swaps the title bar layouts and enables swiping; onShowFirstPage reverses both, so the pager
	 * cannot be swiped while the first page is shown.
	 */
	@Override
	public void onShowSecondPage() {
		findViewById(R.id.goods_detail_title_midd_layout01).setVisibility(
				View.GONE);
		findViewById(R.id.goods_detail_title_midd_layout02).setVisibility(
				View.VISIBLE);
		viewPager.setScrollble(true);
	}

	@Override
	public void onShowFirstPage() {
		findViewById(R.id.goods_detail_title_midd_layout01).setVisibility(
				View.VISIBLE);
		findViewById(R.id.goods_detail_title_midd_layout02).setVisibility(
				View.GONE);
		viewPager.setScrollble(false);
	}

	@Override
	public void showCommentPage() {
		viewPager.setCurrentItem(2);
	}

	@Override
	public void onStatusChanged(boolean flag) {

	}

	@Override
	public void hideIncarButton() {

	}

	@Override
	public void showPopupBackground() {
		popupBackground.setVisibility(View.VISIBLE);
	}

	@Override
	public void hidePopupBackground() {
		popupBackground.setVisibility(View.GONE);
	}
	

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.group_buy_now:
			// Ignored until onRobyLoaded has built the popup.
			if (skuPopup != null) {
				showSkuPopup(v);
			}
			break;

		case R.id.shop_car_layout:
			MallApplication app = (MallApplication) this.getApplication();
			// Without a user session, login is shown instead of the cart.
			if (app.getUserSession() == null) {
				goToLogin();
			} else {
				startActivity(new Intent(this, ShoppingCartActivity.class));
			}
			break;

		case R.id.goods_detail_back:
			// If MainActivity is already running, finishing reveals it; otherwise it is started at
			// position 0 before this activity finishes.
			if (AppUtils.isActivityRunning(this, MainActivity.class)) {
				this.finish();
			} else {
				Intent intent = new Intent(this, MainActivity.class);
				intent.putExtra("extra_pos", 0);
				startActivity(intent);
				this.finish();
			}
			break;
		case R.id.home_layout:
			Intent intent;
			intent = new Intent(this, MainActivity.class);
			intent.putExtra("extra_pos", 0);
			// CLEAR_TOP returns to an existing MainActivity and removes the activities above it.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			this.finish();
			break;
		}

	}

	@Override
	public void onBackPressed() {
		// Back from page 1 or 2 first returns to page 0; only on page 0 does it leave the screen,
		// in the same way as the back button.
		if (this.currentPageIndex != 0) {
			viewPager.setCurrentItem(0);
		} else {
			if (AppUtils.isActivityRunning(this, MainActivity.class)) {
				super.onBackPressed();
			} else {
				Intent intent = new Intent(this, MainActivity.class);
				intent.putExtra("extra_pos", 0);
				startActivity(intent);
				this.finish();
			}

		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Dismissed on pause so the popup window does not stay showing while the activity is not
		// in front.
		if (skuPopup != null && skuPopup.isShowing()) {
			skuPopup.dismiss();
		}
	}

	/**
	 * 标题点击事件
	 */
	protected class TabClickListener implements View.OnClickListener {

		private int tabIndex;

		public TabClickListener(int tabIndex) {
			this.tabIndex = tabIndex;
		}

		/**
		 * Recolours the titles directly and moves the pager; onPageSelected then repeats the
		 * recolouring and slides the underline.
		 */
		@Override
		public void onClick(View v) {
			if (currentTitleView != null) {
				currentTitleView.setTextColor(getResources().getColor(
						R.color.black_color));
			}
			((TextView) v).setTextColor(getResources().getColor(
					R.color.order_list_title_color));
			viewPager.setCurrentItem(tabIndex);
		}

	}

	protected void initTabs() {
		findViewById(R.id.goodsdetail_title01).setOnClickListener(
				new TabClickListener(0));
		findViewById(R.id.goodsdetail_title02).setOnClickListener(
				new TabClickListener(1));
		findViewById(R.id.goodsdetail_title03).setOnClickListener(
				new TabClickListener(2));

		// 初始化宽度观感
		underlineImage = (ImageView) findViewById(R.id.goodsdetail_title_underline_imageview);
		// 设置标题下面的滑动线条的宽度，以适应不同分辨率
		underlineWidth = BitmapFactory.decodeResource(getResources(),
				R.drawable.underline04).getWidth();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The three tabs share half the screen width: with widthPixels 1080 and a 60 px underline,
		// each slot is 540 / 3 = 180 and offset = (180 - 60) / 2 = 60, which centres the line in
		// slot 0.
		int offset = dm.widthPixels / 2;
		offset = (offset / 3 - underlineWidth) / 2;
		tabOffset = offset;

		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);

		underlineImage.setImageMatrix(matrix);

		TextView titleView = (TextView) findViewById(R.id.goodsdetail_title01);
		titleView.setTextColor(getResources().getColor(
				R.color.order_list_title_color));
		this.currentTitleView = titleView;
	}

	protected class MyViewPagerOnChangeListener implements
			ViewPager.OnPageChangeListener {
		/**
		 * Width of one tab slot, offset + line + offset: 60 * 2 + 60 = 180 in the example, so page
		 * 2 moves the underline 360 px from its centred start.
		 */
		int step = tabOffset * 2 + underlineWidth;
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Slides from the last page's slot to the new one; fill-after keeps the line at its
			// end position once the animation stops.
			Animation animation = new TranslateAnimation(step*lastPageIndex, step
					* position, 0, 0);
			lastPageIndex = position;
			animation.setFillAfter(true);
			animation.setDuration(300);
			underlineImage.startAnimation(animation);

			if (currentTitleView != null) {
				currentTitleView.setTextColor(getResources().getColor(
						R.color.black_color));
			}
			TextView titleView = null;
			// Only positions 0 to 2 are handled, matching the three pages.
			if (position == 0) {
				titleView = ((TextView) (findViewById(R.id.goodsdetail_title01)));

			} else if (position == 1) {
				titleView = ((TextView) (findViewById(R.id.goodsdetail_title02)));

			} else if (position == 2) {
				titleView = ((TextView) (findViewById(R.id.goodsdetail_title03)));

			}
			titleView.setTextColor(getResources().getColor(
					R.color.order_list_title_color));
			currentTitleView = titleView;
			currentPageIndex = position;
		}

	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public TextView getBuyNowButton() {
		return buyNowButton;
	}

	public void setBuyNowButton(TextView buyNowButton) {
		this.buyNowButton = buyNowButton;
	}

}
