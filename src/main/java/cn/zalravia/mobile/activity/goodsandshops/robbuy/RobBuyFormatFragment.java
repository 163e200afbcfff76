/*
 * Shows the rob-buy activity's goods page: an image pager with indicator dots, name, prices,
 * stock, a countdown or status text, an HTML description and a one-review preview. Each onResume
 * starts a chain of requests: the activity detail (RobyResCallback), then the goods detail
 * (GoodsDetailCallback). The goods-detail callback calls refreshDetail to render both responses
 * and, when reviews exist, to request one review. robyRes and goodsDetail are shared with those
 * callbacks. hostListener, set in onAttach, relays loaded data and page switches to the hosting
 * activity, which must implement GoodsDetailHost and be a RobBuyDetailActivity.
 */
package cn.zalravia.mobile.activity.goodsandshops.robbuy;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseFragment;
import cn.zalravia.mobile.activity.goodsandshops.GoodsReviewAdapter;
import cn.zalravia.mobile.activity.goodsandshops.goods.GoodsDetailHost;
import cn.zalravia.mobile.activity.goodsandshops.groupbuy.GroupBuyFormatFragment;
import cn.zalravia.mobile.common.CityCache;
import cn.zalravia.mobile.common.GoodsDetailRes;
import cn.zalravia.mobile.common.GoodsReviewResponse;
import cn.zalravia.mobile.common.RobyRes;
import cn.zalravia.mobile.chat2.CityManager;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.share.ShareBoardManager;
import cn.zalravia.mobile.share.ShareHelper;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.util.ScreenUtils;
import cn.zalravia.mobile.view.BesttoneImageView;
import cn.zalravia.mobile.view.BesttonePriceTextView;
import cn.zalravia.mobile.view.BesttoneWebView;
import cn.zalravia.mobile.view.ClockView;
import cn.zalravia.mobile.view.GoodsDetailScrollViewPageOne;
import cn.zalravia.mobile.view.GoodsDetailSlidingMenu;
import cn.zalravia.mobile.view.MyGridView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

public class RobBuyFormatFragment extends BaseFragment implements ViewPager.OnPageChangeListener,View.OnClickListener{
	
