/*
 * Shows one flash-sale item as three swipeable pages: a format page built with the intent's
 * activityId, a web detail page and a comment page. A tab strip sits above them, and its underline
 * slides to the selected page. The pages report back through the GoodsDetailHost callbacks:
 * onRobyLoaded builds the SKU purchase popup and onGoodsDetailLoaded then hands it the goods
 * detail, so the first must arrive before the second. The buy button either opens that popup for
 * SKU items or builds a one-item order itself and opens the confirmation screen. goodsId is stored
 * through setGoodsId and read by the detail page when it becomes visible.
 */
package cn.zalravia.mobile.activity.goodsandshops.robbuy;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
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
import cn.zalravia.mobile.activity.order.CommitKillBuyActivity;
import cn.zalravia.mobile.adapter.CouponPagerAdapter;
import cn.zalravia.mobile.common.GoodsDetailRes;
import cn.zalravia.mobile.common.GoodsInfoCommit;
import cn.zalravia.mobile.common.NewGroupDetailResponse;
import cn.zalravia.mobile.common.OrderInfoCommit;
import cn.zalravia.mobile.common.RobyRes;
import cn.zalravia.mobile.common.ShopInfo;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.view.dialog.BuyPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 热购商品详情页
 */
public class RobBuyDetailActivity extends BaseActivity implements
		View.OnClickListener, GoodsDetailHost {

	private TextView buyNowButton;
	public ViewPager viewPager;
	/**
	 * Index of the page last selected; onBackPressed uses it to decide whether to return to the
	 * first page or leave.
	 */
	private int currentTab = 0;
	/**
	 * Page the underline animation starts from on the next page change.
	 */
	private int lastTab = 0;
	/**
	 * Left margin, in pixels, that centres the underline in one tab slot; computed in initTabs.
	 */
	private int tabOffset = 0;
	private int underlineWidth;
	private TextView selectedTab;
	private List<Fragment> fragments;
	private TextView cartCountView;
	private BuyPopup skuDialog;
	private GoodsDetailRes goodsDetail;
	private String goodsId;
	private String activityId;
	private View popupBackground;
	private ImageView underline;
	/**
	 * Stays null until onRobyLoaded runs, and the buy button ignores clicks until then.
	 */
	private RobyRes robBuyInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goupbuy_detail_layout);
		activityId = getIntent().getStringExtra("activityId");
		initViews();
		initFragments();
		// initTabs must run before the PageChangeListener is built on the next line, because that
		// listener reads tabOffset and underlineWidth when it is constructed.
		initTabs();
		viewPager.setOnPageChangeListener(new PageChangeListener());
		CouponPagerAdapter adapter = new CouponPagerAdapter(
				getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
	}

	private void initFragments() {
		fragments = new ArrayList<Fragment>();
		// The order of pages here fixes the page indexes used by the tabs, by showCommentPage (2)
		// and by onBackPressed (0).
		fragments.add(createFormatFragment(activityId));
		fragments.add(new RobBuyDetailFragment());
		fragments.add(new RobBuyCommentFragment());
	}

	private RobBuyFormatFragment createFormatFragment(String goodsId) {
		Bundle args = new Bundle();
		args.putString("activityId", goodsId);
		RobBuyFormatFragment fragment = new RobBuyFormatFragment();
		fragment.setArguments(args);
		return fragment;
	}

	private void initTabs() {

		findViewById(R.id.goodsdetail_title01).setOnClickListener(
				new TabClickListener(0));
		findViewById(R.id.goodsdetail_title02).setOnClickListener(
				new TabClickListener(1));
		findViewById(R.id.goodsdetail_title03).setOnClickListener(
				new TabClickListener(2));

		underline = (ImageView) findViewById(R.id.goodsdetail_title_underline_imageview);
		underlineWidth = BitmapFactory.decodeResource(getResources(),
				R.drawable.underline04).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Each slot is a sixth of the screen width and the underline is centred in it; e.g. a
		// width of 1080 and an underline of 60 give 1080/2/3 = 180, then (180 - 60)/2 = 60 px,
		// using integer division.
		tabOffset = (dm.widthPixels / 2 / 3 - underlineWidth) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(tabOffset, 0);
		// The matrix only places the underline at rest in the first slot; later moves are done by
		// animations in PageChangeListener.
		underline.setImageMatrix(matrix);
		TextView initTab = (TextView) findViewById(R.id.goodsdetail_title01);
		initTab.setTextColor(getResources().getColor(
				R.color.order_list_title_color));
		selectedTab = initTab;
	}

	private void initViews() {
		cartCountView = (TextView) findViewById(R.id.shop_car_count);

		viewPager = (ViewPager) findViewById(R.id.goods_detail_viewpager);
		// Keeps one page on each side alive, so from the middle page all three fragments stay
		// created.
		viewPager.setOffscreenPageLimit(1);
		findViewById(R.id.goods_detail_back).setOnClickListener(this);
		findViewById(R.id.shop_car_layout).setOnClickListener(this);
		findViewById(R.id.home_layout).setOnClickListener(this);
		buyNowButton = (TextView) findViewById(R.id.group_buy_now);
		buyNowButton.setOnClickListener(this);
		TextView tabTitle01 = (TextView) findViewById(R.id.goodsdetail_title01);
		// 设置秒杀tabbar title文本
		tabTitle01.setText("秒杀");
		popupBackground = findViewById(R.id.groupbuy_bg_popu);
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	/**
	 * 切换到图文详情左右切换
	 */
	@Override
	public void onShowSecondPage() {
		findViewById(R.id.goods_detail_title_midd_layout01).setVisibility(
				View.GONE);
		findViewById(R.id.goods_detail_title_midd_layout02).setVisibility(
				View.VISIBLE);
	}

	/**
	 * 切换回默认title模式
	 */
	@Override
	public void onShowFirstPage() {
		findViewById(R.id.goods_detail_title_midd_layout01).setVisibility(
				View.VISIBLE);
		findViewById(R.id.goods_detail_title_midd_layout02).setVisibility(
				View.GONE);
	}

	@Override
	public void showCommentPage() {
		viewPager.setCurrentItem(2);
	}

	@Override
	public void onStatusChanged(boolean enable) {

	}

	@Override
	public void onGoodsDetailLoaded(GoodsDetailRes result) {
		// Requires skuDialog, which is created only in onRobyLoaded.
		this.goodsDetail = result;
		skuDialog.setGoodsDetail(result);
	}

	@Override
	public void onRobyLoaded(RobyRes result) {
		this.robBuyInfo = result;
		// Each load builds a new popup that replaces any earlier one and carries that result's SKU
		// list, goods id and purchase limit.
		skuDialog = new BuyPopup(this, result.getGoodsSkuVOList());
		skuDialog.setGoodsId(result.getGoodsId());
		skuDialog.setPurchaseLimit(result.getCanBuyNum());
		skuDialog.setOnDismissListener(new DetailDismissListener(this));
	}

	@Override
	public void onGroupDetailLoaded(NewGroupDetailResponse result) {

	}

	/**
	 * 页面切换动画效果
	 */
	private class PageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Distance between the same spot in neighbouring slots, two margins plus the underline;
		 * with the numbers from initTabs, 60*2 + 60 = 180 px per page.
		 */
		int offset = tabOffset * 2 + underlineWidth;

		public PageChangeListener() {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// Moves from the previous slot to the new one, e.g. page 0 to page 2 is 0 to 360 px;
			// setFillAfter keeps the underline at the end point, since the view itself is not
			// moved.
			Animation anim = new TranslateAnimation(offset * lastTab, offset
					* arg0, 0, 0);
			lastTab = arg0;
			anim.setFillAfter(true);
			anim.setDuration(300);
			underline.startAnimation(anim);
			if (selectedTab != null) {
				selectedTab.setTextColor(getResources().getColor(
						R.color.black_color));
			}
			TextView nextTab = null;
			// The three indexes match the three fragments added in initFragments.
			if (arg0 == 0) {
				nextTab = (TextView) findViewById(R.id.goodsdetail_title01);
			} else if (arg0 == 1) {
				nextTab = (TextView) findViewById(R.id.goodsdetail_title02);
			} else if (arg0 == 2) {
				nextTab = (TextView) findViewById(R.id.goodsdetail_title03);
			}
			nextTab.setTextColor(getResources().getColor(
					R.color.order_list_title_color));
			selectedTab = nextTab;
			currentTab = arg0;
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg00) {

		}
	}

	private class TabClickListener implements View.OnClickListener {
		private int index;

		public TabClickListener(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			// Colours the tapped tab at once; selectedTab and the underline are updated by
			// onPageSelected after setCurrentItem switches the page.
			if (selectedTab != null) {
				selectedTab.setTextColor(getResources().getColor(
						R.color.black_color));
			}
			TextView tab = (TextView) v;
			tab.setTextColor(getResources().getColor(
					R.color.order_list_title_color));
			viewPager.setCurrentItem(index);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.shop_car_layout: {
			// Opening the cart needs a logged-in session; without one the user is sent to login
			// instead.
			if (((MallApplication) getApplication()).getUserSession() == null) {
				goToLogin();
				break;
			}
			intent = new Intent(this, ShoppingCartActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.goods_detail_back: {
			// If the main screen is no longer in the task, it is started on its first position so
			// that leaving this page doesn't close the app.
			if (!AppUtils.isActivityRunning(this, MainActivity.class)) {
				Intent intent2 = new Intent(this, MainActivity.class);
				intent2.putExtra("extra_pos", 0);
				startActivity(intent2);
				finish();
			} else {
				finish();
			}
			break;
		}
		case R.id.home_layout: {
			Intent intent2 = new Intent(this, MainActivity.class);
			intent2.putExtra("extra_pos", 0);
			// CLEAR_TOP returns to an existing main screen by removing the activities above it.
			intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent2);
			finish();
			break;
		}
		case R.id.group_buy_now:
			if (robBuyInfo == null) {
				break;
			}
			// An isSku of 0 means no choice is needed and an order is built directly; 1 opens the
			// SKU popup as type 5 with the activityId; any other value does nothing.
			switch (robBuyInfo.getIsSku()) {
			case 0:
				submitOrder(new OrderInfoCommit());
				break;
			case 1:
				if (skuDialog != null) {
					showPopupBackground();
					skuDialog.setType(5);
					skuDialog.setActivityId(activityId);
					skuDialog.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
				}
				break;
			}

			break;
		}
	}

	public TextView getBuyNowButton() {
		return buyNowButton;
	}

	public void setBuyNowButton(TextView buyNowButton) {
		this.buyNowButton = buyNowButton;
	}

	@Override
	public void onBackPressed() {
		// From any page but the first, back first returns to the first page.
		if (currentTab != 0) {
			viewPager.setCurrentItem(0);
		} else {
			if (!AppUtils.isActivityRunning(this, MainActivity.class)) {
				Intent intent2 = new Intent(this, MainActivity.class);
				intent2.putExtra("extra_pos", 0);
				startActivity(intent2);
				finish();
			} else {
				super.onBackPressed();
			}
		}
	}

	/**
	 * 显示订单确认页面
	 * 
	 * @param commitModel
	 */
	private void submitOrder(OrderInfoCommit commitModel) {

		// Without a session the user is sent to login and no order is built.
		if (getApp().getUserSession() == null) {
			goToLogin();
		} else {
			// Builds a single order entry with quantity 1 from goodsDetail, which must have been
			// loaded by then.
			GoodsInfoCommit good = new GoodsInfoCommit();
			good.setBuyNum("1");
			good.setGoodsId(goodsId);

			List<String> imageUrl = goodsDetail.getGoodsImages();
			// Only the first image is passed; an empty list leaves the image unset.
			if (imageUrl.size() > 0)
				good.setGoodsImageUrl(imageUrl.get(0));
			good.setGoodsName(goodsDetail.getName());

			// Parsing through double normalises the price text, e.g. "99" becomes "99.0"; a
			// non-numeric price throws NumberFormatException.
			good.setGoodsPrice("" + Double.parseDouble(goodsDetail.getPrice()));

			// SKU code and description are left empty because this path is only taken for items
			// without SKUs.
			good.setSkuCode("");
			good.setSkuDesc("");
			// activityId from the intent must be a numeric string, or parseLong throws.
			good.setActivityId(Long.parseLong(activityId));
			OrderInfoCommit.Info info = new OrderInfoCommit.Info();
			ShopInfo shopInfo = new ShopInfo();
			shopInfo.setShopId(goodsDetail.getShopId() + "");

			shopInfo.setShopName(goodsDetail.getShopName());

			info.setShopInfo(shopInfo);

			info.setShopInfo(shopInfo);
			info.getGoodsList().add(good);

			commitModel.getOrderInfo().add(info);

			Intent intent = new Intent(this, CommitKillBuyActivity.class);
			commitModel.setFrom(3);
			intent.putExtra("extra_obj", commitModel);
			startActivity(intent);
		}
	}

	@Override
	public void hidePopupBackground() {
		popupBackground.setVisibility(View.GONE);
	}

	@Override
	public void showPopupBackground() {
		popupBackground.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideIncarButton() {
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closes the popup when the activity leaves the foreground so its window isn't left
		// showing.
		if (skuDialog != null && skuDialog.isShowing()) {
			skuDialog.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key leaves the page the same way as the header back button, and the event is
		// then passed on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!AppUtils.isActivityRunning(this, MainActivity.class)) {
				Intent intent2 = new Intent(this, MainActivity.class);
				intent2.putExtra("extra_pos", 0);
				startActivity(intent2);
				finish();
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
