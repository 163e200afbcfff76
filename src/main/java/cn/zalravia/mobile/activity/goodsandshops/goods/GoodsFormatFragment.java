/*
 * Shows one goods item's detail page inside a fragment. It requests the item from the API router,
 * then fills an image pager with dot indicators, text fields, a SKU selector, a review preview,
 * shop info, coupons and a WebView. Call order matters: onAttach stores the host activity as the
 * SkuPropertyView listener, onCreateView binds views and click handlers, and onActivityCreated
 * reads the "goods_id" argument and starts the detail request. Once showGoodsDetail receives the
 * result, fillGoodsInfo starts follow-up requests for SKU properties, one review and shop coupons.
 * Several click handlers read the shared goodsDetail field and do nothing while it is null.
 */
package cn.zalravia.mobile.activity.goodsandshops.goods;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseFragment;
import cn.zalravia.mobile.activity.goodsandshops.GoodsReviewAdapter;
import cn.zalravia.mobile.activity.goodsandshops.shop.ShopDetailsActivity;
import cn.zalravia.mobile.common.CityCache;
import cn.zalravia.mobile.common.GoodsDetailRecommendResponse;
import cn.zalravia.mobile.common.GoodsDetailRes;
import cn.zalravia.mobile.common.GoodsPropertyRes;
import cn.zalravia.mobile.common.GoodsReviewResponse;
import cn.zalravia.mobile.common.ShopCouponResponse;
import cn.zalravia.mobile.common.SkuProperty;
import cn.zalravia.mobile.common.SkuValues;
import cn.zalravia.mobile.share.ShareHelper;
import cn.zalravia.mobile.chat2.CityManager;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.util.ScreenUtils;
import cn.zalravia.mobile.view.BesttoneImageView;
import cn.zalravia.mobile.view.BesttonePriceTextView;
import cn.zalravia.mobile.view.BesttoneWebView;
import cn.zalravia.mobile.view.GoodsDetailScrollViewPageOne;
import cn.zalravia.mobile.view.GoodsDetailSlidingMenu;
import cn.zalravia.mobile.view.MyGridView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Suppresses the lint warning for turning on JavaScript in initWebSettings, which the bundled
 * detail page and the "goods" JavaScript interface depend on.
 */
