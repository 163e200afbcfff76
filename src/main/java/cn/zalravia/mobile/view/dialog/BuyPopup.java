/*
 * Shows a bottom sheet where the shopper picks a SKU and a quantity, then turns the choice into an
 * OrderInfoCommit and opens an order screen. The plus, minus, buy and close listeners in this
 * package read and write numberText, stock, canBuy and activity directly, so these fields are
 * shared state. The caller builds the popup with its SKU list and must call setGoodsDetail before
 * a buy can go through. The activity id, type, store and gift or pickup lists must also be set
 * beforehand, because submitOrder reads them at click time. Choosing a SKU replaces the
 * goods-level stock and enables the buy button.
 */
package cn.zalravia.mobile.view.dialog;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.activity.order.CommitActionBuyActivity;
import cn.zalravia.mobile.activity.order.CommitActionSelfActivity;
import cn.zalravia.mobile.activity.order.CommitBuyGiftsActivity;
import cn.zalravia.mobile.activity.order.CommitBuyGiftsSelfActivity;
import cn.zalravia.mobile.activity.order.CommitGroupBuyActivity;
import cn.zalravia.mobile.activity.order.CommitKillBuyActivity;
import cn.zalravia.mobile.common.CommitSelfFindPriceResponse.SelfAdress;
import cn.zalravia.mobile.common.FreeGoods;
import cn.zalravia.mobile.common.GoodsDetailRes;
import cn.zalravia.mobile.common.GoodsInfoCommit;
import cn.zalravia.mobile.common.OrderInfoCommit;
import cn.zalravia.mobile.common.RobyRes.SkuVO;
import cn.zalravia.mobile.common.ShopInfo;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.util.ScreenUtils;
import cn.zalravia.mobile.view.RobPropertyView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Implementing the property callback lets RobPropertyView report selections to onPropertySelected.
 */
public class BuyPopup extends PopupWindow implements RobPropertyView.PropertySelectCallback {

    /**
     * The listeners use this activity for toasts, string resources, the login redirect and
     * starting the order screen.
     */
    BaseActivity activity;

    private ImageView image;

    /**
     * Whether the purchase button should be enabled.
     */
    boolean canBuy = false;

    private TextView price;

    private View closeButton;

    private TextView buyButton;

    private LinearLayout propertiesLayout;

    private View reduceButton;

    /**
     * number textview.
     * 
     */
    TextView numberText;

    private View plusButton;

    private TextView stockText;

    /**
     * A null or empty list means there is no property choice and buying is allowed at once.
     */
    private List<SkuVO> skuList;

    /**
     * Stays null until a SKU is chosen, and goes back to null when the selection is cleared.
     */
    private SkuVO selectedSku;

    /**
     * BuyClickListener compares the entered quantity against this value. It defaults to one unit
     * per order, and zero or less turns the check off.
     */
    private int purchaseLimit = 1;

    /**
     * Must hold a decimal number, since submitOrder parses it with Long.parseLong. A null id ends
     * the order flow without opening any screen.
     */
    private String activityId; //活动ID

    private String goodsId; //商品ID

    /**
     * Selects the target screen and the from code in submitOrder. The cases handled there are 3,
     * 4, 5, 6, 7 and 8.
     */
    private int type; //类型:4：团购，5：秒杀 7:买赠（快递）8:买赠（自取）
    /**
     * Copied into the order when non-null, and set again, whatever its value, for types 3, 6, 7
     * and 8.
     */
    private String storeId;
    /**
     * Pickup addresses passed into the order for types 3 and 8.
     */
    private List<SelfAdress> mentionList;
    /**
     * Gift goods attached to the item for types 7 and 8.
     */
    private List<FreeGoods> freeGoodsList;

    /**
     * Stock of the goods or of the selected sku.
     */
    int stock = 0;

    /**
     * Unit price; -1 until read from the goods detail.
     */
    private double unitPrice = -1;
    /**
     * Read by submitOrder and refreshGoodsInfo, so it must be set before either of them runs.
     */
    private GoodsDetailRes goodsDetail;

    /**
      * Creates a new instance of BuyPopup.
      * @param activity
      *
      */

    public BuyPopup(BaseActivity activity, List<SkuVO> skuList) {
        super(activity);

        this.skuList = skuList;
        this.activity = activity;

        // The colour has alpha 0, so the window gets a background drawable without painting
        // anything behind the sheet.
        setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        setFocusable(true);
        setOutsideTouchable(true);
        // -1 and -2 are the platform's MATCH_PARENT and WRAP_CONTENT, so the window is full width
        // and as tall as its content.
        setWidth(-1);
        setHeight(-2);

        // setupProperties must come after the content view, because it uses buyButton and
        // propertiesLayout, which are found there.
        setContentView(createContentView());
        setAnimationStyle(R.style.anim_menu_bottombar);
        setupProperties();
    }

