/*
 * Shop page that loads one shop's details by id and wires its header buttons. initViews takes the
 * image loader, builds the detail popup and finds the header views; initListeners reads the shop
 * id from the launch intent and posts a shop.info request; initData attaches click listeners to
 * the back, search input, category, icon and share views. The reply goes to ShopInfoCallback with
 * Shop.class. Fields such as iconView, nameView, imageLoader, displayOptions, popupWindow, shop,
 * shopId and shopName are package-visible, so the helper classes handed this activity can reach
 * them.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.Shop;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.view.ConfirmDialog;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 店铺页面
 */
public class ShopFragment extends AbstractActivity {
    private View backButton;
    private TextView inputView;
    private View categoryButton;
    ImageView iconView;
    private RatingBar starBar;
    private View shareButton;
    private View collectButton;
    TextView nameView;

    ImageLoader imageLoader;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop;
    }

    @Override
    public void initViews() {
        imageLoader = ImageLoader.getInstance();

        initPopupWindow();

        backButton = findViewById(R.id.shop_back);
        inputView = (TextView) findViewById(R.id.shop_input);
        categoryButton = findViewById(R.id.shop_category);

        iconView = (ImageView) findViewById(R.id.shop_icon);
        starBar = (RatingBar) findViewById(R.id.shop_star);
        shareButton = findViewById(R.id.shop_share);
        collectButton = findViewById(R.id.shop_collect);
        nameView = (TextView) findViewById(R.id.shop_name);

    }

    @Override
    public void initListeners() {
        // Must be read before loadShopInfo, which sends this id; a missing extra leaves shopId
        // null, and that null is put into the request params as is.
        shopId = getIntent().getStringExtra(AppConfig.SHOP_ID_KEY);

        loadShopInfo();

    }

    @Override
    public void initData() {
        backButton.setOnClickListener(new ShopBackClickListener(this));
        inputView.setOnClickListener(new ShopInputClickListener(this));
        categoryButton.setOnClickListener(new ShopCategoryClickListener(this));
        iconView.setOnClickListener(new ShopIconClickListener(this));
        shareButton.setOnClickListener(new ShopShareClickListener(this));

    }

    /**
     * Inflates pop_shopdetail and wraps it in popupWindow; it is called from initViews before the
     * header views are looked up.
     */
    private void initPopupWindow() {
        View popView = LayoutInflater.from(
                getActivityContext()).inflate(
                R.layout.pop_shopdetail, null);

        ImageView popIcon = (ImageView) popView
                .findViewById(R.id.shop_icon);
        TextView popName = (TextView) popView.findViewById(R.id.shop_name);
        RatingBar popStarbar = (RatingBar) popView
                .findViewById(R.id.shop_star);
        TextView popMaster = (TextView) popView
                .findViewById(R.id.shop_master);
        TextView popLocation = (TextView) popView
                .findViewById(R.id.shop_location);

        TextView starTxt1 = (TextView) popView.findViewById(R.id.shop_star0);
        TextView starTxt2 = (TextView) popView.findViewById(R.id.shop_star1);
        TextView starTxt3 = (TextView) popView.findViewById(R.id.shop_star2);
        TextView hotTxt = (TextView) popView.findViewById(R.id.shop_hot);

        // The popup spans the full width and is only as tall as its content.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Alpha 0x66 is 102 of 255, so the backdrop is black at about 40% opacity.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));

    }

    PopupWindow popupWindow;
    private Map<String, String> requestParams = new HashMap<String, String>();

    private int pageNum = 1;

    /**
     * Images are kept in both memory and disk caches, and default_img_small is shown when the URI
     * is empty or loading fails.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.default_img_small)
            .showImageOnFail(R.drawable.default_img_small).build();


    String shopId;
    String shopName;
    Shop shop;

    /**
     * 载入店铺信息
     */
    private void loadShopInfo() {

        Map<String, String> params = new HashMap<String, String>();
        // The API method is named inside the params map and the request goes to the single router
        // URL; ShopInfoCallback is told to parse the reply as a Shop.
        params.put("method", "shop.info");
        params.put("shopId", shopId);

        HttpClient2.post(AppConfig.API_ROUTER_URL, params, new ShopInfoCallback(this,Shop.class));
    }

    /**
     * Shows a ConfirmDialog with the given message; its positive button goes to
     * ShopDialogCallback, which is handed both this activity and the dialog.
     */
    void showShopDialog(String message) {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage(message);
        dialog.setPositiveButton(new ShopDialogCallback(this,dialog));
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Every key is passed straight to the superclass, so key handling is unchanged.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getMenuId() {
        return 0;
    }

}
