/*
 * Shows a group-buy activity's detail page: activity timing, prices, purchase limit, an image
 * pager, a review preview and a bundled web page. onResume reads the activityId argument and posts
 * the activity-detail request. ActivityDetailCallback stores activityRes, notifies the host and
 * requests the goods record. refreshView renders from both activityRes and goodsDetail, so both
 * must be set before it runs. Countdown timers drive the clock and the host activity's buy button,
 * and onDestroy cancels them and recycles the pager images.
 */
package cn.zalravia.mobile.activity.goodsandshops.groupbuy;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseFragment;
import cn.zalravia.mobile.activity.goodsandshops.GoodsReviewAdapter;
import cn.zalravia.mobile.activity.goodsandshops.goods.GoodsDetailHost;
import cn.zalravia.mobile.common.CityCache;
import cn.zalravia.mobile.common.GoodsDetailRes;
import cn.zalravia.mobile.common.GoodsReviewResponse;
import cn.zalravia.mobile.common.RobyRes;
import cn.zalravia.mobile.chat2.CityManager;
import cn.zalravia.mobile.net.HttpClient2;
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
import cn.zalravia.mobile.share.ShareBoardManager;
import cn.zalravia.mobile.share.ShareHelper;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 团购详细页
 */
public class GroupBuyFormatFragment extends BaseFragment implements
        ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Image loader singleton, fetched in onActivityCreated; the pager adapter needs it before any
     * page is instantiated.
     */
    private ImageLoader imageLoader;
    /**
     * At most one of each timer is kept. refreshView cancels the old one before replacing it, so
     * two timers never drive the clock at once.
     */
    private StartCountDownTimer startTimer;
    private EndCountDownTimer endTimer;
    /**
     * Package-visible so ActivityDetailCallback can store the response here; nulled in onDestroy.
     */
    protected RobyRes activityRes;
    /**
     * The attached activity, cast in onAttach; it receives the loaded activity and requests to
     * open the comment page.
     */
    protected GoodsDetailHost host;

    protected String activityId;
    private View rootView;
    private RelativeLayout viewPageLayout;
    private LinearLayout pointsLayout;
    ViewPager viewPager;
    private GoodsDetailScrollViewPageOne pageOneScrollView;
    // 可滑动的菜单
    private GoodsDetailSlidingMenu slidingMenu;
    private BesttoneWebView webView;
    TextView slowMenuText;
    TextView placeText;
	private TextView timeTitleText;
	private ClockView clockView;
	private TextView nameText;
	private TextView commentText;
	/**
	 * Goods record read throughout refreshView and by the share action; it must be non-null before
	 * refreshView runs.
	 */
	GoodsDetailRes goodsDetail;
	
	private TextView soldCountText;
	private TextView prePriceText;
	private TextView discountText;
	private BesttonePriceTextView priceText;
	private TextView feeText;
	private TextView sellLimitText;
	ImagePagerAdapter imageAdapter;
	MyGridView commentGrid;
	GoodsReviewAdapter reviewAdapter;
    protected boolean firstLoad = true;
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		rootView = inflater.inflate(R.layout.fragment_group_buy_format_layout, container, false);
		initViews(rootView);
		return rootView;
	}
    
    /**
     * Looks up each view once; the text fields are filled later by refreshView, after the data
     * arrives.
     */
    private void initViews(View rootView) {
        slidingMenu = (GoodsDetailSlidingMenu) rootView.findViewById(R.id.goods_detail_slidingmenu);
        viewPageLayout = (RelativeLayout) rootView.findViewById(R.id.viewpage_layout);
        pageOneScrollView = (GoodsDetailScrollViewPageOne) rootView.findViewById(R.id.goods_detail_format_pageone_scrollview);
        viewPager = (ViewPager) rootView.findViewById(R.id.detail_vp);
        viewPager.setFocusableInTouchMode(true);
        viewPager.requestFocus();
        // An offscreen limit of 1 keeps only the current page and its direct neighbours
        // instantiated.
        viewPager.setOffscreenPageLimit(1);
        pointsLayout = (LinearLayout) rootView.findViewById(R.id.detail_points);
        webView = (BesttoneWebView) rootView.findViewById(R.id.goods_detail_webview);
        slowMenuText = (TextView) rootView.findViewById(R.id.xuxian_layout_text);
        slowMenuText.setText(getResources().getString(R.string.down_slowmenu_msg));
        nameText = (TextView) rootView.findViewById(R.id.groupbuy_name);
        timeTitleText = (TextView) rootView.findViewById(R.id.group_time_title);
        clockView = (ClockView) rootView.findViewById(R.id.group_time_clock);
        soldCountText = (TextView) rootView.findViewById(R.id.groupbuy_soldcount);
        priceText = (BesttonePriceTextView) rootView.findViewById(R.id.groupbuy_price);
        discountText = (TextView) rootView.findViewById(R.id.groupbuy_discount);
        prePriceText = (TextView) rootView.findViewById(R.id.groupbuy_preprice);
        feeText = (TextView) rootView.findViewById(R.id.groupbuy_fee);
        sellLimitText = (TextView) rootView.findViewById(R.id.group_sell_limit);
        placeText = (TextView) rootView.findViewById(R.id.groupbuy_place);
        commentText = (TextView) rootView.findViewById(R.id.groupbuy_comment);
        commentText.setVisibility(View.VISIBLE);
        // The review link opens the comment page through the host; see onClick.
        commentText.setOnClickListener(this);
        commentGrid = (MyGridView) rootView.findViewById(R.id.format_comment_list);
        rootView.findViewById(R.id.group_buy_share_layout).setOnClickListener(this);
        slidingMenu.setPageChangeListener(new SlidingMenuListener(this));
    }
    
    /**
     * Renders every field from activityRes and goodsDetail. It is run again on each reload, so it
     * resets the dots, timers and web page rather than adding to them.
     */
    protected void refreshView() {
    	// In state 1, buying stays disabled while a timer counts down to the begin time;
    	// StartCountDownTimer enables buying when it finishes.
    	if(activityRes.getActivityState() == 1){
			((GroupBuyDetailActivity) getActivity()).getBuyNowButton().setEnabled(false);
			if (startTimer!=null) {
				startTimer.cancel();
			}
			// The begin time is passed as millisInFuture, so it is treated as milliseconds
			// remaining, with a tick every second.
			startTimer = new StartCountDownTimer(activityRes.getBeginTime(), 1000);
			startTimer.start();
		}else if(activityRes.getActivityState() == 2){
			timeTitleText.setText(getResources().getString(R.string.rob_detail_text02));
			if (endTimer!=null) {
				endTimer.cancel();
			}
			endTimer = new EndCountDownTimer(activityRes.getEndTime(), 1000);
			endTimer.start();
			// In state 2, the button is enabled only when stock is positive; a stock of 0 disables
			// the button and relabels it.
			if(activityRes.getStock() > 0){
				((GroupBuyDetailActivity) getActivity()).getBuyNowButton().setEnabled(true);
			}else{
				((GroupBuyDetailActivity) getActivity()).getBuyNowButton().setEnabled(false);
				((GroupBuyDetailActivity) getActivity()).getBuyNowButton().setText(getResources().getString(R.string.rob_detail_text03));
			}
		}else if(activityRes.getActivityState() == 3){
			// State 3 hides the clock and disables buying. Any state other than 1, 2 or 3 leaves
			// the title and button as they are.
			timeTitleText.setText(getResources().getString(R.string.rob_detail_text04));
			clockView.setVisibility(View.GONE);
			((GroupBuyDetailActivity) getActivity()).getBuyNowButton().setText(getResources().getString(R.string.rob_detail_text05));
			((GroupBuyDetailActivity) getActivity()).getBuyNowButton().setEnabled(false);
		}
        imageAdapter = new ImagePagerAdapter(goodsDetail);
        // The pager height comes from ScreenUtils and is applied to the surrounding layout.
        int h  = ScreenUtils.getPagerHeight(getActivity());
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.MATCH_PARENT, h);
		viewPageLayout.setLayoutParams(mParams);

		// Cleared first so repeated refreshes don't pile up dots.
		pointsLayout.removeAllViews();
        // With no images the adapter is never set, so the pager stays empty and no dots are shown.
        if (goodsDetail.getGoodsImages().size() > 0) {
            for (int i = 0; i < goodsDetail.getGoodsImages().size();i++) {
                View point = new View(getActivity());
                LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(getResources()
                        .getDimensionPixelSize(R.dimen.margin_8),
                        getResources().getDimensionPixelSize(R.dimen.margin_8));
                point.setLayoutParams(pointParams);
                point.setBackgroundResource(R.drawable.point_selector);
                point.setPadding(5, 5, 5, 5);
                // The first dot starts selected to match page 0; onPageSelected moves the
                // selection.
                if (i == 0) {
                	point.setSelected(true);
                }
                // Margins set after setLayoutParams still take effect, because the view holds this
                // same params object.
                pointParams.leftMargin = 10;
                pointParams.rightMargin = 10;
                pointsLayout.addView(point);
            }
            viewPager.setAdapter(imageAdapter);
            viewPager.setOnPageChangeListener(this);
        }
        nameText.setText(activityRes.getActivityName());
        // The discount string must parse as a float, and only values above 1.00 are shown. For
        // example, "8.5" gives "8.5折", while "1" hides the label.
        if (Float.valueOf(activityRes.getDiscount())>1.00) {
        	discountText.setText(activityRes.getDiscount() + "折");
		}else {
			discountText.setVisibility(View.GONE);
		}
        soldCountText.setText(getResources().getString(
                R.string.goods_detail_text02)
                + goodsDetail.getSellCount());
        prePriceText.setText(("¥") + activityRes.getMarketPrice());
		// Strikes through the market price shown beside the activity price.
		prePriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		// isSku 0 shows the activity price. isSku 1 shows the first SKU's displayed market price
		// when the list is non-empty. Any other value leaves the price text unchanged.
		switch (activityRes.getIsSku()) {
		case 0:
			priceText.setText(activityRes.getActivityPrice());
			break;
		case 1:
			if (activityRes.getGoodsSkuVOList().size()!=0) {
				priceText.setText(activityRes.getGoodsSkuVOList().get(0).getMarketPriceShow());
			}
			break;

		default:
			break;
		}
        feeText.setText(getResources().getString(R.string
                .goods_detail_text03));
        // A negative buy limit hides the limit line; otherwise a value such as 2 is shown between
        // the two string resources.
        if(activityRes.getCanBuyNum() < 0){
        	sellLimitText.setVisibility(View.GONE);
        }else{
            sellLimitText.setText(getResources().getString(R.string
                    .rob_detail_text06) + activityRes.getCanBuyNum() + getResources().getString(R.string.goods_detail_text23));
        }
		// Only a review count of "0" disables the link and hides the preview; any other value,
		// null included, takes the else branch and fetches the preview.
		if(goodsDetail.getGoodsReviewNum() != null && Integer.valueOf(goodsDetail.getGoodsReviewNum()) == 0){
			commentText.setText(getResources().getString(R.string.goods_detail_text05));
			commentText.setEnabled(false);
			rootView.findViewById(R.id.format_comment_list_layout).setVisibility(View.GONE);
		}else{
			commentText.setText(getResources().getString(R.string.goods_detail_text06) + goodsDetail.getGoodsReviewNum() + getResources().getString(R.string.goods_detail_text07));
			rootView.findViewById(R.id.format_comment_list_layout).setVisibility(View.VISIBLE);
			loadComments();
		}

        // Called last, so the bundled page reloads on every refresh.
        setupWebView();
    }
    
    /**
     * Counts down to the activity's end time; when it finishes, it switches the page to the same
     * ended state that state 3 gets in refreshView.
     */
    class EndCountDownTimer extends CountDownTimer {

        public EndCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The timer can fire after the fragment is detached, when getResources would throw, so
            // the UI update is skipped then.
            if (getActivity() != null && isAdded()) {
                timeTitleText.setText(getResources().getString(R.string
                        .rob_detail_text04));
                clockView.setVisibility(View.GONE);
                ((GroupBuyDetailActivity) getActivity()).getBuyNowButton()
                        .setEnabled(false);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Touches only clockView, so it needs no attachment check.
            clockView.setValue(millisUntilFinished);
            if (activityRes == null) {
				
			}
        }
    }
    
    /**
     * Counts down to the begin time; when it finishes, it enables buying and hands over to an
     * EndCountDownTimer.
     */
    class StartCountDownTimer extends CountDownTimer {

        public StartCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (getActivity() != null && isAdded()) {
                ((GroupBuyDetailActivity) getActivity()).getBuyNowButton()
                        .setEnabled(true);
                timeTitleText.setText(getResources().getString(R.string
                        .rob_detail_text02));
                // The end timer starts only if activityRes is still present and has a positive end
                // time.
                if (activityRes != null && activityRes.getEndTime() > 0) {
                    endTimer = new EndCountDownTimer(activityRes.getEndTime(),
                            1000);
                    endTimer.start();
                }
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            clockView.setValue(millisUntilFinished);
        }
    }
    
    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs before onResume sends any request, so imageLoader is set before a reply can reach
		// the adapter.
		imageLoader = ImageLoader.getInstance();
	}
    
    /**
     * Configures the web view and loads the bundled goods page.
     */
    private void setupWebView() {
        final WebSettings webSettings = webView.getSettings();
        
        // 不保存密码和表单数据
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        
        // 支持Js
        webSettings.setJavaScriptEnabled(true);
        // 自适应屏幕大小
        webSettings.setLoadWithOverviewMode(true);
        // 启用 Web 存储 API
        webSettings.setDomStorageEnabled(true);
        // 启用数据库
        webSettings.setDatabaseEnabled(true);
        // 允许WebView使用缩放功能
        webSettings.setSupportZoom(true);
        // 启用内置缩放机制 注意：该设置直接影响到下面方法的使用
        webSettings.setBuiltInZoomControls(true);
        // 隐藏原生的缩放控件
        webSettings.setDisplayZoomControls(false);
        // SINGLE_COLUMN lays content out in one column the width of the view.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        
        // Exposes GoodsJsInterface to the page's script under the name goods; the script can reach
        // it only because JavaScript is enabled above.
        webView.addJavascriptInterface(new GoodsJsInterface(this), "goods");
        webView.loadUrl("file:///android_asset/goodsdetail.html");
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int index) {

        int childCount = pointsLayout.getChildCount();
        // Selects only the dot at index. With 3 dots and index 2, dots 0 and 1 are cleared and dot
        // 2 is set.
        for (int i = 0; i < childCount; i++) {
            View view = pointsLayout.getChildAt(i);
            if(i == index)
            {
            	view.setSelected(true);
            }else{
            	view.setSelected(false);
            }
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the detail request is sent again each time the fragment returns
        // to the foreground; the activityId argument must be present.
        activityId = getArguments().getString("activityId");
        if (!firstLoad) {
			loadActivityDetail(activityId,false);
		}else {
			loadActivityDetail(activityId,true);
		}
    }
    
    /**
     * Shows the loading indicator before posting; ActivityDetailCallback hides it on an error code
     * or a failed request.
     */
    protected void loadActivityDetail(String activityId,boolean needLoadDialog) {
    	showLoading();
        Map<String, String> headers = new HashMap<String, String>();
        // The method entry names the router call; the other entries are its parameters.
        headers.put("method", "placeOrder.findGroupActivityDetail");
        headers.put("activityId", activityId);
        headers.put("usePlatform", "2");
        HttpClient2.post(AppConfig.API_ROUTER_URL, headers,
                new ActivityDetailCallback(this, RobyRes.class));
    }
    
    /**
     * Fetches the goods record for the id taken from the activity reply; GoodsDetailCallback
     * receives the result.
     */
    protected void loadGoodsDetail(String goodsId){
    	Map<String, String> maps = new HashMap<String, String>();
        maps.put("method", "goods.get");
        maps.put("goodsInfoId", goodsId+"");
        // The city is looked up by a fixed name; if it isn't cached, the cityId entry is sent
        // empty.
        CityCache.CityInfo city = CityManager.getInstance().getCityByName("上海市");
        if (city != null) {
            maps.put("cityId", city.getId());
        } else {
            maps.put("cityId", "");
        }
        HttpClient2.getSigned(AppConfig.API_ROUTER_URL, maps, new GoodsDetailCallback(this, GoodsDetailRes.class));
    }
    
    /**
     * Requests only page 1 with a limit of 1, so a single review is fetched for the preview;
     * GoodsReviewCallback handles the reply.
     */
    private void loadComments() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("method", "mall.goods.reviewList");
        headers.put("goodsId", activityRes.getGoodsId());
        headers.put("currentPage", "1");
        headers.put("limit", "1");
        HttpClient2.postSigned(getActivity(), AppConfig.API_ROUTER_URL, headers, new GoodsReviewCallback(this, GoodsReviewResponse.class));
    }
	
	/**
	 * Uses reflection to replace WebView's private zoom controller field with a controller whose
	 * controls are hidden. If the field is missing or access fails, the exception is printed and
	 * ignored, and the call has no effect.
	 */
	public static void hideZoomControls(View webView) {
	    try {
	    	Field controlsField = WebView.class.getDeclaredField("mZoomButtonsController");
	        controlsField.setAccessible(true);
	        ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(webView);
	        mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
	        try {
	            controlsField.set(webView, mZoomButtonsController);
	        } catch (IllegalArgumentException e) {
	            e.printStackTrace();
	        } catch (IllegalAccessException e) {
	            e.printStackTrace();
	        }
	    } catch (SecurityException e) {
	        e.printStackTrace();
	    } catch (NoSuchFieldException e) {
	        e.printStackTrace();
	    }
	}

	@Override
    public void onDestroy() {
        super.onDestroy();
        // Timers are cancelled so they cannot tick against destroyed views.
        if (startTimer != null) {
            startTimer.cancel();
            startTimer = null;
        }
        if (endTimer != null) {
            endTimer.cancel();
            endTimer = null;
        }
        if (imageAdapter != null) {
            // getChildAt returns null past the pager's current children, and those indices are
            // skipped.
            for (int index=0;index<imageAdapter.getCount();index++) {
                View view = viewPager.getChildAt(index);
                if (view != null) {
                    BesttoneImageView image =
                            (BesttoneImageView) view.findViewById(
                                    R.id.image);
                    image.recycle();
                }
            }
        }
        if (viewPager != null) {
            viewPager.removeAllViews();
            viewPager = null;
        }
    	reviewAdapter = null;
    	activityRes = null;
        // Closes any share board opened by the share action.
        ShareBoardManager.getInstance(getActivity()).getSocialService().dismissShareBoard();
    }

	/**
	 * Builds one page per goods image, each loading a 1000x1000 variant, and calls recycle on the
	 * page's image when the page is destroyed.
	 */
	class ImagePagerAdapter extends PagerAdapter{

		private LayoutInflater inflater;
        private View primaryView;
        GoodsDetailRes goodsDetail;
        final GroupBuyFormatFragment owner = GroupBuyFormatFragment.this;

        public ImagePagerAdapter (GoodsDetailRes goodsDetail) {
            this.goodsDetail = goodsDetail;
			inflater = LayoutInflater.from(getActivity());
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
            // Calls the page image's recycle before removing the page from the container.
            final View view = (View) object;
        	BesttoneImageView imageView = (BesttoneImageView)view
					.findViewById(R.id.image);
            imageView.recycle();
            container.removeView(view);
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			View imageLayout = inflater.inflate(R.layout.item_goods_detail_pager_image, view, false);
			assert imageLayout != null;
			BesttoneImageView imageView = (BesttoneImageView)imageLayout
					.findViewById(R.id.image);
			final ImageView spinner = (ImageView) imageLayout
					.findViewById(R.id.loading);
            // The click listener receives the position of the tapped page.
            imageView.setOnClickListener(new PictureClickListener(this,position));

			// The image URL is the image base, then the stored image name, then a _1000x1000
			// suffix; GoodsImageLoadListener receives the spinner and the image view.
			imageLoader.displayImage(
					AppConfig.IMAGE_BASE_URL
							+ goodsDetail.getGoodsImages().get(
							position) + "_1000x1000", imageView,AppUtils.bigImageOptions, new GoodsImageLoadListener(
							this, spinner, imageView));
			// Added at child index 0 of viewPager, the only pager this adapter is set on.
			viewPager.addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The object returned by instantiateItem is the page view itself, so identity is a
			// plain equals check.
			return view.equals(object);
		}

		@Override
		public int getCount() {
			// One page per image; the same list sizes the dots in refreshView.
			return goodsDetail.getGoodsImages().size();
		}

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // Remembers the view of the page currently shown, returned by getPrimaryItem.
            primaryView = (View) object;
        }

        public View getPrimaryItem() {
            return primaryView;
        }
}

	@Override
	public void onAttach(Activity context) {
		super.onAttach(context);
        // The activity must implement GoodsDetailHost; otherwise this cast throws
        // ClassCastException.
        host = (GoodsDetailHost) context;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.groupbuy_comment:
				host.showCommentPage();
				break;
            case R.id.group_buy_share_layout:
                // Sharing needs the activity, the goods record and at least one image, because the
                // first image supplies both share pictures.
                if (activityRes == null || goodsDetail == null || goodsDetail.getGoodsImages().isEmpty())
                    break;
                String title = activityRes.getActivityName();
                String name = getResources().getString(R.string.rob_detail_share_text01) + activityRes.getActivityName() + getResources().getString(R.string.rob_detail_share_text02);
                // The share link is built around activityId.
                String url = "http://m.shop.example/goods/group/" + activityId + ".htm";
                // The first image is passed twice: as a _200x200 thumbnail and as the .jpg full
                // image.
                ShareHelper.getInstance().share(getActivity(), title, url, name, AppConfig.IMAGE_BASE_URL + goodsDetail.getGoodsImages().get(0) + "_200x200", AppConfig.IMAGE_BASE_URL + goodsDetail.getGoodsImages().get(0) + ".jpg");
                break;
			default:
				break;
		}
	}
}