    /**
     * createContentView:(创建缩略图和购买属性选择布局). <br/>
     */
    private View createContentView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_goodchooseinfo, null);
        image = (ImageView) view.findViewById(R.id.info_iv);
        closeButton = view.findViewById(R.id.info_close);
        price = (TextView) view.findViewById(R.id.info_price);
        buyButton = (TextView) view.findViewById(R.id.info_update_add_textview);
        propertiesLayout = (LinearLayout) view.findViewById(R.id.info_properties);
        // The panel height is two thirds of the screen. On a 1920-pixel-high screen that is 1920 *
        // 2 / 3 = 1280 pixels, pinned to the bottom edge.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(-1, ScreenUtils
                .getScreenHeight(activity) * 2 / 3);
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        view.findViewById(R.id.info_parent).setLayoutParams(param);

        reduceButton = view.findViewById(R.id.info_reduce);
        numberText = (TextView) view.findViewById(R.id.info_num);
        plusButton = view.findViewById(R.id.info_pluse);
        stockText = (TextView) view.findViewById(R.id.info_stock);

        // The button stays disabled until setupProperties or a SKU selection enables it.
        buyButton.setEnabled(false);

        // Each listener keeps this popup and works on its fields, so the popup and its listeners
        // share one state.
        buyButton.setOnClickListener(new BuyClickListener(this));

        reduceButton.setOnClickListener(new ReduceClickListener2(this));

        plusButton.setOnClickListener(new AddClickListener(this));

        closeButton.setOnClickListener(new CloseClickListener(this));
        return view;
    }

    /**
     * setupProperties:(初始化sku列表). <br/>
     */
    private void setupProperties() {

        // Without SKUs there is nothing to choose, so buying is enabled immediately.
        if (skuList == null || skuList.size() == 0) {
            canBuy = true;
            buyButton.setEnabled(true);
        }
        else {
            buyButton.setEnabled(false);
            // The property view reports each choice back through onPropertySelected, which updates
            // stock and the button.
            RobPropertyView robPropertyView = new RobPropertyView(activity);
            robPropertyView.setProperty(skuList);
            robPropertyView.setOnRobPropertySelect(this);
            propertiesLayout.addView(robPropertyView);
        }

    }

    public void setGoodsDetail(GoodsDetailRes goodsDetail) {
        this.goodsDetail = goodsDetail;
        // Calling this after a SKU has been chosen resets stock to the goods-level value.
        stock = goodsDetail.getMarketStock();
        refreshGoodsInfo();
    }

    public int getPurchaseLimit() {
        return purchaseLimit;
    }

    /**
     * BuyClickListener reads this limit before it calls submitOrder.
     */
    public void setPurchaseLimit(int purchaseLimit) {
        this.purchaseLimit = purchaseLimit;
    }

    /**
     * @Description :提交订单
     * @param orderCommit
     */

    void submitOrder(OrderInfoCommit orderCommit) {
        // 检查用户登录状态
        if (activity.getApp().getUserSession() == null) {
            // With no user session the flow goes to login and returns before any order data is
            // built.
            activity.goToLogin();
            return;
        }
        activity.getApp().getUserSession();

        // 输入的商品个数
        String amount = numberText.getText().toString().trim();

        // A blank entry becomes 1 and is written back to the field. Otherwise the entry must not
        // exceed stock: with stock 5, an entry of 6 shows a toast and stops.
        if (TextUtils.isEmpty(amount.trim())) {
            // 如果为空，设置为默认值1
            numberText.setText("1");
            amount = "1";
        }
        else {
            if (Integer.parseInt(amount) > stock) {
                AppUtils.showToast(activity,
                        activity.getResources().getString(R.string.goods_detail_text24));
                return;
            }
        }

        // Builds the single line item of the order, and the buy count is passed on as text.
        GoodsInfoCommit goodInfo = new GoodsInfoCommit();
        goodInfo.setBuyNum(amount);
        goodInfo.setGoodsId(goodsId);
        // The first image serves as the item picture. An empty list leaves the picture unset.
        List<String> goodsImageList = goodsDetail.getGoodsImages();
        if (goodsImageList.size() > 0) {
            goodInfo.setGoodsImageUrl(goodsImageList.get(0));
        }
        goodInfo.setGoodsName(goodsDetail.getName());
        // The price is parsed once and cached. A detail price of "12" is stored as 12.0 and sent
        // as "12.0".
        if (unitPrice == -1) {
            unitPrice = Double.parseDouble(goodsDetail.getPrice());
        }
        goodInfo.setGoodsPrice(unitPrice + "");
        // The SKU code and description come from the chosen SKU, or are empty strings when none
        // was chosen.
        if (selectedSku != null) {
            goodInfo.setSkuCode(selectedSku.getIndexCode());
            goodInfo.setSkuDesc(selectedSku.getIndexName());
        }
        else {
            goodInfo.setSkuCode("");
            goodInfo.setSkuDesc("");
        }

        // Only an order with an activity id is assembled and sent on to an order screen.
        if (getActivityId() != null) {
            goodInfo.setActivityId(Long.parseLong(getActivityId())); //活动ID
            if (getStoreId() != null) {
                orderCommit.setStoreId(getStoreId());
            }

            // Wraps the item in one shop entry built from the goods detail and appends it to the
            // order's list.
            OrderInfoCommit.Info orderInfo = new OrderInfoCommit.Info();
            ShopInfo shopInfo = new ShopInfo();
            shopInfo.setShopId(goodsDetail.getShopId() + "");
            shopInfo.setShopName(goodsDetail.getShopName());
            orderInfo.setShopInfo(shopInfo);
            orderInfo.setShopInfo(shopInfo);
            orderInfo.getGoodsList().add(goodInfo);
            orderCommit.getOrderInfo().add(orderInfo);
            Intent intent = null;
            // Maps the type to a screen and a from code. 4 gives the group-buy screen with from 4,
            // 5 gives the kill-buy screen with from 3, and 6 gives the action screen with from 5
            // and the store. 7 gives the gifts screen with from 6 and the gift list, 8 gives the
            // self-pickup gifts screen with the pickup list and leaves from unchanged, and 3 gives
            // the self-pickup action screen with from 5.
            switch (getType()) {
                case 4:// 团购
                    intent = new Intent(activity, CommitGroupBuyActivity.class);
                    orderCommit.setFrom(4);
                    intent.putExtra("extra_obj", orderCommit);

                    break;
                case 5:// 快购
                    intent = new Intent(activity, CommitKillBuyActivity.class);
                    orderCommit.setFrom(3);
                    intent.putExtra("extra_obj", orderCommit);

                    break;
                case 6:
                    Log.e("================", "CommitActionBuyActivity");
                    orderCommit.setStoreId(getStoreId());
                    intent = new Intent(activity, CommitActionBuyActivity.class);
                    orderCommit.setFrom(5);
                    intent.putExtra("extra_obj", orderCommit);
                    break;
                case 7:// 买赠（快递）
                    goodInfo.setMerchantActivityFreebyList(getFreeGoodsList());
                    orderCommit.setStoreId(getStoreId());
                    orderCommit.setFrom(6);
                    intent = new Intent(activity, CommitBuyGiftsActivity.class);
                    intent.putExtra("extra_obj", orderCommit);
                    break;
                case 8:// 买赠（自取）
                    goodInfo.setMerchantActivityFreebyList(getFreeGoodsList());
                    orderCommit.setStoreId(getStoreId());
                    orderCommit.setMentionList(getMentionList());
                    intent = new Intent(activity, CommitBuyGiftsSelfActivity.class);
                    intent.putExtra("extra_obj", orderCommit);
                    break;
                case 3:
                    orderCommit.setStoreId(getStoreId());
                    orderCommit.setMentionList(getMentionList());
                    intent = new Intent(activity, CommitActionSelfActivity.class);
                    orderCommit.setFrom(5);
                    intent.putExtra("extra_obj", orderCommit);
                    break;
                default:
                    break;
            }
            // The order travels to the next screen under the "extra_obj" extra.
            activity.startActivity(intent);
        }

    }

    /**
     * RobPropertyView calls this method. A null property clears the selection and blocks buying,
     * while a SKU takes over stock, updates the label and allows buying.
     */
    @Override
    public void onPropertySelected(int i, Object property) {
        SkuVO skuVO = (SkuVO) property;

        if (skuVO == null) {
            selectedSku = null;
            canBuy = false;
        }
        else {
            selectedSku = skuVO;
            stock = skuVO.getMarketStock();
            // With a SKU stock of 12 the label reads "(库存:12件)".
            stockText.setText("(库存:" + stock + "件)");
            canBuy = true;
        }

        // Keeps the button's enabled state in step with canBuy, which BuyClickListener also
        // checks.
        if (canBuy) {
            buyButton.setEnabled(true);
        }
        else {
            buyButton.setEnabled(false);
        }

    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public List<SelfAdress> getMentionList() {
        return mentionList;
    }

    public void setMentionList(List<SelfAdress> mentionList) {
        this.mentionList = mentionList;
    }

    public List<FreeGoods> getFreeGoodsList() {
        return freeGoodsList;
    }

    public void setFreeGoodsList(List<FreeGoods> freeGoodsList) {
        this.freeGoodsList = freeGoodsList;
    }

    /**
     * Fills the header from the goods detail. The thumbnail URL is the base URL plus img1 plus the
     * "_180x180" suffix, the price gets a "¥" prefix, and the stock label uses the goods-level
     * stock.
     */
    private void refreshGoodsInfo() {
        ImageLoader.getInstance().displayImage(
                AppConfig.IMAGE_BASE_URL + goodsDetail.getGoodsImage().getImg1() + "_180x180",
                image);
        price.setText("¥" + goodsDetail.getPrice());
        stockText.setText("(库存:" + goodsDetail.getMarketStock() + "件)");
    }
}
