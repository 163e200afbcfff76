/*
 * Shows the user's orders in five swipeable tabs. A ViewPager adapter makes one OrderListFragment
 * per page, filtered by order status, and a row of tab labels carries an underline image that
 * slides to the selected page. initTabs must measure the underline and the screen before
 * PageChangeListener is created, because that listener fixes its step width when it is
 * constructed. Tab clicks move the pager, and onPageSelected recolors the labels and animates the
 * underline, which keeps selectedTab and currentIndex in step with the shown page.
 */
package cn.zalravia.mobile.activity.order;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.activity.BaseLayoutActivity;

/**
 * 订单列表界面
 * 
 */
public class OrderListActivity extends BaseLayoutActivity implements
		BaseActivity.OnActionCompleteListener {
	/**
	 * Request codes that OrderDetailsActivity.onActivityResult treats as an order change.
	 */
	public static final int REQUEST_REVIEW = 100;
	
	public static final int REQUEST_REFUND = 101;
	
	public static final int REQUEST_ORDER_DETAIL = 10004;

	/**
	 * Intent extra holding the page index (0 to 4) to open first, not an order status code.
	 */
	public static final String ORDER_STATUS_KEY = "orderStatus";

	private ViewPager viewPager;
	private OrderPagerAdapter pagerAdapter;

	/**
	 * Page the underline currently sits under; onPageSelected animates from this page and then
	 * updates it.
	 */
	private int currentIndex = 0;
	
	private ImageView underlineImage;

	private int underlineWidth;
	private int tabOffset = 0;
	private TextView selectedTab;

	// 最先展示的TAB索引
	protected int initialStatus = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Used as a pager position; the default is page 0, all orders.
		initialStatus = getIntent().getIntExtra(ORDER_STATUS_KEY, 0);

		initTabs();

		viewPager = (ViewPager) findViewById(R.id.order_viewpager);
		// Created after initTabs, so the listener's pageWidth sees the measured underline width
		// and offset.
		viewPager.setOnPageChangeListener(new PageChangeListener());

		// 页面适配器
		pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager(),5);
		viewPager.setAdapter(pagerAdapter);

		showBackButton();
		showTitle("商品订单");

		// A non-zero start page changes the current item, which fires onPageSelected to recolor
		// the label and slide the underline. Page 0 relies on initTabs having already colored the
		// first label.
		viewPager.setCurrentItem(initialStatus);

		setResultListener(this);

		showRightIcon(R.drawable.main_page_icon,new OrderListBackClickListener(this));
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_order_list;
	}

	private void initTabs() {

		findViewById(R.id.all_order_list_textview).setOnClickListener(
				new TabClickListener(0));

		findViewById(R.id.non_refund_order_list_textview).setOnClickListener(
				new TabClickListener(1));

		findViewById(R.id.non_delivery_order_list_textview).setOnClickListener(
				new TabClickListener(2));

		findViewById(R.id.non_deliver_order_list_textview).setOnClickListener(
				new TabClickListener(3));

		findViewById(R.id.non_evaluate_order_list_textview)
				.setOnClickListener(new TabClickListener(4));

		underlineImage = (ImageView) findViewById(R.id.underline_imageview);

		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.underline);
		underlineWidth = bitmap.getWidth();

		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// Centers the underline within one fifth of the screen width. On a 1080 px screen with a
		// 120 px underline, (216 - 120) / 2 = 48 px.
		tabOffset = (metrics.widthPixels / 5 - underlineWidth) / 2;

		Matrix matrix = new Matrix();
		matrix.postTranslate(tabOffset, 0);

		// The matrix offset places the underline under the first tab; later moves are animations
		// measured from this position.
		underlineImage.setImageMatrix(matrix);

		TextView firstTab = (TextView) findViewById(R.id.all_order_list_textview);
		firstTab.setTextColor(getResources()
				.getColor(R.color.order_list_title_color));
		selectedTab = firstTab;
	}

	private class TabClickListener implements View.OnClickListener {
		private int tabIndex;

		public TabClickListener(int tabIndex) {
			this.tabIndex = tabIndex;
		}

		@Override
		public void onClick(View v) {
			// Colors the tapped label at once. selectedTab itself is updated by onPageSelected
			// when the pager moves.
			if(selectedTab!=null){
				selectedTab.setTextColor(getResources().getColor(R.color.black_color));
			}
			((TextView) v).setTextColor(getResources().getColor(R.color.order_list_title_color));
			viewPager.setCurrentItem(tabIndex);
		}

	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Width of one tab: the underline plus both side gaps, 120 + 2 * 48 = 216 px in the
		 * example above.
		 */
		int pageWidth = underlineWidth + tabOffset * 2;

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int index) {

			// Slides from the old tab to the new one; going from page 1 to page 3 moves from 216
			// px to 648 px. fillAfter keeps the underline there after the 300 ms run.
			Animation animation = new TranslateAnimation(pageWidth
					* currentIndex, pageWidth * index, 0, 0);

			currentIndex = index;

			animation.setFillAfter(true);
			animation.setDuration(300);

			underlineImage.startAnimation(animation);
			if(selectedTab!=null){
				selectedTab.setTextColor(getResources().getColor(R.color.black_color));
			}

			TextView selectedView = null;
			if (index == 0) {
				selectedView = (TextView) findViewById(R.id.all_order_list_textview);
			} else if (index == 1) {
				selectedView = (TextView) findViewById(R.id.non_refund_order_list_textview);
			} else if (index == 2) {
				selectedView = (TextView) findViewById(R.id.non_delivery_order_list_textview);
			} else if(index == 3){
				selectedView = (TextView) findViewById(R.id.non_deliver_order_list_textview);
			} else if (index == 4) {
				selectedView = (TextView) findViewById(R.id.non_evaluate_order_list_textview);
			}

			selectedView.setTextColor(getResources().getColor(R.color.order_list_title_color));
			selectedTab = selectedView;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

	}

	private class OrderPagerAdapter extends FragmentStatePagerAdapter {
		private final int pageCount;

		public OrderPagerAdapter(FragmentManager fm, int pageCount) {
			super(fm);
			this.pageCount = pageCount;
		}

		@Override
		public int getCount() {
			return pageCount;
		}

		@Override
		public Fragment getItem(int pos) {
			Fragment fragment = null;
			// Maps pages to status filters: page 1 to 100, 2 to 102, 3 to 103 and 4 to 104. Page 0
			// and any other position get 0, meaning all orders.
			if (pos == 1) {
				fragment = OrderListFragment
						.newInstance(100);
			} else if (pos == 2) {
				fragment = OrderListFragment
						.newInstance(102);
			}else if (pos == 3) {
				fragment = OrderListFragment
						.newInstance(103);
			}else if (pos == 4) {
				fragment = OrderListFragment
						.newInstance(104);
			} else {
				fragment = OrderListFragment.newInstance(0);
			}

			return fragment;
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position,
				Object object) {
			super.setPrimaryItem(container, position, object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}

	}

	
	@Override
	public void onLoginResult() {
		// Notifies the pager after login so that its pages are queried again.
		pagerAdapter.notifyDataSetChanged();
	}

}
