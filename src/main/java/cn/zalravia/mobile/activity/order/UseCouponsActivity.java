/*
 * Shows a two-page coupon picker, a coupon list and a code-entry page, with a sliding underline
 * under two tab labels. It submits a chosen code with the order's goods for checking. onCreate
 * reads receiver, agent, coupon and order data from the intent, then builds fragments, title,
 * underline and pager in that order. The pager's adapter needs the fragment list, and its page
 * listener needs the underline geometry set by initCursor.
 */
package cn.zalravia.mobile.activity.order;

import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseLayoutActivity;
import cn.zalravia.mobile.adapter.CouponPagerAdapter;
import cn.zalravia.mobile.common.GoodsInfoCommit;
import cn.zalravia.mobile.common.OrderInfoCommit;
import cn.zalravia.mobile.common.SendGoodInfo;
import cn.zalravia.mobile.common.UseCouponResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UseCouponsActivity extends BaseLayoutActivity
{

	private ViewPager viewPager;
	private List<Fragment> fragments;
	private ImageView underlineImageView;
	private int underlineWidth;
	/**
	 * Left margin that centers the underline within one half of the screen width.
	 */
	private int offsetX = 0;
	/**
	 * Index of the page the underline now sits under; the start point of the next slide.
	 */
	private int currentPage = 0;
	private TextView selectedTextView;
	protected String receiveId;
	protected String agentId;
	protected boolean isAgent;

	/**
	 * Order data from the intent; submitCoupon dereferences it, so it must be present before a
	 * coupon is submitted.
	 */
	protected OrderInfoCommit orderInfoCommit;

	protected String couponCode;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		receiveId = getIntent().getStringExtra("receiveId");
		isAgent = getIntent().getBooleanExtra("isAgent", false);
		agentId = getIntent().getStringExtra("agentId");
		couponCode = getIntent().getStringExtra("coupon_code");
		orderInfoCommit = (OrderInfoCommit) getIntent().getSerializableExtra("mOrderInfoCommit");
		initFragments();
		initTitle();
		initCursor();
		initViewPager();
	}

	@Override
	public int getContentLayoutId()
	{
		return R.layout.activity_usecoupons_list;
	}

	private void initTitle()
	{
		showBackButton();
		showTitle("选择优惠劵");
	}

	private void initCursor()
	{
		findViewById(R.id.coupons_list_textview).setOnClickListener(new CouponTabClickListener(0));
		findViewById(R.id.coupons_input_textview).setOnClickListener(new CouponTabClickListener(1));
		underlineImageView = (ImageView) findViewById(R.id.coupons_underline_imageview);
		underlineWidth = BitmapFactory.decodeResource(getResources(), R.drawable.underline2).getWidth();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Each tab is half the screen wide; for a 1080-pixel screen and a 200-pixel underline,
		// offsetX is (540 - 200) / 2 = 170.
		offsetX = (dm.widthPixels / 2 - underlineWidth) / 2;

		Matrix matrix = new Matrix();
		matrix.postTranslate(offsetX, 0);
		underlineImageView.setImageMatrix(matrix);

		TextView selfTextView = (TextView) findViewById(R.id.coupons_list_textview);
		selfTextView.setTextColor(getResources().getColor(R.color.order_list_title_color));
		this.selectedTextView = selfTextView;
	}

	private void initViewPager()
	{
		viewPager = (ViewPager) findViewById(R.id.coupons_viewpager);
		// The listener is created after initCursor because its pageStep is fixed from offsetX and
		// underlineWidth when it is constructed.
		viewPager.setOnPageChangeListener(new CouponPageChangeListener());
		CouponPagerAdapter adapter = new CouponPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
	}


	private void initFragments()
	{
		fragments = new ArrayList<Fragment>();
		fragments.add(new CouponsListFragment());
		fragments.add(new InputCouponFragment());
	}

	private class CouponPageChangeListener implements ViewPager.OnPageChangeListener
	{

		/**
		 * Distance between the underline's spots under the two tabs: with offsetX 170 and width
		 * 200 it is 540, half the screen.
		 */
		int pageStep = 2 * offsetX + underlineWidth;

		@Override
		public void onPageScrollStateChanged(int arg0)
		{

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2)
		{

		}

		@Override
		public void onPageSelected(int position)
		{
			// Slides from the old page's spot to the new one, for example 0 to 540 going from page
			// 0 to 1; currentPage is updated only after the start point is taken.
			Animation animation = new TranslateAnimation(pageStep * currentPage, pageStep * position, 0, 0);
			currentPage = position;
			animation.setFillAfter(true);
			animation.setDuration(300);
			underlineImageView.startAnimation(animation);

			if (selectedTextView != null)
				selectedTextView.setTextColor(getResources().getColor(R.color.black_color));
			TextView selectedView = null;
			// Only positions 0 and 1 exist, matching the two fragments from initFragments.
			if (position == 0)
				selectedView = (TextView) findViewById(R.id.coupons_list_textview);
			else if (position == 1)
				selectedView = (TextView) findViewById(R.id.coupons_input_textview);
			selectedView.setTextColor(getResources().getColor(R.color.order_list_title_color));
			selectedTextView = selectedView;
		}

	}

	private class CouponTabClickListener implements View.OnClickListener
	{
		private int pageNum;

		public CouponTabClickListener(int pageNum)
		{
			this.pageNum = pageNum;
		}

		@Override
		public void onClick(View arg0)
		{
			if (selectedTextView != null)
				selectedTextView.setTextColor(getResources().getColor(R.color.black_color));
			((TextView) arg0).setTextColor(getResources().getColor(R.color.order_list_title_color));

			// The clicked label is highlighted at once, but selectedTextView changes only when
			// onPageSelected runs for the new page.
			viewPager.setCurrentItem(pageNum);
		}
	}

	/**
	 * Sends the given code, not the couponCode field it shadows, with every goods line of every
	 * order group to coupon.useCoupon as a signed request, answered through UseCouponsCallback.
	 */
	protected void submitCoupon(String couponCode)
	{
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "coupon.useCoupon");
		params.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
		params.put("userId", MallApplication.getInstance().getUserSession().getUserId());
		params.put("usePlatForm", "2");
		List<SendGoodInfo> sendGoodInfoList = new ArrayList<SendGoodInfo>();
		for (OrderInfoCommit.Info info : orderInfoCommit.getOrderInfo())
		{
			for (GoodsInfoCommit good : info.getGoodsList())
			{
				SendGoodInfo sendGood = new SendGoodInfo();
				sendGood.setGoodsId(good.getGoodsId());
				sendGood.setBuyNum(good.getBuyNum());
				// The SKU code is URL-encoded before the list is serialized to JSON.
				sendGood.setGoodsSpec(AppUtils.urlEncode(good.getSkuCode()));
				sendGoodInfoList.add(sendGood);
			}
		}
		String goodsListJson = HttpResponseCallback.gson.toJson(sendGoodInfoList);
		params.put("goodsListJson", goodsListJson);
		params.put("couponCode", couponCode);
		// Pickup orders send only isMention; otherwise an agent order sends receiveId -1 with its
		// agentId, and any other order sends the intent's receiveId.
		if (orderInfoCommit.isMention())
		{
			params.put("isMention", "true");
		} else
		{
			if (isAgent)
			{
				params.put("receiveId", "-1");
				params.put("isAgent", "true");
				params.put("agentId", agentId);
			} else
			{
				params.put("receiveId", receiveId);
			}
		}

		showLoading();
		HttpClient2.getSigned(AppConfig.API_ROUTER_URL, params, new UseCouponsCallback(this, UseCouponResponse.class));
	}

	/**
	 * True for null or the empty string; a string of spaces counts as non-empty.
	 */
	protected boolean isEmpty(String str)
	{
		return str == null || str.equals("");
	}
}
