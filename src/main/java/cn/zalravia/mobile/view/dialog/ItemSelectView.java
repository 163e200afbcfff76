/*
 * Bottom popup for picking a goods item's SKU values and quantity, then adding it to the cart or
 * starting an order. bindGoods fills the header and builds one GoodsPropertyView row per property.
 * Once every property has a value, it asks the server for that SKU's price and stock;
 * onValueSelected repeats this check as rows change. The click listeners and callbacks share this
 * object's package-private state (activity, numberInput, skuSelected, stock, price, mode). Every
 * submit path ends in submitOrder, which builds the goods record and either posts a cart request
 * or opens an order screen chosen by mode.
 */
package cn.zalravia.mobile.view.dialog;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.activity.order.CommitAcrossBorderActivity;
import cn.zalravia.mobile.activity.order.CommitBuyNowActivity;
import cn.zalravia.mobile.activity.order.CommitOrderSelfActivity;
import cn.zalravia.mobile.activity.user.RealNameActivity;
import cn.zalravia.mobile.chat2.UserInfo2;
import cn.zalravia.mobile.common.AddIncarRes;
import cn.zalravia.mobile.common.GoodsDetailRes;
import cn.zalravia.mobile.common.GoodsInfoCommit;
import cn.zalravia.mobile.common.GoodsPropertyRes;
import cn.zalravia.mobile.common.OrderInfoCommit;
import cn.zalravia.mobile.common.ShopInfo;
import cn.zalravia.mobile.common.SkuProperty;
import cn.zalravia.mobile.common.SkuRes;
import cn.zalravia.mobile.common.SkuValues;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.util.ScreenUtils;
import cn.zalravia.mobile.view.GoodsPropertyView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemSelectView extends PopupWindow implements GoodsPropertyView.OnPropertySelectListener {

    /**
     * Owning activity; listeners and callbacks use it for resources, toasts, the loading
     * indicator, login and starting order screens.
     */
    BaseActivity activity;
    private View contentView;
    private ImageView goodsImageView;
    private View closeButton;
    TextView priceView;
    TextView submitButton;
    private View reduceButton;
    private View increaseButton;
    /**
     * Quantity kept as text, so every reader trims and parses it; submitOrder turns empty text
     * into "1".
     */
    EditText numberInput;

    LinearLayout propertyContainer;

    private String skuCode;

    /**
     * One slot per property row, in row order; a null slot means that property has no value yet.
     * It stays null until bindGoods or PropertyLoadCallback sizes it.
     */
    SkuValues[] selectedValues;
    /**
     * True only when every slot in selectedValues is filled or there are no properties; the submit
     * buttons refuse to proceed while false.
     */
    boolean skuSelected;
    GoodsPropertyRes goodsPropertyRes;

    /**
     * Stays -1 until setAddressType is called; it is copied into buy-now orders.
     */
    private int addressType = -1;

    /**
     * -1 means no SKU price has arrived yet, so submitOrder falls back to the goods detail price.
     */
    double price = -1;
    /**
     * Upper bound for IncreaseClickListener and for submitOrder's check. bindGoods takes it from
     * the goods detail, and SkuLoadCallback replaces it with the chosen SKU's stock.
     */
    int stock;

    TextView stockView;

    public interface OnItemSelectedListener {
        public void onAddCart(int count);
    }

    public static final int MODE_CART = 0;// 加入购物车
    public static final int MODE_PRESALE = 1;
    public static final int MODE_GROUP_BUY = 2;
    public static final int MODE_SELF_PICKUP = 3;// 自取
    public static final int MODE_FLASH_SALE = 4;// 限时抢购
    public static final int MODE_BUY_NOW = 5;
    public static final int MODE_OUT_OF_STOCK = 6;
    public static final int MODE_OTHER = 7;
    public static final int MODE_NOT_LOGGED_IN = 8;
    public static final int MODE_CONFIRM_BUY_NOW = 9;
    public static final int MODE_CROSS_BORDER = 10;// 进口商品

    /**
     * 0 (MODE_CART) until updateMode is called; BuyButtonClickListener and submitOrder both branch
     * on it.
     */
    int mode;

    /**
     * Flash-sale quantity cap checked by BuyButtonClickListener; 0 or less means no cap.
     */
    private int purchaseLimit = 1;// 限购数量

    public int getPurchaseLimit() {
        return purchaseLimit;
    }

    public void setPurchaseLimit(int purchaseLimit) {
        this.purchaseLimit = purchaseLimit;
    }

    private GoodsDetailRes goodsDetail;
    private OnItemSelectedListener addCartListener;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    private String storeId;

    /**
     * Sent as goodsInfoId in property and SKU requests, and as goodsId in cart requests and order
     * records.
     */
    private String goodsId;

    public ItemSelectView(BaseActivity activity, String goodsId) {
        super(activity);

        this.activity = activity;
        this.goodsId = goodsId;

        // Focusable and outside-touchable together let the popup take input and close on a touch
        // outside it.
        setBackgroundDrawable(new ColorDrawable(0xffffff));
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);

        // createContentView assigns every view field, so it must run before bindGoods, updateMode
        // or any listener uses them.
        setContentView(createContentView());

        setAnimationStyle(R.style.anim_menu_bottombar);
    }

    /**
     * Fills the popup for one goods item; data and propertyList must be non-null. With no
     * properties, submission is enabled at once. Otherwise each property's pre-marked value
     * (isSelector) seeds its slot. If every property has one, the value ids are joined and sent to
     * loadSkuInfo; for example, ids 12 and 34 give "12_34". num becomes the initial quantity text.
     */
    public void bindGoods(GoodsDetailRes data, List<SkuProperty> propertyList, String num) {
        goodsDetail = data;
        // The goods-level stock applies until a SKU reply replaces it.
        stock = goodsDetail.getStock();

        // 动态添加通用规格选择项
        propertyContainer.removeAllViews();
        if (propertyList.size() == 0) {
            skuSelected = true;
            submitButton.setEnabled(true);
        } else {
            skuSelected = true;
            submitButton.setEnabled(true);

            selectedValues = new SkuValues[propertyList.size()];
            for (int i = 0; i < propertyList.size(); i++) {
                SkuProperty property = propertyList.get(i);

                GoodsPropertyView propertyView = new GoodsPropertyView(activity);
                propertyView.setProperty(property);
                propertyView.setPosition(i);
                propertyView.setOnGoodsPropertySelect(ItemSelectView.this);
                propertyContainer.addView(propertyView);

                // If several values of one property are marked, the last one wins.
                for (int j = 0; j < property.getListSkuValues().size(); j++) {
                    if (property.getListSkuValues().get(j).isSelector()) {
                        selectedValues[i] = property.getListSkuValues().get(j);
                    }
                }
            }
            StringBuffer strb = new StringBuffer();
            for (int i = 0; i < selectedValues.length; i++) {
                // The first empty slot stops the join and leaves the submit button disabled.
                if (selectedValues[i] == null) {
                    skuSelected = false;
                    break;
                }
                strb.append(selectedValues[i].getValueId() + "_");
            }

            submitButton.setEnabled(skuSelected);
            if (skuSelected) {
                // Drops the trailing "_", so the request gets "12_34" rather than "12_34_".
                strb.deleteCharAt(strb.length() - 1);
                loadSkuInfo(goodsId, strb.toString());
            }
        }
        numberInput.setText(num);
        updateHeader();
    }

    /**
     * Records the mode and switches between the single submit button and the mode_nothing layout.
     * Presale, cart and the remaining modes relabel and restyle the submit button. Confirm-buy-now
     * shows the submit button only when a store id is set. Self pickup shows the mode_nothing
     * layout but hides its add-to-cart view. Cross-border shows the submit button and keeps its
     * current label and background.
     */
    public void updateMode(int i) {
        mode = i;

        // 修改按钮名字和背景
        if (mode == MODE_PRESALE) {
            contentView.findViewById(R.id.info_update_add_textview).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.mode_nothing_layout).setVisibility(View.GONE);
            submitButton.setText(activity.getResources().getString(R.string.goods_detail_text13));
            submitButton.setBackgroundResource(R.drawable.button_selector);
        } else if (mode == MODE_CART) { // 加入购物车
            contentView.findViewById(R.id.info_update_add_textview).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.mode_nothing_layout).setVisibility(View.GONE);
            submitButton.setText(activity.getResources().getString(R.string.goods_detail_text14));
            submitButton.setBackgroundResource(R.drawable.button_selector_yellow);
        } else if(mode == MODE_CONFIRM_BUY_NOW){
            if(getStoreId() != null){
                contentView.findViewById(R.id.info_update_add_textview).setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.mode_nothing_layout).setVisibility(View.GONE);
            }else{
                contentView.findViewById(R.id.info_update_add_textview).setVisibility(View.GONE);
                contentView.findViewById(R.id.mode_nothing_layout).setVisibility(View.VISIBLE);
            }
        } else if (mode == MODE_SELF_PICKUP) { // 到店自取
            contentView.findViewById(R.id.info_update_add_textview).setVisibility(View.GONE);
            contentView.findViewById(R.id.mode_nothing_layout).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.mode_nothing_layout_add_car).setVisibility(View.GONE);
        } else if (mode == MODE_CROSS_BORDER) { //进口商品
            contentView.findViewById(R.id.info_update_add_textview).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.mode_nothing_layout).setVisibility(View.GONE);
        } else {
            contentView.findViewById(R.id.info_update_add_textview).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.mode_nothing_layout).setVisibility(View.GONE);
            submitButton.setText(activity.getResources().getString(R.string.goods_detail_text15));
            submitButton.setBackgroundResource(R.drawable.button_selector_yellow);
        }

    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public int getAddressType() {
        return addressType;
    }

    public void setAddressType(int addressType) {
        this.addressType = addressType;
    }

    private View createContentView() {
        // Inflates the layout, caches its views and wires each button to its listener. The submit
        // button starts disabled until a SKU choice is complete.
        contentView = LayoutInflater.from(activity).inflate(R.layout.pop_goodchooseinfo, null);
        goodsImageView = (ImageView) contentView.findViewById(R.id.info_iv);
        closeButton = contentView.findViewById(R.id.info_close);
        priceView = (TextView) contentView.findViewById(R.id.info_price);
        submitButton = (TextView) contentView.findViewById(R.id.info_update_add_textview);
        propertyContainer = (LinearLayout) contentView.findViewById(R.id.info_properties);

        // Pins the panel to the bottom at two thirds of the screen height; a 1920-pixel screen
        // gives 1280.
        android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(activity) * 2 / 3);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentView.findViewById(R.id.info_parent).setLayoutParams(params);

        reduceButton = contentView.findViewById(R.id.info_reduce);
        numberInput = (EditText) contentView.findViewById(R.id.info_num);
        increaseButton = contentView.findViewById(R.id.info_pluse);
        stockView = (TextView) contentView.findViewById(R.id.info_stock);

        submitButton.setEnabled(false);
        submitButton.setOnClickListener(new BuyButtonClickListener(this));

        contentView.findViewById(R.id.mode_nothing_layout_add_car).setOnClickListener(new AddCartClickListener(this));

        contentView.findViewById(R.id.mode_nothing_layout_buy_now).setOnClickListener(new BuyNowClickListener(this));

        reduceButton.setOnClickListener(new ReduceClickListener(this));

        increaseButton.setOnClickListener(new IncreaseClickListener(this));

        closeButton.setOnClickListener(new DismissClickListener(this));

        return contentView;
    }

    private void loadProperties(String goodsInfoId) {
        // Cleared first so no button submits while the reply is pending; PropertyLoadCallback
        // rebuilds the rows and decides when submission is allowed.
        skuSelected = false;

        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "goods.get.properties.values");
        params.put("goodsInfoId", goodsInfoId + "");

        HttpClient2.getSigned(AppConfig.API_ROUTER_URL, params, new PropertyLoadCallback(this, GoodsPropertyRes.class));
    }

    /**
     * 加入购物车
     *
     * @param goodsId
     */
    private void addToCart(String userId, String goodsId, String unitPrice, String goodsCount, String skuCode) {
        // Posts a mall.cart.add request; getUserSession() must be non-null, which submitOrder
        // checks first. The loading indicator shown here is cleared by AddCartCallback on both
        // success and failure. AddCartCallback reports goodsCount to the listener.
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "mall.cart.add");
        params.put("userId", userId);
        params.put("sessionId", activity.getApp().getUserSession().getSessionId());
        params.put("goodsId", goodsId);
        params.put("unitPrice", unitPrice);
        params.put("goodsCount", goodsCount);
        params.put("skuCode", AppUtils.urlEncode(skuCode));
        activity.showLoading();

        HttpClient2.post(AppConfig.API_ROUTER_URL, params, new AddCartCallback(this, AddIncarRes.class, goodsCount));
    }

    /**
     * Called by a GoodsPropertyView when its value changes; position is the row index given
     * through setPosition, and null clears that slot. selectedValues must already be sized by
     * bindGoods or PropertyLoadCallback. Every slot is rechecked. Once all are filled, the ids are
     * joined with "_" (e.g. "12_34") and that SKU's price and stock are loaded. Otherwise
     * submission is disabled.
     */
    @Override
    public void onValueSelected(int position, SkuValues values) {
        Log.e("============", "selectValue call back");
        if (values == null) {
            selectedValues[position] = null;
        } else {
            selectedValues[position] = values;
        }

        skuSelected = true;

        StringBuffer strb = new StringBuffer();
        for (int i = 0; i < selectedValues.length; i++) {
            SkuValues v = selectedValues[i];
            if (v == null) {
                Log.e("=====", i + "");
                skuSelected = false;
                break;
            }

            strb.append(v.getValueId() + "_");
        }

        if (skuSelected) {
            strb.deleteCharAt(strb.length() - 1);
            loadSkuInfo(goodsId, strb.toString());
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    private void loadSkuInfo(String goodsInfoId, String valueIds) {
        // Requests price and stock for the joined value ids; SkuLoadCallback writes the reply into
        // stock, price and their text views.
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "goods.get.sku");
        params.put("goodsInfoId", goodsInfoId + "");
        params.put("valueIds", valueIds + "");

        HttpClient2.getSigned(AppConfig.API_ROUTER_URL, params, new SkuLoadCallback(this, SkuRes.class));
    }

    /**
     * Shared end point of every submit button. Without a session it closes the popup and goes to
     * login. Otherwise empty quantity text becomes "1" and a quantity above stock is rejected with
     * a toast. It then builds a GoodsInfoCommit and either adds it to the cart or wraps it with
     * its shop in an OrderInfoCommit.Info. In the second case it opens the order screen for the
     * current mode, with commit passed as "extra_obj".
     */
    void submitOrder(OrderInfoCommit commit) {
        if (activity.getApp().getUserSession() == null) {
            dismiss();
            AppUtils.redirectToLogin(activity);
        } else {
            UserInfo2 user = activity.getApp().getUserSession();
            String num = numberInput.getText().toString().trim();
            if (TextUtils.isEmpty(num.trim())) {
                numberInput.setText("1");// 设置默认值
                num = "1";
            } else {
                // Example: with stock 3, input "4" stops here with a toast, while "3" continues.
                if (Integer.parseInt(num) > stock) {
                    AppUtils.showToast(activity, activity.getResources().getString(R.string.goods_detail_text24));
                    return;
                }
            }

            GoodsInfoCommit goods = new GoodsInfoCommit();
            goods.setBuyNum(num);
            goods.setGoodsId(goodsId);
            // getGoodsImages() must be non-null; the first image, if there is one, becomes the
            // order thumbnail.
            List<String> images = goodsDetail.getGoodsImages();
            if (images.size() > 0) {
                goods.setGoodsImageUrl(images.get(0));
            }

            goods.setGoodsName(goodsDetail.getName());
            // Uses the goods detail price only when no SKU reply has set one; the parsed value is
            // then kept for later submissions.
            if (price == -1) {
                price = Double.parseDouble(goodsDetail.getPrice());
            }

            goods.setGoodsPrice(price + "");

            String skuCode = "";
            // Builds two strings from the same slots, such as "Red,XL" for display and
            // "12-Red_34-XL" for the SKU code. Every slot must be non-null here, which the
            // skuSelected checks in the click listeners ensure.
            if (selectedValues != null && selectedValues.length != 0) {
                StringBuffer strb = new StringBuffer();
                StringBuffer skuSb = new StringBuffer();
                for (SkuValues value : selectedValues) {
                    strb.append(value.getDisplayName() + ",");
                    skuSb.append(value.getValueId() + "-" + value.getDisplayName() + "_");
                }

                // deleteCharAt removes each trailing separator; goods without properties keep an
                // empty skuCode.
                skuCode = skuSb.deleteCharAt(skuSb.length() - 1).toString();
                goods.setSkuDesc(strb.deleteCharAt(strb.length() - 1).toString());
                goods.setSkuCode(skuCode);
            }

            if (getStoreId() != null) {
                commit.setStoreId(getStoreId());
            }

            // Cart mode only sends the request and leaves the popup open; AddCartCallback closes
            // it on success.
            if (mode == MODE_CART) {
                // 加入购物车
                addToCart(user.getUserId(), goodsId, "" + price, num, skuCode);
            } else if (mode == MODE_SELF_PICKUP) {// 到店自取
                Log.e("============to commitorder", "CommitOrderSelfActivity");
                // Self pickup: one Info holding the shop and this goods record opens
                // CommitOrderSelfActivity. Errors while starting it are only printed.
                OrderInfoCommit.Info info = new OrderInfoCommit.Info();

                ShopInfo shopInfo = new ShopInfo();
                shopInfo.setShopId(goodsDetail.getShopId() + "");
                shopInfo.setShopName(goodsDetail.getShopName());
                info.setShopInfo(shopInfo);

                info.setShopInfo(shopInfo);
                info.getGoodsList().add(goods);

                commit.getOrderInfo().add(info);

                try {
                    Intent orderIntent = new Intent(activity, CommitOrderSelfActivity.class);
                    orderIntent.putExtra("extra_obj", commit);
                    activity.startActivity(orderIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (mode == MODE_CROSS_BORDER) {   //进口商品购买
                //判断用户是否已经实名
                if (activity.getApp().getUserSession().getKjgRegisterStatus() == 0) {
                    //前去实名认证
                    dismiss();
                    // When getKjgRegisterStatus() is 0, the already dismissed popup leads to
                    // RealNameActivity instead of an order.
                    Intent intent = new Intent(activity,RealNameActivity.class);
                    activity.startActivity(intent);
                } else {
                    // Otherwise the same shop-and-goods Info opens CommitAcrossBorderActivity.
                    OrderInfoCommit.Info info = new OrderInfoCommit.Info();
                    ShopInfo shopInfo = new ShopInfo();
                    shopInfo.setShopId(goodsDetail.getShopId() + "");
                    shopInfo.setShopName(goodsDetail.getShopName());
                    info.setShopInfo(shopInfo);

                    info.setShopInfo(shopInfo);
                    info.getGoodsList().add(goods);

                    commit.getOrderInfo().add(info);

                    try {
                        Intent orderIntent = new Intent(activity, CommitAcrossBorderActivity.class);
                        orderIntent.putExtra("extra_obj", commit);
                        activity.startActivity(orderIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Log.e("============to commitorder", "CommitBuyNowActivity");
                // Every other mode, including presale, group buy, flash sale and buy now, opens
                // CommitBuyNowActivity; the popup is not dismissed on these order paths.
                OrderInfoCommit.Info info = new OrderInfoCommit.Info();
                ShopInfo shopInfo = new ShopInfo();
                shopInfo.setShopId(goodsDetail.getShopId() + "");
                shopInfo.setShopName(goodsDetail.getShopName());
                info.setShopInfo(shopInfo);

                info.setShopInfo(shopInfo);
                info.getGoodsList().add(goods);

                commit.getOrderInfo().add(info);

                try {
                    Intent orderIntent = new Intent(activity, CommitBuyNowActivity.class);
                    orderIntent.putExtra("extra_obj", commit);
                    activity.startActivity(orderIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void updateHeader() {
        // Shows the goods-level image, price and stock; getGoodsImage() must be non-null.
        // SkuLoadCallback later overwrites the price and stock text with the chosen SKU's values.
        ImageLoader.getInstance().displayImage(AppConfig.IMAGE_BASE_URL + goodsDetail.getGoodsImage().getImg1() + "", goodsImageView);
        priceView.setText(goodsDetail.getPrice() + "");

        stockView.setText("(" + activity.getResources().getString(R.string.goods_detail_text25)
                + goodsDetail.getStock() + activity.getResources().getString(R.string.goods_detail_text23) + ")");
    }

    /**
     * Read by AddCartCallback after a successful cart request.
     */
    public OnItemSelectedListener getAddCartListener() {
        return addCartListener;
    }

    public void setAddCartListener(OnItemSelectedListener addCartListener) {
        this.addCartListener = addCartListener;
    }
}
