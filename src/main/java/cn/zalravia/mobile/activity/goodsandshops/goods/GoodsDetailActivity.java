/*
 * Shows one product as a three-page pager (specification, detail, comments) and handles the
 * bottom-bar actions: add to cart, buy now, chat, open shop, home, cart and collect. Product state
 * reaches the activity through the SkuPropertyView callbacks: onGoodsDetailLoaded stores
 * goodsDetail, bindEditText supplies the quantity field and showProperties supplies the SKU list.
 * Most actions do nothing until goodsDetail is set, and the cart and buy paths read countEdit, so
 * it must be bound first. Bit 2 of the goods type selects the cross-border flow, and a
 * fromMentioning value other than "-1" selects the self-pickup flow. Server calls go through
 * HttpClient2 with callback objects that hold this activity.
 */
package cn.zalravia.mobile.activity.goodsandshops.goods;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalravia.mobile.util.AppLogger;
import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.activity.MainActivity;
import cn.zalravia.mobile.activity.goodsandshops.shop.ShopDetailsActivity;
import cn.zalravia.mobile.activity.home.ShoppingCartActivity;
import cn.zalravia.mobile.activity.order.CommitAcrossBorderActivity;
import cn.zalravia.mobile.activity.order.CommitBuyNowActivity;
import cn.zalravia.mobile.activity.order.CommitOrderSelfActivity;
import cn.zalravia.mobile.activity.user.RealNameActivity;
import cn.zalravia.mobile.adapter.CouponPagerAdapter;
import cn.zalravia.mobile.chat.ChatUtils;
import cn.zalravia.mobile.common.AddIncarRes;
import cn.zalravia.mobile.common.CollectGoodsResponse;
import cn.zalravia.mobile.common.GoodsDetailRes;
import cn.zalravia.mobile.common.GoodsInfoCommit;
import cn.zalravia.mobile.common.NewGroupDetailResponse;
import cn.zalravia.mobile.common.OrderInfoCommit;
import cn.zalravia.mobile.common.RobyRes;
import cn.zalravia.mobile.common.ShopCarCountResponse;
import cn.zalravia.mobile.common.ShopInfo;
import cn.zalravia.mobile.common.SkuProperty;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.view.BesttonViewPageScollor;
import cn.zalravia.mobile.view.dialog.ItemSelectView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener, SkuPropertyView {

    /**
     * Page indexes match the order in initFragments: 0 is the specification page, 1 the detail
     * page and 2 the comment page.
     */
    public final static int TAB_DETAIL_INDEX = 1;
    public final static int TAB_COMMENT_INDEX = 2;

    /**
     * Custom pager whose swiping is switched on and off by onShowSecondPage and onShowFirstPage.
     */
    public BesttonViewPageScollor viewPager;
    List<Fragment> fragments;
    /**
     * Title that is currently highlighted, kept so the next selection can reset its colour to
     * black.
     */
    private TextView selectedTitle;
    private ImageView underline;

    /**
     * Pixel width of the underline04 drawable, read once in initTitleTabs.
     */
    private int underlineWidth;
    TextView shopCarCount;

    String goodsId;// 商品的ID
    /**
     * Optional intent extra. When non-null it is passed to the popup and the order, and it hides
     * the add-to-cart button.
     */
    private String storeId;
    private ItemSelectView skuPopup;
    private View popupBackground;

    ImageView collectionImage;


    /**
     * Null until bindEditText runs. showBuyPopup, buyNow, addToCart and showPropertiesWithState
     * all read its text.
     */
    private EditText countEdit;


    /**
     * Null until showProperties runs. While it is null the buy and cart popups are not opened.
     */
    private List<SkuProperty> skuProperties;
    /**
     * Page last reported by onPageSelected. onBackPressed uses it to decide between returning to
     * page 0 and leaving.
     */
    private int currentIndex = 0;
    /**
     * Page the underline animation starts from. It is updated on each page change.
     */
    private int lastIndex = 0;

    /**
     * Left margin that centres the underline inside one tab slot, in pixels.
     */
    private int underlineOffset = 0;

    /**
     * Stays null until onGoodsDetailLoaded, so each action that needs product data checks it
     * first.
     */
    private GoodsDetailRes goodsDetail =
            null;

    boolean collected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail_layout);
        // goodsId must be read before initViews, because the SKU popup is constructed with it
        // there.
        goodsId = getIntent().getStringExtra("goodsId");
        storeId = getIntent().getStringExtra("storeId");
        AppLogger.getInstance().d("=====================storeId" + storeId);
        initViews();
        initFragments();
        initTitleTabs();


        // The listener must be created after initTitleTabs: it computes slideOffset once, at
        // construction, from underlineOffset and underlineWidth, and both would still be 0 before
        // that call.
        viewPager.setOnPageChangeListener(new TabPageListener());

        CouponPagerAdapter pagerAdapter = new CouponPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);


        // Cart count and collect status are fetched only for a logged-in user, because both
        // requests read the session's user and session ids.
        if (MallApplication.getInstance().getUserSession() != null) {
            loadCartCount();
            checkCollected();
        }
    }

    private void initViews() {
        collectionImage = (ImageView) findViewById(R.id.collection_imag);
        shopCarCount = (TextView) findViewById(R.id.shop_car_count);
        viewPager = (BesttonViewPageScollor) findViewById(R.id.goods_detail_viewpager);
        // Keeps one page on each side alive, so neighbouring fragments are not rebuilt when the
        // user switches tabs.
        viewPager.setOffscreenPageLimit(1);
        findViewById(R.id.goods_detail_back).setOnClickListener(this);

        findViewById(R.id.shop_car_layout).setOnClickListener(this);
        findViewById(R.id.home_layout).setOnClickListener(this);
        findViewById(R.id.detail_incar).setOnClickListener(this);
        findViewById(R.id.detail_buy).setOnClickListener(this);
        findViewById(R.id.chat_layout).setOnClickListener(this);
        findViewById(R.id.shop_layout).setOnClickListener(this);
        // The collect button has its own listener object, not this activity's onClick switch.
        findViewById(R.id.collection_layout).setOnClickListener(new CollectClickListener(this));

        popupBackground = findViewById(R.id.bg_popu);
        // One popup instance is reused for every buy and cart action. Its mode and bound goods are
        // reset each time before it is shown.
        skuPopup = new ItemSelectView(this, goodsId);
        skuPopup.setAddCartListener(new DetailMenuListener(this));
        skuPopup.setOnDismissListener(new DismissRefreshListener(this));
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(createFormatFragment(goodsId));
        fragments.add(createDetailFragment(goodsId));
        fragments.add(createCommentFragment(goodsId));
    }

    private GoodsFormatFragment createFormatFragment(String goodsId) {
        Bundle args = new Bundle();
        args.putString("goods_id", goodsId);
        GoodsFormatFragment fragment = new GoodsFormatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private DetailFragment createDetailFragment(String goodsId) {
        Bundle args = new Bundle();
        args.putString("goods_id", goodsId);
        DetailFragment fragment = new DetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private GoodsCommentFragment createCommentFragment(String goodsId) {
        Bundle args = new Bundle();
        args.putString("goods_id", goodsId);
        GoodsCommentFragment fragment = new GoodsCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }


    private void initTitleTabs() {
        findViewById(R.id.goodsdetail_title01).setOnClickListener(new TabClickListener(0));
        findViewById(R.id.goodsdetail_title02).setOnClickListener(new TabClickListener(TAB_DETAIL_INDEX));
        findViewById(R.id.goodsdetail_title03).setOnClickListener(new TabClickListener(TAB_COMMENT_INDEX));

        underline = (ImageView) findViewById(R.id.goodsdetail_title_underline_imageview);

        // The bitmap is decoded only to read its width.
        underlineWidth = BitmapFactory.decodeResource(getResources(), R.drawable.underline04).getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Each tab slot is a sixth of the screen width. For example, with a 1080 px screen and a
        // 60 px underline, the slot is 1080/2/3 = 180 and the offset is (180 - 60)/2 = 60, using
        // integer division.
        underlineOffset = ((dm.widthPixels / 2 / 3) - underlineWidth) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(underlineOffset, 0);
        underline.setImageMatrix(matrix);

        TextView titleTextView = (TextView) findViewById(R.id.goodsdetail_title01);
        // The first tab starts highlighted, matching the pager's initial page 0.
        titleTextView.setTextColor(getResources().getColor(R.color.order_list_title_color));
        selectedTitle = titleTextView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shop_layout: {
                // A shop id of 0 or less means there is no shop to open, so the tap is ignored.
                if (goodsDetail != null && goodsDetail.getShopId() > 0) {
                    Intent intent = new Intent(this, ShopDetailsActivity.class);
                    intent.putExtra(AppConfig.SHOP_ID_KEY, "" + goodsDetail.getShopId());
                    intent.putExtra(AppConfig.SHOP_NAME_KEY, goodsDetail.getShopName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
            break;
            case R.id.chat_layout: {
                if (goodsDetail != null) {
                    // When the shop name is empty, the merchant name is used for the chat title.
                    String shopName = TextUtils.isEmpty(goodsDetail.getShopName()) ? goodsDetail.getMerchantName() : goodsDetail.getShopName();
                    ChatUtils.requestChildMerchants(this, goodsDetail.getMerchantId(), shopName, goodsDetail.getShopLogo(), goodsDetail, null);
                }
            }
            break;
            case R.id.detail_incar: {
                if (goodsDetail != null) {
                    // SKU products open the popup so a specification can be chosen. Other products
                    // add to the cart directly, but only after a login check.
                    if (goodsDetail.isSupportSku()) {
                        showIncarPopup(view);
                    } else {
                        MallApplication app = getApp();
                        if (app.getUserSession() == null) {
                            goToLogin();
                        } else {
                            addToCart();
                        }
                    }
                }
            }
            break;
            case R.id.detail_buy: {
                if (goodsDetail != null) {
                    // Same split as the cart button: SKU products go through the popup, others go
                    // straight to buyNow once the user is logged in.
                    if (goodsDetail.isSupportSku()) {
                        showBuyPopup(view);
                    } else {
                        MallApplication app = getApp();
                        if (app.getUserSession() == null) {
                            goToLogin();
                        } else {
                            buyNow();
                        }
                    }
                }
            }
            break;
            case R.id.shop_car_layout: {
                MallApplication app = (MallApplication) getApplication();
                if (app.getUserSession() == null) {
                    goToLogin();
                } else {
                    startActivity(new Intent(this, ShoppingCartActivity.class));
                }
            }
            break;
            case R.id.goods_detail_back: {

                // When no MainActivity is running, one is started on page 0 before this screen
                // finishes, so the main screen is shown instead of the app closing.
                if (!AppUtils.isActivityRunning(this, MainActivity.class)) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("extra_pos", 0);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }

            }
            break;
            case R.id.home_layout: {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("extra_pos", 0);
                // CLEAR_TOP brings an existing MainActivity forward and removes the activities
                // stacked above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
            break;
        }
    }


    private void showBuyPopup(View anchor) {
        showPopupBackground();
        if (skuProperties != null) {

            skuPopup.bindGoods(goodsDetail, skuProperties, countEdit.getText().toString());
            // Popup mode comes from the product. Goods type with bit 2 set uses mode 10 plus the
            // address type. Otherwise, fromMentioning other than "-1" uses mode 3 without the
            // address type, and the rest use mode 1 with it. For example, type 6 (binary 110) has
            // the bit and type 5 (binary 101) does not.
            if ((goodsDetail.getGoodsType() & 2) == 2) {
                skuPopup.updateMode(10);
                if(storeId!=null){
                    skuPopup.setStoreId(storeId);
                }
                skuPopup.setAddressType(goodsDetail.getAddressType());
                skuPopup.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
            } else {
                if (!goodsDetail.getFromMentioning().equals("-1")) {
                    skuPopup.updateMode(3);
                    if(storeId!=null){
                        skuPopup.setStoreId(storeId);
                    }
                    skuPopup.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
                } else {
                    skuPopup.updateMode(1);
                    if(storeId!=null){
                        skuPopup.setStoreId(storeId);
                    }
                    skuPopup.setAddressType(goodsDetail.getAddressType());
                    skuPopup.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
                }
            }

        }
    }


    /**
     * Builds a one-shop, one-item order from the current product and quantity, then opens the
     * order screen that matches the product type.
     */
    private void buyNow() {
        OrderInfoCommit orderInfoCommit = new OrderInfoCommit();
        MallApplication app = getApp();
        if (app.getUserSession() == null) {
            AppUtils.redirectToLogin(this);
        } else {
            String goodsCount = countEdit.getText().toString().trim();

            // An explicit "0" is rejected with a toast. An empty field becomes 1, and a count
            // above stock is rejected. For example, with stock 5, an entry of "7" shows text24 and
            // stops.
            if ("0".equals(goodsCount)) {
                AppUtils.showToast(GoodsDetailActivity.this, getResources().getString(R.string.goods_detail_text16));
                return;
            }

            if (TextUtils.isEmpty(goodsCount.trim())) {
                goodsCount = "1";
                countEdit.setText("1");
            } else if (Integer.parseInt(goodsCount) > goodsDetail.getStock()) {
                AppUtils.showToast(GoodsDetailActivity.this, getResources().getString(R.string.goods_detail_text24));
                return;
            }
            GoodsInfoCommit goodsInfoCommit = new GoodsInfoCommit();
            goodsInfoCommit.setBuyNum(goodsCount);
            goodsInfoCommit.setGoodsId(goodsId);
            List<String> goodsImages = goodsDetail.getGoodsImages();
            // Only the first product image goes into the order line.
            if (goodsImages.size() > 0)
                goodsInfoCommit.setGoodsImageUrl(goodsImages.get(0));
            goodsInfoCommit.setGoodsName(goodsDetail.getName());// 商品名称
            goodsInfoCommit.setGoodsPrice(goodsDetail.getPrice());// 商品单价
            // The store id is set on the order only when it came with the intent.
            if(storeId!=null){
                orderInfoCommit.setStoreId(storeId);
            }
            OrderInfoCommit.Info info = new OrderInfoCommit.Info();
            ShopInfo shopInfo = new ShopInfo();
            shopInfo.setShopId("" + goodsDetail.getShopId());
            shopInfo.setShopName(goodsDetail.getShopName());
            info.setShopInfo(shopInfo);
            info.setShopInfo(shopInfo);
            info.getGoodsList().add(goodsInfoCommit);
            orderInfoCommit.getOrderInfo().add(info);

            // For cross-border goods, a user whose kjgRegisterStatus is 0 is sent to
            // RealNameActivity instead, and the built order is not passed on.
            if ((goodsDetail.getGoodsType() & 2) == 2) {
                if (getApp().getUserSession().getKjgRegisterStatus() == 0) {
                    startActivity(new Intent(GoodsDetailActivity.this, RealNameActivity.class));
                } else {
                    try {
                        Intent intent = new Intent(GoodsDetailActivity.this, CommitAcrossBorderActivity.class);
                        intent.putExtra("extra_obj",  orderInfoCommit);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Same fromMentioning test as showBuyPopup: a value other than "-1" opens the
                // self-pickup order screen, and "-1" opens the normal buy-now screen.
                if (!goodsDetail.getFromMentioning().equals("-1")) {
                    try {
                        Intent intent = new Intent(GoodsDetailActivity.this, CommitOrderSelfActivity.class);
                        intent.putExtra("extra_obj",  orderInfoCommit);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Intent intent = new Intent(GoodsDetailActivity.this, CommitBuyNowActivity.class);
                        intent.putExtra("extra_obj",  orderInfoCommit);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }


    private void showIncarPopup(View anchor) {
        if (skuProperties != null) {
            // The cart popup opens only when fromMentioning is "-1". Otherwise a toast (text08) is
            // shown, and no login check happens on this path.
            if (goodsDetail.getFromMentioning().equals("-1")) {
                showPopupBackground();
                skuPopup.bindGoods(goodsDetail, skuProperties, countEdit.getText().toString());
                skuPopup.updateMode(0);
                skuPopup.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
            } else {
                AppUtils.showToast(GoodsDetailActivity.this, getResources().getString(R.string.goods_detail_text08));
            }

        }
    }

    /**
     * Sends the current quantity to the cart service for a product without SKUs, which is why
     * skuCode is an encoded empty string.
     */
    private void addToCart() {
        String goodsCount = countEdit.getText().toString().trim();

        // Same quantity rules as buyNow, except that an explicit "0" is not rejected here.
        if (TextUtils.isEmpty(goodsCount.trim())) {
            goodsCount = "1";
            countEdit.setText("1");
        } else if (Integer.parseInt(goodsCount) > goodsDetail.getStock()) {
            AppUtils.showToast(GoodsDetailActivity.this, getResources().getString(R.string.goods_detail_text24));
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "mall.cart.add");
        params.put("userId", getApp().getUserSession().getUserId());
        params.put("sessionId", getApp().getUserSession().getSessionId());
        params.put("goodsId", goodsId);
        params.put("unitPrice", goodsDetail.getPrice());
        params.put("goodsCount", goodsCount);
        params.put("skuCode", AppUtils.urlEncode(""));
        // The loading indicator is shown before the request. AddToCartCallback receives the
        // AddIncarRes result.
        showLoading();
        HttpClient2.post(AppConfig.API_ROUTER_URL, params, new AddToCartCallback(this, AddIncarRes.class));
    }


    /**
     * Package-private rather than private, so other classes in this package can call it. It shows
     * loading and sends a signed GET.
     */
    final void collectGoods() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "collect.collectGoods");
        params.put("goodsIds", "" + goodsId);
        params.put("userId", MallApplication.getInstance().getUserSession().getUserId());
        params.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
        showLoading();
        HttpClient2.getSigned(AppConfig.API_ROUTER_URL, params, new CollectGoodsCallback(this, CollectGoodsResponse.class));
    }

    /**
     * 检查是否收藏
     */
    private void checkCollected() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "collect.checkCollectGoods");
        params.put("goodsIds", "" + goodsId);
        params.put("userId", MallApplication.getInstance().getUserSession().getUserId());
        params.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
        HttpClient2.getSigned(AppConfig.API_ROUTER_URL, params, new CollectStatusCallback(this, CollectGoodsResponse.class));
    }


    /**
     * The given collect id is sent in the goodsIds parameter, as a POST and without a loading
     * indicator.
     */
    final void cancelCollect(String collectId) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "collect.cancelCollectGoods");
        params.put("userId", MallApplication.getInstance().getUserSession().getUserId());
        params.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
        params.put("goodsIds", collectId);

        HttpClient2.post(AppConfig.API_ROUTER_URL, params, new UncollectCallback(this, CollectGoodsResponse.class));

    }


    /**
     * Unlike the other requests, this one passes the activity to HttpClient2 as a context.
     */
    final void loadCartCount() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "mall.cart.count");
        params.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
        params.put("userId", MallApplication.getInstance().getUserSession().getUserId());

        HttpClient2.getSignedWithContext(this, AppConfig.API_ROUTER_URL, params, new CartCountCallback(this, ShopCarCountResponse.class));
    }


    /**
     * Colours the tapped title and changes page. onPageSelected then recolours it again and
     * records it as selectedTitle.
     */
    private class TabClickListener implements View.OnClickListener {

        private int position;

        public TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (selectedTitle != null)
                selectedTitle.setTextColor(getResources().getColor(R.color.black_color));
            TextView titleTextView = (TextView) v;
            titleTextView.setTextColor(getResources().getColor(R.color.order_list_title_color));
            viewPager.setCurrentItem(position);
        }
    }

    private class TabPageListener implements ViewPager.OnPageChangeListener {

        /**
         * Width of one tab slot, computed once. With the numbers above it is 60*2 + 60 = 180 px.
         */
        int slideOffset = underlineOffset * 2 + underlineWidth;

        public TabPageListener() {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Positions are absolute slot offsets. Moving from page 0 to page 2 animates from 0 to
            // 360 px, and setFillAfter keeps the underline at its end point.
            TranslateAnimation animation = new TranslateAnimation(slideOffset * lastIndex, slideOffset
                    * position, 0, 0);
            lastIndex = position;
            animation.setFillAfter(true);
            animation.setDuration(300);
            underline.startAnimation(animation);

            if (selectedTitle != null)
                selectedTitle.setTextColor(getResources().getColor(R.color.black_color));

            TextView selectedTextView = null;

            // Page indexes map to the three title views in the same order as the fragments.
            if (position == 0) {
                selectedTextView = (TextView) findViewById(R.id.goodsdetail_title01);
            } else if (position == TAB_DETAIL_INDEX) {
                selectedTextView = (TextView) findViewById(R.id.goodsdetail_title02);
            } else if (position == TAB_COMMENT_INDEX) {
                selectedTextView = (TextView) findViewById(R.id.goodsdetail_title03);
            }

            selectedTextView.setTextColor(getResources().getColor(R.color.order_list_title_color));
            selectedTitle = selectedTextView;
            currentIndex = position;

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    public void onBackPressed() {
        // On the detail or comment page, back returns to page 0 instead of leaving.
        if (currentIndex != 0) {
            viewPager.setCurrentItem(0);
        } else {

            if (!AppUtils.isActivityRunning(this, MainActivity.class)) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("extra_pos", 0);
                startActivity(intent);
                finish();
            } else {
                // The main screen is already running, so the default back behaviour is enough.
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onShowSecondPage() {
        // Swapping the middle title layouts goes together with enabling swiping, so tabs can be
        // swiped only in second-page mode.
        findViewById(R.id.goods_detail_title_midd_layout01).setVisibility(View.GONE);
        findViewById(R.id.goods_detail_title_midd_layout02).setVisibility(View.VISIBLE);
        viewPager.setScrollble(true);
    }


    @Override
    public void onShowFirstPage() {
        findViewById(R.id.goods_detail_title_midd_layout01).setVisibility(View.VISIBLE);
        findViewById(R.id.goods_detail_title_midd_layout02).setVisibility(View.GONE);
        // Reverses onShowSecondPage and turns swiping off again.
        viewPager.setScrollble(false);
    }

    @Override
    public void showCommentPage() {
        // Jumps straight to the comment page. onPageSelected then moves the underline and the
        // highlight.
        viewPager.setCurrentItem(TAB_COMMENT_INDEX);
    }

    @Override
    public void onGoodsDetailLoaded(GoodsDetailRes goodsDetail) {
        this.goodsDetail = goodsDetail;
        // Add to cart is hidden for cross-border goods and for store-bound visits, and shown in
        // every other case.
        if ((goodsDetail.getGoodsType() & 2) == 2) {
            findViewById(R.id.detail_incar).setVisibility(View.GONE);
        } else if(storeId!=null){
            findViewById(R.id.detail_incar).setVisibility(View.GONE);
        }else{
            findViewById(R.id.detail_incar).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onRobyLoaded(RobyRes roby) {

    }


    @Override
    public void onStatusChanged(boolean collected) {


    }

    @Override
    public void hideIncarButton() {
        // Hides add to cart at the caller's request, whatever the goods type.
        findViewById(R.id.detail_incar).setVisibility(View.GONE);
    }


    @Override
    public void onPause() {
        super.onPause();
        // A popup still showing is dismissed when the activity pauses.
        if (skuPopup.isShowing())
            skuPopup.dismiss();
    }


    @Override
    public void showPopupBackground() {
        // Dimming view placed behind the SKU popup. Each popup opening shows it first.
        popupBackground.setVisibility(View.VISIBLE);

    }

    @Override
    public void hidePopupBackground() {
        popupBackground.setVisibility(View.GONE);
    }

    @Override
    public void onGroupDetailLoaded(NewGroupDetailResponse response) {

    }

    @Override
    public void bindEditText(EditText countEditText) {
        // The quantity field belongs to the caller. Its current text is used as the initial popup
        // count and as the order quantity.
        this.countEdit = countEditText;
    }

    @Override
    public void showPropertiesWithState(List<SkuProperty> skuList, boolean limitPurchase) {
        // Opens the popup anchored to the pager. Cross-border goods use mode 10 as in
        // showBuyPopup. Other goods use mode 3 when limitPurchase is true and mode 9 when it is
        // false. The given list is not saved to skuProperties.
        if (goodsDetail != null) {
            showPopupBackground();
            if ((goodsDetail.getGoodsType() & 2) == 2) {

                skuPopup.bindGoods(goodsDetail, skuList, countEdit.getText().toString());
                skuPopup.updateMode(10);
                if(storeId!=null){
                    skuPopup.setStoreId(storeId);
                }
                skuPopup.setAddressType(goodsDetail.getAddressType());
                skuPopup.showAtLocation(viewPager, Gravity.NO_GRAVITY, 0, 0);
            } else {
                skuPopup.bindGoods(goodsDetail, skuList, countEdit.getText().toString());
                if (limitPurchase) {
                    skuPopup.updateMode(3);
                } else {
                    skuPopup.updateMode(9);
                }
                if(storeId!=null){
                    skuPopup.setStoreId(storeId);
                }
                skuPopup.setAddressType(goodsDetail.getAddressType());
                skuPopup.showAtLocation(viewPager, Gravity.NO_GRAVITY, 0, 0);
            }
        }
    }

    @Override
    public void showProperties(List<SkuProperty> skuList) {
        // Only stores the list. The popups use it later, when the cart or buy button is tapped.
        this.skuProperties = skuList;
    }
}