@SuppressLint("SetJavaScriptEnabled")
public class GoodsFormatFragment extends BaseFragment implements //
        ViewPager.OnPageChangeListener, // For ViewPager
        View.OnClickListener // Click Listeners
{
    /**
     * Inflated layout; fillGoodsInfo looks up most of its views from here, so it must be set in
     * onCreateView before any detail is shown.
     */
    View rootView;

    private GoodsDetailScrollViewPageOne pageOneScrollView;

    private GoodsDetailSlidingMenu slidingMenu;

    private RelativeLayout viewpageLayout;

    ViewPager viewPager;

    private LinearLayout pointsLayout;

    ImagePagerAdapter imagePagerAdapter;

    BesttoneWebView webView;

    ImageView returnTopButton;

    /**
     * Created in showGoodsDetail and cleared in onDestroy.
     */
    GoodsReviewAdapter adapter;

    /**
     * Loaded detail, read by the click handlers and showCouponDialog; null until set and again
     * after onDestroy, and the null checks below turn those actions into no-ops.
     */
    GoodsDetailRes goodsDetail;

    int stock;// 当前可用库存

    /**
     * Taken from the "goods_id" argument in onActivityCreated and reused by every later request
     * and by the share link.
     */
    String goodsId;

    MyGridView commentGrid;

    TextView formatSelectText;

    private ImageLoader imageLoader;

    TextView hintText;

    StringBuffer formatBuffer;

    EditText quantityInput;

    Context context;

    /**
     * Host activity cast in onAttach; used to bind the quantity field, hide the cart button and
     * show the popup background.
     */
    SkuPropertyView listener;

    /**
     * Read by updateSkuText, so it must be non-null before that method runs.
     */
    List<SkuProperty> skuProperties;
    
    /**
     * Coupon popup; its dismiss handler receives this fragment so it can act on the fragment when
     * the popup closes.
     */
    CouponPopupWindow formatDialog;

    /**
     * Only inflates and wires views; no data is loaded until onActivityCreated, when the host
     * activity is available.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_goods_format_layout,
                container, false);
        initViews(rootView);
        return rootView;
    }

    /**
     * Runs after onCreateView, so the views exist before the detail request can return and fill
     * them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The context and image loader are stored here, before loadGoodsDetail, because
        // fillGoodsInfo uses imageLoader for the shop logo.
        context=getActivity();
        imageLoader = ImageLoader.getInstance();
        Bundle extras = getArguments();
        // The "goods_id" argument is required; if the fragment has no arguments, getArguments
        // returns null and this line throws.
        goodsId = extras.getString("goods_id");
        loadGoodsDetail(goodsId);
    }

    /**
     * Finds the views and attaches listeners; the quantity buttons, sliding menu, scroll observer
     * and popup dismiss handler each get a helper object constructed with this fragment.
     */
    private void initViews(View rootView) {
        returnTopButton = (ImageView) rootView
                .findViewById(R.id.goods_detail_return_top);
        returnTopButton.setOnClickListener(this);
        slidingMenu = (GoodsDetailSlidingMenu) rootView
                .findViewById(R.id.goods_detail_slidingmenu);
        viewpageLayout = (RelativeLayout) rootView.findViewById(R.id.viewpage_layout);
        pageOneScrollView = (GoodsDetailScrollViewPageOne) rootView
                .findViewById(R.id.goods_detail_format_pageone_scrollview);
        viewPager = (ViewPager) rootView.findViewById(R.id.detail_vp);
        // Gives the pager touch focus at creation.
        viewPager.setFocusableInTouchMode(true);
        viewPager.requestFocus();
        // Keeps one page on each side of the current image alive; the rest are destroyed through
        // ImagePagerAdapter.destroyItem.
        viewPager.setOffscreenPageLimit(1);
        pointsLayout = (LinearLayout) rootView.findViewById(R.id.detail_points);
        webView = (BesttoneWebView) rootView
                .findViewById(R.id.goods_detail_webview);
        rootView.findViewById(R.id.relat_shop).setOnClickListener(this);
        hintText = (TextView) rootView.findViewById(R.id.xuxian_layout_text);
        hintText.setText(getResources().getString(R.string.down_slowmenu_msg));
        rootView.findViewById(R.id.share_layout).setOnClickListener(this);
        rootView.findViewById(R.id.coupon_select).setOnClickListener(this);
        commentGrid = (MyGridView) rootView.findViewById(R.id.format_comment_list);
        // Page changes of the sliding menu and WebView scrolling are passed to helper listeners
        // that hold this fragment.
        slidingMenu.setPageChangeListener(new SlidingMenuPageListener(this));
        // 监听WebView滑动事件
        webView.getViewTreeObserver().addOnScrollChangedListener(
                new ScrollChangeListener(this));

        // 优惠券弹出框
        formatDialog = new CouponPopupWindow(getActivity());
        formatDialog.setOnDismissListener(new PopupDismissHandler(this));

        // 购买数量输入框
        quantityInput = (EditText) rootView.findViewById(R.id.info_num);
        // onAttach has already set listener by this point; the checks skip binding if the fragment
        // is detached or the host gave no listener.
        if (getActivity() != null && this.isAdded() && listener != null) {
            listener.bindEditText(quantityInput);
        }
        rootView.findViewById(R.id.info_reduce).setOnClickListener(
                new QuantityDecreaseListener(this));
        rootView.findViewById(R.id.info_pluse).setOnClickListener(
                new QuantityIncreaseListener(this));
    }

    /**
     * Sets the pager height, adds one indicator dot per image, attaches the adapter, then fills
     * the text sections; with an empty image list the pager gets no adapter and no dots.
     */
    void showGoodsDetail(GoodsDetailRes goodsDetailRes) {

        imagePagerAdapter = new ImagePagerAdapter(goodsDetailRes);
        adapter = new GoodsReviewAdapter(getActivity());

        int height = ScreenUtils.getPagerHeight(getActivity());
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
      
        viewpageLayout.setLayoutParams(linearParams);
        
        // The adapter and page listener are attached only when there are images, so onPageSelected
        // never runs for a goods item without pictures.
        if (goodsDetailRes.getGoodsImages().size() > 0) {
            for (int i = 0; i < goodsDetailRes.getGoodsImages().size(); i++) {
                View point = new View(getActivity());
                // The dot's width and height both come from the margin_8 dimension; the margins
                // set on the same params object below still apply because the view is laid out
                // only after addView.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        getResources().getDimensionPixelSize(R.dimen.margin_8),
                        getResources().getDimensionPixelSize(R.dimen.margin_8));
                point.setLayoutParams(params);
                point.setBackgroundResource(R.drawable.point_selector);
                point.setPadding(5, 5, 5, 5);
                // The first dot starts selected to match the pager's initial page 0;
                // onPageSelected updates it later.
                if (i == 0) {
                    point.setSelected(true);
                }
                params.leftMargin = 10;
                params.rightMargin = 10;
                pointsLayout.addView(point);
            }
            viewPager.setAdapter(imagePagerAdapter);
            viewPager.setOnPageChangeListener(this);
        }
        fillGoodsInfo(goodsDetailRes);
    }

    /**
     * 填充商品基本信息
     */
    private void fillGoodsInfo(GoodsDetailRes goodsDetailRes) {
        // Any value other than "-1" hides the host's cart button through the listener.
        if (!goodsDetailRes.getFromMentioning().equals("-1")) {
            listener.hideIncarButton();
        }
        ((TextView) rootView.findViewById(R.id.detail_name))
                .setText(goodsDetailRes.getName());
        ((TextView) rootView.findViewById(R.id.merchant_name))
                .setText(goodsDetailRes.getSubtitle());
        // An empty or null location makes the place text INVISIBLE rather than GONE, so the row
        // keeps its space.
        if (goodsDetailRes.getLocation() != null
                && !goodsDetailRes.getLocation().equals("")) {
            ((TextView) rootView.findViewById(R.id.detail_place))
                    .setText(goodsDetailRes.getLocation());
        } else {
            ((TextView) rootView.findViewById(R.id.detail_place))
                    .setVisibility(View.INVISIBLE);
        }
        ((BesttonePriceTextView) rootView.findViewById(R.id.detail_price))
                .setText(goodsDetailRes.getPrice());
        // The market price is shown with a strike-through and a "¥" prefix only when present.
        if (goodsDetailRes.getMarketPrice() != null) {
            findViewById2(R.id.detail_price_line).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.detail_mark_price))
                    .getPaint().setFlags(
                            Paint.STRIKE_THRU_TEXT_FLAG
                                    | Paint.ANTI_ALIAS_FLAG);
            ((TextView) rootView.findViewById(R.id.detail_mark_price))
                    .setText("¥" + goodsDetailRes.getMarketPrice());
        }
        ((TextView) rootView.findViewById(R.id.detail_soldcount))
                .setText(getResources().getString(R.string.goods_detail_text02)
                        + goodsDetailRes.getSellCount());
        // A freight made only of digits gets a "¥" sign, so "10" shows as "¥10"; any other text,
        // such as "12.5" or a word, is shown as is.
        if (goodsDetailRes.getFreight().matches("[0-9]+")) {
            ((TextView) rootView.findViewById(R.id.detail_fee)).setText(//
                    getResources().getString(R.string.goods_detail_text03)//
                            + "¥" + goodsDetailRes.getFreight());
        } else {
            ((TextView) rootView.findViewById(R.id.detail_fee)).setText(//
                    getResources().getString(R.string.goods_detail_text03)//
                            + goodsDetailRes.getFreight());
        }
        final LinearLayout skuPropertyLayout = (LinearLayout) rootView
                .findViewById(R.id.format_select_layout);
        formatSelectText = (TextView) rootView.findViewById(R.id.format_select);
        
        //判断是否支持sku属性，支持则显示，否则则隐藏
        if (goodsDetailRes.isSupportSku()) {
            skuPropertyLayout.setVisibility(View.VISIBLE);
            loadSkuProperties(goodsId);
        } else {
            skuPropertyLayout.setVisibility(View.GONE);
        }

        // 弹出全部属性及属性值
        skuPropertyLayout
                .setOnClickListener(new FormatSelectClickListener(this, goodsDetailRes));
        // 点击显示全部评论
        ((TextView) rootView.findViewById(R.id.detail_comment))
                .setOnClickListener(new CommentClickListener(this));
        ((TextView) rootView.findViewById(R.id.good_detail_shop_name))
                .setText(goodsDetailRes.getShopName());
        // The shop logo URL is the image base plus the logo key plus "_220x220".
        imageLoader.displayImage(AppConfig.IMAGE_BASE_URL
                + goodsDetailRes.getShopLogo() + "_220x220",
                (ImageView) rootView.findViewById(R.id.good_detail_shop_icon));
        ((TextView) rootView.findViewById(R.id.shop_credit)).setText(Html
                .fromHtml(getResources().getString(R.string.shop_credit)));
        ((ImageView) rootView.findViewById(R.id.action_tele))
                .setOnClickListener(this);
        // A review count of exactly "0" disables the comment link and hides the list. A null or
        // nonzero count such as "12" shows text06 + "12" + text07 and loads one review. A
        // non-numeric string makes Integer.valueOf throw.
        if (goodsDetailRes.getGoodsReviewNum() != null
                && Integer.valueOf(goodsDetailRes.getGoodsReviewNum()).intValue() == 0) {
            ((TextView) rootView.findViewById(R.id.detail_comment))
                    .setText(getResources().getString(
                            R.string.goods_detail_text05));
            ((TextView) rootView.findViewById(R.id.detail_comment))
                    .setEnabled(false);
            rootView.findViewById(R.id.format_comment_list_layout).setVisibility(
                    View.GONE);
        } else {
            ((TextView) rootView.findViewById(R.id.detail_comment))
                    .setText(getResources().getString(
                            R.string.goods_detail_text06)
                            + goodsDetailRes.getGoodsReviewNum()
                            + getResources().getString(
                                    R.string.goods_detail_text07));
            rootView.findViewById(R.id.format_comment_list_layout).setVisibility(
                    View.VISIBLE);
            loadComments();
        }
        // Uses the goodsDetail field, not the parameter, so that field must already be non-null
        // when fillGoodsInfo runs.
        loadCoupons(goodsDetail.getShopId() + "");
        initWebSettings();
    }

    /**
     * Builds the "goods.get" request. cityId is the default city's id, or "31" in three cases: no
     * default city, a lookup that throws, or a lookup that finds no id.
     */
    private void loadGoodsDetail(String goodId) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("method", "goods.get");
        paramsMap.put("goodsInfoId", "" + goodId);
        if (getApp().getDefaultCity() != null) {
            try {
                CityCache.CityInfo cityInfo = CityManager.getInstance().getCityByName(getApp().getDefaultCity());
                if (cityInfo != null && cityInfo.getId() != null) {
                    paramsMap.put("cityId", cityInfo.getId());
                } else {
                    paramsMap.put("cityId", "31");
                }
            } catch (Exception e) {
                paramsMap.put("cityId", "31");
            }
        } else {
            paramsMap.put("cityId", "31");
        }
        // The loading indicator is shown before the signed request; the result goes to
        // GoodsDetailCallback, which is given this fragment.
        showLoading();
        HttpClient2.getSigned(AppConfig.API_ROUTER_URL,
                paramsMap,
                new GoodsDetailCallback(this, GoodsDetailRes.class));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Marks only the dot at the selected index. For example, with 3 images and position 2, dots 0
     * and 1 are cleared and dot 2 is set.
     */
    @Override
    public void onPageSelected(int position) {
        int childCount = pointsLayout.getChildCount();
        View childC;
        for (int i = 0; i < childCount; i++) {
            childC = pointsLayout.getChildAt(i);
            if (i == position) {
                childC.setSelected(true);
            } else {
                childC.setSelected(false);
            }
        }
    }

    /**
     * Replaces WebView's private mZoomButtonsController field through reflection with a controller
     * whose zoom controls are hidden. If the field is missing or access is refused, the exception
     * is printed and the WebView keeps its own controls.
     */
    public static void disableZoomControls(View webView) {
        try {
            Field zoomControllerField = WebView.class
                    .getDeclaredField("mZoomButtonsController");
            zoomControllerField.setAccessible(true);

            ZoomButtonsController zoomButtonsController = new ZoomButtonsController(
                    webView);
            zoomButtonsController.getZoomControls().setVisibility(View.GONE);

            try {
                zoomControllerField.set(webView, zoomButtonsController);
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
    public void onClick(View v) {
        switch (v.getId()) {
		// Scrolls the first page, the WebView and the sliding menu back to the origin together.
		case R.id.goods_detail_return_top:// 返回顶部
		    pageOneScrollView.scrollTo(0, 0);
		    webView.scrollTo(0, 0);
		    slidingMenu.scrollTo(0, 0);
		    break;
		case R.id.relat_shop: {// 点击进入店铺
		    // Only a loaded detail with a positive shop id opens the shop screen.
		    if (goodsDetail != null && goodsDetail.getShopId() > 0) {
		        Intent intent = new Intent(getActivity(), ShopDetailsActivity.class);
		        intent.putExtra(AppConfig.SHOP_ID_KEY, "" + goodsDetail.getShopId());
		        intent.putExtra(AppConfig.SHOP_NAME_KEY, goodsDetail.getShopName());
		        startActivity(intent);
		    }
		    break;
		}
		case R.id.share_layout: // 分享
		    // Sharing needs a loaded detail with at least one image, because the first image
		    // supplies both the "_200x200" thumbnail and the ".jpg" full image.
		    if (goodsDetail == null || goodsDetail.getGoodsImages().isEmpty()) {
		        break;
		    }
		    String goodsName = goodsDetail.getName();
		    String subject = getResources().getString(R.string.goods_detail_share_text01)
		            + goodsDetail.getName()
		            + getResources().getString(R.string.goods_detail_share_text02);
		
		    // The share link is built from goodsId, not from the loaded detail.
		    String url = "http://www.shop.example/goods/" + goodsId + ".htm";
		    ShareHelper shareHelper = ShareHelper.getInstance();
		    shareHelper.share(getActivity(), goodsName, url, subject, AppConfig.IMAGE_BASE_URL
		            + goodsDetail.getGoodsImages().get(0) + "_200x200",
		            AppConfig.IMAGE_BASE_URL + goodsDetail.getGoodsImages().get(0)
		                    + ".jpg");
		    break;
		case R.id.coupon_select: // 显示优惠券
		    showCouponDialog(v);
		    break;
		case R.id.action_tele: {
		    // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
		    if (goodsDetail.getCustomerServiceTel() != null) {
		        Uri uri = Uri.parse("tel:" + goodsDetail.getCustomerServiceTel());
		        Intent intent = new Intent();
		        intent.setAction(Intent.ACTION_DIAL);
		        intent.setData(uri);
		        getActivity().startActivity(intent);
		    }
		    break;
		}
		default:
		    break;
		}
    }

    /**
     * Does nothing until the detail is loaded; otherwise it shows the popup background through the
     * listener, then shows the coupon popup.
     */
    private void showCouponDialog(View v) {
        if (this.goodsDetail != null) {
            listener.showPopupBackground();
            Display display = getActivity().getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
            // The screen width and height are passed as x and y to showAtLocation with NO_GRAVITY.
            formatDialog.showAtLocation(v, Gravity.NO_GRAVITY, display.getWidth(), display.getHeight());
        }
    }

    /**
     * Requests page 1 with limit 1, so only the first review is fetched as a preview; the full
     * list is reached through the comment link.
     */
    private void loadComments() {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("method", "mall.goods.reviewList");
        paramsMap.put("goodsId", goodsId);
        paramsMap.put("currentPage", "1");
        paramsMap.put("limit", "1");
        HttpClient2.getSignedWithContext(getActivity(), AppConfig.API_ROUTER_URL,
                paramsMap,
                new GoodsReviewCallback(this, GoodsReviewResponse.class));
    }

    /**
     * The uid parameter is added only when a user session exists, so anonymous users still get
     * recommendations keyed by goodId alone.
     */
    public void loadRecommendations() {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("method", "search.recommend");
        if (getApp().getUserSession() != null) {
            paramsMap.put("uid", getApp().getUserSession().getUserId());
        }
        paramsMap.put("goodId", goodsId);
        HttpClient2.getSignedWithContext(getActivity(), AppConfig.API_ROUTER_URL, paramsMap,
                new RecommendCallback(this, GoodsDetailRecommendResponse.class));
    }

    /**
     * Configures the WebView, then loads the bundled goodsdetail.html asset.
     */
    private void initWebSettings() {
        WebSettings webSettings = webView.getSettings();
        // Saving passwords and form data is turned off.
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);// 设置适应Html5
        webSettings.setDatabaseEnabled(true);
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setBuiltInZoomControls(true); // 显示放大缩小
        // Zoom stays enabled through gestures, but the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false); // 不显示缩放按钮
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Exposes a GoodsJsInterface, given this fragment, to page scripts under the name "goods";
        // it must be registered before loadUrl so the page sees it when it loads.
        webView.addJavascriptInterface(new GoodsJsInterface(this), "goods");
        webView.loadUrl("file:///android_asset/goodsdetail.html");
    }

    /**
     * Requests the shop's coupons; the response goes to GoodsCouponHandler, which is given this
     * fragment.
     */
    private void loadCoupons(String shopId) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("method", "coupon.findShopScopeType");
        paramsMap.put("shopId", shopId);
        HttpClient2.getSigned(AppConfig.API_ROUTER_URL,
                paramsMap,
                new GoodsCouponHandler(this, ShopCouponResponse.class));
    }

    /**
     * Requests the SKU properties and values; the response goes to SkuPropertyHandler, which is
     * given this fragment.
     */
    private void loadSkuProperties(String goodsId) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "goods.get.properties.values");
        params.put("goodsInfoId", "" + goodsId);
        
        HttpClient2.getSigned(AppConfig.API_ROUTER_URL,
                params,
                new SkuPropertyHandler(this, GoodsPropertyRes.class));
    }

    /**
     * Each page is the inflated image view itself, so isViewFromObject compares the page view with
     * the object returned by instantiateItem.
     */
    class ImagePagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        private View primaryView;

        GoodsDetailRes goodsDetail;

        final GoodsFormatFragment fragment = GoodsFormatFragment.this;

        public ImagePagerAdapter(GoodsDetailRes goodsDetail) {
            super();
            inflater = LayoutInflater.from(getActivity());
            this.goodsDetail = goodsDetail;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((BesttoneImageView) ((View) object).findViewById(R.id.image)).recycle();
            container.removeView((View) object);
        }

        /**
         * Inflates a page, loads the image for this position with the "_500x500" suffix, and
         * passes the loading indicator to the image listener.
         */
        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            View imageLayout = inflater.inflate(
                    R.layout.item_goods_detail_pager_image, view, false);
            assert imageLayout != null;

            final BesttoneImageView imageView = (BesttoneImageView) imageLayout
                    .findViewById(R.id.image);
            final ImageView loading = (ImageView) imageLayout
                    .findViewById(R.id.loading);

            imageView.setOnClickListener(new ImageClickListener(this, position));
               imageLoader.displayImage(
                       AppConfig.IMAGE_BASE_URL
                       + goodsDetail.getGoodsImages().get(position)
                               + "_500x500", imageView,
                       AppUtils.bigImageOptions,
                       new GoodsFormatImageListener(this, loading, imageView));

            // Adds the page to the fragment's viewPager field at index 0.
            viewPager.addView(imageLayout, 0);
            return imageLayout;

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public int getCount() {
            // One page per goods image; this count also matches the number of indicator dots built
            // in showGoodsDetail.
            return goodsDetail.getGoodsImages().size();
        }

        /**
         * Records the page the pager currently treats as primary so getPrimaryItem can return it.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position,
                Object object) {
            super.setPrimaryItem(container, position, object);
            primaryView = (View) object;
        }

        public View getPrimaryItem() {
            return primaryView;
        }
        
    }
    
    // 更新SKU属性值显示
    public void updateSkuText() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < skuProperties.size(); i++) {
            for (int j = 0; j < skuProperties.get(i).getListSkuValues().size(); j++) {
                if (skuProperties.get(i).getListSkuValues().get(j).isSelector()) {
                    sb.append(skuProperties.get(i).getListSkuValues().get(j).getDisplayName()).append("，");
                }
            }
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
 
        formatSelectText.setText(sb.toString());
    }

    /**
     * Recycles page images, removes the pager's views, then clears the pager, adapter and detail
     * references.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (imagePagerAdapter != null) {
            int pagerCount = imagePagerAdapter.getCount();
            // Walks indexes up to the page count, but the pager holds only the pages kept alive,
            // so getChildAt may return null; the null check skips those.
            for (int i = 0; i < pagerCount; i++) {
                View pageview = viewPager.getChildAt(i);
                if (pageview != null) {
                    BesttoneImageView imageView = (BesttoneImageView) pageview
                            .findViewById(R.id.image);
                    imageView.recycle();
                }
            }
        }
        if (viewPager != null) {
            viewPager.removeAllViews();
            viewPager = null;
        }

        adapter = null;
        goodsDetail = null;
    }

    /**
     * Casts the host to SkuPropertyView, so a host activity that does not implement it throws
     * ClassCastException here.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (SkuPropertyView) activity;
    }

}