	/**
	 * Rebuilt on every refreshDetail; onDestroy uses its count to reach pager images.
	 */
	ImagePagerAdapter imageAdapter;
	/**
	 * Set by GoodsDetailCallback; its image list drives the pager, dots and share images.
	 */
	GoodsDetailRes goodsDetail;
	/**
	 * Set by RobyResCallback before the goods request is made; cleared in onDestroy.
	 */
	RobyRes robyRes;
	/**
	 * Only one countdown exists at a time: refreshDetail cancels the old one before replacing it,
	 * and onDestroy cancels it.
	 */
	private ActivityCountDownTimer timer;
	private String activityId;
	private View rootView;
	ViewPager viewPager;
	private LinearLayout pointsLayout;
	private BesttoneWebView webView;
	private GoodsDetailSlidingMenu slidingMenu;
	TextView slideHintText;
	private TextView nameText;
	private TextView feeText;
	private TextView soldCountText;
	private TextView timeText;
	private ClockView clockView;
	TextView placeText;
	private TextView prePriceText;
	private TextView discountText; 
	GoodsDetailHost hostListener;
	private BesttonePriceTextView priceText;
	private TextView commentText;
	MyGridView commentGrid;
	private ImageLoader imageLoader;
	private boolean firstResume = true;
	private RelativeLayout viewPageLayout;
	GoodsReviewAdapter reviewAdapter;
	private GoodsDetailScrollViewPageOne scrollView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_rob_buy_format_layout, container, false);
		initViews(rootView);
		return rootView;
	}
	
	private void initViews(View view) {
		slidingMenu = (GoodsDetailSlidingMenu)view.findViewById(R.id.goods_detail_slidingmenu);
		viewPageLayout  = (RelativeLayout) view.findViewById(R.id.viewpage_layout);
		scrollView = (GoodsDetailScrollViewPageOne)view.findViewById(R.id.goods_detail_format_pageone_scrollview);
		viewPager = (ViewPager) view.findViewById(R.id.detail_vp);
		viewPager.setFocusableInTouchMode(true);
		viewPager.requestFocus();
		// Keeps one page on each side of the current one alive, so at most three image pages exist
		// at once.
		viewPager.setOffscreenPageLimit(1);
		pointsLayout = (LinearLayout) view.findViewById(R.id.detail_points);
		webView = (BesttoneWebView)view.findViewById(R.id.goods_detail_webview);
		slideHintText = (TextView)view.findViewById(R.id.xuxian_layout_text);
		slideHintText.setText(getResources().getString(R.string.down_slowmenu_msg));
		nameText = (TextView)view.findViewById(R.id.robbuy_name);
		priceText = (BesttonePriceTextView) view.findViewById(R.id.robbuy_price);
		discountText = (TextView)view.findViewById(R.id.robbuy_discount);
		feeText = (TextView)view.findViewById(R.id.robbuy_fee);
		soldCountText = (TextView)view.findViewById(R.id.robbuy_soldcount);
		timeText = (TextView)view.findViewById(R.id.robbuy_time);
		clockView = (ClockView)view.findViewById(R.id.robbuy_clockview);
		placeText =(TextView)view.findViewById(R.id.robbuy_place);
		prePriceText =(TextView)view.findViewById(R.id.robbuy_preprice);
		commentText = (TextView)view.findViewById(R.id.robbuy_comment);
		commentText.setOnClickListener(this);
		commentGrid = (MyGridView)view.findViewById(R.id.format_comment_list);
		View shareView = view.findViewById(R.id.group_buy_share_layout);
		shareView.setOnClickListener(this);
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);  // 让webview支持JS
		webSettings.setUseWideViewPort(true); // 让webview支持任意缩放。如果网页设置按固定大小显示，那么等比例缩放。
		webSettings.setLoadWithOverviewMode(true); // 网页适应屏幕
		webSettings.setBuiltInZoomControls(true); // 启用内置缩放
		webView.setVerticalScrollBarEnabled(false);//去掉垂直滚动条
		webView.setHorizontalScrollBarEnabled(false);//去掉水平滚动条
		GroupBuyFormatFragment.hideZoomControls(webView);
		slidingMenu.setPageChangeListener(new SlidingMenuListener(this));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The fragment must be created with an arguments bundle; a missing activityId key gives
		// null, which is then sent as the request parameter.
		activityId = getArguments().getString("activityId");
		// Every resume reloads the activity, so state, stock and countdown follow the server after
		// returning from another screen.
		if(!firstResume){
			loadRobBuyDetail(activityId, false);
		}else{
			loadRobBuyDetail(activityId, true);
		}
	}
	
	/**
	 * 刷新详情页面
	 */
	final void refreshDetail(){
		// 如果活动状态为1
		if(robyRes.getActivityState()==1){
			// State 1: the buy button is disabled and a countdown starts;
			// ActivityCountDownTimer.onFinish enables it again.
			RobBuyDetailActivity activity = (RobBuyDetailActivity)getActivity();
			activity.getBuyNowButton().setEnabled(false);
			// 获得开始时间
			if (timer != null)
				timer.cancel();
			// The begin-time value is used as the remaining duration in milliseconds, with a tick
			// every 1000 ms; for example 90000 ticks at about 90 s, 89 s and so on, then finishes.
			timer = new ActivityCountDownTimer(robyRes.getBeginTime(), 1000);
			timer.start();
		}else if(robyRes.getActivityState()==2){
			// State 2: the clock is zeroed and hidden in favour of the status text. The button is
			// enabled only while stock is above zero; otherwise it is disabled and relabeled, and
			// the status text is replaced.
			clockView.setValue(0L);
			clockView.setVisibility(View.GONE);
			timeText.setVisibility(View.VISIBLE);
			findViewById2(R.id.robbuy_clockview_title).setVisibility(View.GONE);
			timeText.setText(getResources().getString(R.string.rob_detail_text08));
			if(robyRes.getStock()>0){
				((RobBuyDetailActivity) getActivity()).getBuyNowButton().setEnabled(true);
			}else{
				((RobBuyDetailActivity) getActivity()).getBuyNowButton().setEnabled(false);
				((RobBuyDetailActivity) getActivity()).getBuyNowButton().setText(getResources().getString(R.string.rob_detail_text03));
				timeText.setText(getResources().getString(R.string.rob_detail_text09));
			}
			
		}else if(robyRes.getActivityState()==3){
			// State 3 disables and relabels the button; any other state changes neither the button
			// nor the clock.
			clockView.setVisibility(View.GONE);
			timeText.setVisibility(View.VISIBLE);
			findViewById2(R.id.robbuy_clockview_title).setVisibility(View.GONE);
			timeText.setText(getResources().getString(R.string.rob_detail_text09));
			((RobBuyDetailActivity) getActivity()).getBuyNowButton().setText(getResources().getString(R.string.rob_detail_text05));
			((RobBuyDetailActivity) getActivity()).getBuyNowButton().setEnabled(false);
		}
		
		// The image area is made square by setting its height to the screen width; for example a
		// 1080 px wide screen gives a 1080 px tall pager.
		imageAdapter = new ImagePagerAdapter(goodsDetail);
		int width = ScreenUtils.getScreenWidth(getActivity());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width);
		viewPageLayout.setLayoutParams(params);
		// Old dots are cleared first, since refreshDetail runs again on each resume and would
		// otherwise stack duplicates.
		pointsLayout.removeAllViews();
		// With no images, neither dots nor a new adapter are set, so the pager keeps any earlier
		// adapter or none.
		if (goodsDetail.getGoodsImages().size() > 0) {
			for (int i = 0; i < goodsDetail.getGoodsImages().size(); i++) {
				// 创建指示点
				View imageView = new View(getActivity());
				LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.margin_8), getResources().getDimensionPixelSize(R.dimen.margin_8));
				imageView.setLayoutParams(imageParams);
				imageView.setBackgroundResource(R.drawable.point_selector);
				imageView.setPadding(5, 5, 5, 5);
				// Only the first dot starts selected, matching page 0; onPageSelected moves the
				// selection afterwards.
				if (i == 0) {
					imageView.setSelected(true);
				}
				// These margins still take effect although they are set after setLayoutParams,
				// because the view holds this same params object and is added to the layout
				// afterwards.
				imageParams.leftMargin = 10;
				imageParams.rightMargin = 10;
				pointsLayout.addView(imageView);
			}

			viewPager.setAdapter(imageAdapter);
			viewPager.setOnPageChangeListener(this);
		}
		
		
		nameText.setText(robyRes.getActivityName());
		// The discount string is parsed as a float, and the badge shows only for values above 1:
		// "8.5" shows 8.5折, while "1" or "0.5" hides it. A non-numeric string throws
		// NumberFormatException here.
		if(Float.valueOf(robyRes.getDiscount())>1){
			discountText.setText(robyRes.getDiscount()+"折");
		}else{
			discountText.setVisibility(View.GONE);
		}
		soldCountText.setText(getResources().getString(R.string.rob_detail_text07) + robyRes.getStock());
		prePriceText.setText(robyRes.getMarketPrice());
		prePriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线   
		// isSku 0 shows the activity price and 1 shows the first SKU's market price; any other
		// value, or an empty SKU list, leaves the previous text.
		switch(robyRes.getIsSku()){
			case 0:
				priceText.setText(robyRes.getActivityPrice());
				break;
			case 1:
				if(robyRes.getGoodsSkuVOList().size()!=0){
					priceText.setText(robyRes.getGoodsSkuVOList().get(0).getMarketPriceShow());
				}
				break;
		}
		feeText.setText(getResources().getString(R.string.goods_detail_text03));
		// Uses the same mobile-then-PC fallback as GoodsDetailWebCallback, but reads the goods
		// detail embedded in the activity response.
		String webViewContent = robyRes.getGoodsDetailResponse().getMobileDetail();
    	if(TextUtils.isEmpty(webViewContent)){
    		webViewContent = robyRes.getGoodsDetailResponse().getPcDetail();
    	}
    	webView.loadDataWithBaseURL(null, webViewContent, "text/html", "utf-8",null);
		// A count of exactly zero disables the comment link and hides the preview. A null count or
		// any other number shows the count and loads one review, and a non-numeric count makes
		// Integer.valueOf throw.
		if(goodsDetail.getGoodsReviewNum()!=null&&Integer.valueOf(goodsDetail.getGoodsReviewNum())==0){
			commentText.setText(getResources().getString(R.string.goods_detail_text05));
    		commentText.setEnabled(false);
    		rootView.findViewById(R.id.format_comment_list_layout).setVisibility(View.GONE);
		}else{
			commentText.setText(getResources().getString(R.string.goods_detail_text06)+goodsDetail.getGoodsReviewNum()+getResources().getString(R.string.goods_detail_text07));
			rootView.findViewById(R.id.format_comment_list_layout).setVisibility(View.VISIBLE);
    		loadComments();
		}
	}
	
	/**
	 * 秒杀活动详情
	 * @param activityId
	 */
	private void loadRobBuyDetail(String activityId,boolean needLoading) {
        // This indicator is hidden by RobyResCallback on error or failure, or by
        // GoodsDetailCallback once the chained goods request ends.
        showLoading();
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "placeOrder.findSecActivityDetail");
        params.put("activityId", activityId);
        params.put("usePlatform", "2");
        
        HttpClient2.getSigned(AppConfig.API_ROUTER_URL, params, new RobyResCallback(this, RobyRes.class));
    }
	
	/**
	 * 商品详情
	 * @param goodsId
	 */
	void loadGoodsDetail(String goodsId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "goods.get");
		// Concatenating with an empty string turns a null goodsId into the text "null".
		params.put("goodsInfoId", "" + goodsId);
		// 城市ID
		CityCache.CityInfo cityInfo = CityManager.getInstance().getCityByName("上海市");
		// The city is looked up by a fixed name; if the cache has no match, an empty cityId is
		// still sent.
		if (cityInfo != null) {
			params.put("cityId", cityInfo.getId());
		}else{
			params.put("cityId", "");
		}
		HttpClient2.getSigned(AppConfig.API_ROUTER_URL, params, new GoodsDetailCallback(this, GoodsDetailRes.class));
	}
	
	/**
     * 加载评论
     */
    private void loadComments() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "mall.goods.reviewList");
        params.put("goodsId", robyRes.getGoodsId());
        // Only the first review is requested (page 1, limit 1) as a preview; the comment link
        // opens the full page through the host.
        params.put("currentPage", "1");
        params.put("limit", "1");
        HttpClient2.getSignedWithContext(getActivity(), AppConfig.API_ROUTER_URL, params, new ReviewLoadCallback(this, GoodsReviewResponse.class));

    }
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int position) {
		int childCount = pointsLayout.getChildCount();
		// Exactly the dot whose index equals the page is selected; dots and pages match one to one
		// because both come from the same image list.
		for (int i = 0; i < childCount; i++) {
			View view = pointsLayout.getChildAt(i);
			if (i == position) {
				view.setSelected(true);
			} else {
				view.setSelected(false);
			}
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// instantiateItem uses this loader, so it must be set before the pager creates items; that
		// happens only after refreshDetail sets the adapter.
		imageLoader = ImageLoader.getInstance();
		
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.robbuy_comment:
				hostListener.showCommentPage();
				break;
			case R.id.group_buy_share_layout:
				// Sharing needs both responses and at least one image, because the share pictures
				// come from the first image; otherwise the click is ignored.
				if(robyRes==null||goodsDetail==null||goodsDetail.getGoodsImages().size()==0){
					break;
				}
				String shareTitle = robyRes.getActivityName();
				String shareText = getResources().getString(R.string.rob_detail_share_text03)+robyRes.getActivityName()+getResources().getString(R.string.rob_detail_share_text02);
				String shareUrl = "http://m.shop.example/goods/secKill"+activityId+".htm";
				// The first goods image is shared in two forms: a "_200x200" variant and a ".jpg"
				// one.
				String smallImage = AppConfig.IMAGE_BASE_URL+goodsDetail.getGoodsImages().get(0)+"_200x200";
				String largeImage = AppConfig.IMAGE_BASE_URL+goodsDetail.getGoodsImages().get(0)+".jpg";
			    ShareHelper.getInstance().share(getActivity(), shareTitle, shareUrl, shareText, smallImage, largeImage);
				break;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling stops ticks after the views are torn down; the tick handlers also return
		// early once the fragment is detached.
		if (timer != null)
			timer.cancel();
        if (imageAdapter != null) {
            // Only pager children still attached are recycled: an index past the child count makes
            // getChildAt return null, and that index is skipped.
            for (int i = 0; i < imageAdapter.getCount(); i++) {
                View view = viewPager.getChildAt(i);
                if (view != null) {
                    BesttoneImageView imageView = (BesttoneImageView) view.findViewById(R.id.image);
                    imageView.recycle();
                }
            }
        }

        if (viewPager != null) {
            viewPager.removeAllViews();
            viewPager = null;
        }
        reviewAdapter = null;
        robyRes = null;
        ShareBoardManager.getInstance(getActivity()).getSocialService().dismissShareBoard();
	}
	
	/**
	 * Pages one image per entry of the goods image list, creating a page view per position and
	 * destroying it when the pager drops it.
	 */
	class ImagePagerAdapter extends PagerAdapter {

		private LayoutInflater inflater;
		GoodsDetailRes goodsDetail;
		private View primaryView;
		final RobBuyFormatFragment fragment = RobBuyFormatFragment.this;

		public ImagePagerAdapter(GoodsDetailRes res) {
			goodsDetail = res;
			inflater = LayoutInflater.from(getActivity());
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Pages the pager drops, beyond the offscreen limit, are recycled and then removed
			// from the container.
			BesttoneImageView imageView = (BesttoneImageView) ((View) object).findViewById(R.id.image);
			imageView.recycle();
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			View imageLayout = inflater.inflate(R.layout.item_goods_detail_pager_image, view, false);
			assert imageLayout != null;
			BesttoneImageView imageView = (BesttoneImageView) imageLayout.findViewById(R.id.image);
			final ImageView loadingView = (ImageView) imageLayout.findViewById(R.id.loading);
			imageView.setOnClickListener(new GoodsImageClickListener(this,position));

			// Each page loads the image key plus "_1000x1000" from the image base URL;
			// ImageLoadCallback receives this page's loading view and image view.
			imageLoader.displayImage(AppConfig.IMAGE_BASE_URL + goodsDetail.getGoodsImages().get(position) + "_1000x1000", imageView, AppUtils.bigImageOptions, new ImageLoadCallback(this,loadingView,imageView));

			// The page is added at index 0 and returned as its own key, which isViewFromObject
			// matches by equality.
			viewPager.addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object o) {
			return view.equals(o);
		}

		@Override
		public int getCount() {
			// The count follows the live image list, so that list must not change while attached
			// unless notifyDataSetChanged is called.
			return goodsDetail.getGoodsImages().size();
		}

		@Override
		public void setPrimaryItem(ViewGroup container,int position, Object object) {
			super.setPrimaryItem(container, position, object);
			// Tracks the page currently shown, which getPrimaryView returns.
			primaryView = (View)object;
		}
		
		public View getPrimaryView(){
			return primaryView;
		}
	}
	
	/**
	 * 活动开始前的倒计时
	 */
	class ActivityCountDownTimer extends CountDownTimer {

		public ActivityCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
        public void onFinish() {
			// CountDownTimer callbacks can arrive after detach, so both handlers return early when
			// the fragment has no activity or is not added.
			if(getActivity()==null||!isAdded()){
				return;
			}
			// On finish the view takes the same form as refreshDetail's state 2, with the button
			// enabled.
			clockView.setVisibility(View.GONE);
			timeText.setVisibility(View.VISIBLE);
			((TextView)findViewById2(R.id.robbuy_clockview_title)).setVisibility(View.GONE);
			timeText.setText(getResources().getString(R.string.rob_detail_text08));
			clockView.setValue(0L);
			((RobBuyDetailActivity) getActivity()).getBuyNowButton().setEnabled(true);
        }
		@Override
		public void onTick(long millisUntilFinished) {
			if(getActivity()==null||!isAdded()){
				return;
			}
			// Each tick shows the remaining milliseconds on the clock and keeps the status text
			// hidden.
			clockView.setValue(millisUntilFinished);
			clockView.setVisibility(View.VISIBLE);
			timeText.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must implement GoodsDetailHost or this cast throws ClassCastException; the
		// callbacks, clicks and menu listener all rely on this field.
		hostListener = (GoodsDetailHost) activity;
	}
}
