/*
 * Shows a shop's native info page, built from intent extras for the shop id, collected flag,
 * merchant id, title and logo. onCreate sends two signed GET requests, "shop.info" and the shop's
 * collect count, whose callbacks receive this activity. The dial and share actions stay inert
 * until shop is set. Chat uses only the extras. The collect button toggles in the same way as the
 * shop details screen.
 */
package cn.zalravia.mobile.activity.goodsandshops.shop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.chat.ChatUtils;
import cn.zalravia.mobile.common.CollectGoodsResponse;
import cn.zalravia.mobile.common.Shop;
import cn.zalravia.mobile.common.ShopCollectCountResponse;
import cn.zalravia.mobile.share.ShareBoardManager;
import cn.zalravia.mobile.share.ShareHelper;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

public class ShopInfoActivity extends BaseActivity implements View.OnClickListener {
	TextView shopNameView;
	TextView categoryNameView;
	TextView chatNameView;
	TextView telView;
	TextView collectTextView;
	ImageView shopIconView;
	ImageView collectIconView;
	private String shopId;
	private String merchantId;
	private String logo;
	private String title;
	/**
	 * Holds the shop.info result and stays null until it is set; dial and share check it first.
	 */
	Shop shop;
	ImageLoader imageLoader;
	boolean collected = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_info_layout);
		shopId = getIntent().getStringExtra(AppConfig.SHOP_ID_KEY);
		// The label and icon below are drawn from this flag alone, before any network result
		// arrives.
		collected = getIntent().getBooleanExtra("is_collect", false);
		merchantId = getIntent().getStringExtra("merchantId");
		// ShopDetailsActivity puts no "logo" extra, so when it opens this screen, logo is null and
		// is passed to the chat request as null.
		logo = getIntent().getStringExtra("logo");
		title = getIntent().getStringExtra("title");
		imageLoader = ImageLoader.getInstance();
		initViews();
		loadShopInfo();
		loadCollectCount();
	}

	private void initViews() {
		findViewById(R.id.shop_info_back).setOnClickListener(this);
		findViewById(R.id.shop_info_share).setOnClickListener(this);
		findViewById(R.id.layout_chat).setOnClickListener(this);
		findViewById(R.id.layout_tele).setOnClickListener(this);
		findViewById(R.id.collect_button).setOnClickListener(this);
		collectTextView = (TextView) findViewById(R.id.collect_text);
		collectIconView = (ImageView) findViewById(R.id.collect_icon);
		shopIconView = (ImageView) findViewById(R.id.shop_icon);
		shopNameView = (TextView) findViewById(R.id.shop_name);
		categoryNameView = (TextView) findViewById(R.id.category_name);
		chatNameView = (TextView) findViewById(R.id.chat_name);
		telView = (TextView) findViewById(R.id.shop_tel);
		if (collected) {
			collectTextView.setText("已收藏");
			collectIconView.setBackgroundResource(R.drawable.shop_detail_icon03_1);
		} else {
			collectTextView.setText("收藏");
			collectIconView.setBackgroundResource(R.drawable.shop_detail_icon03);
		}
	}

	private void loadShopInfo() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "shop.info");
		params.put("shopId", shopId);

		HttpClient2.getSigned(AppConfig.API_ROUTER_URL,
				params, new ShopInfoLoadCallback(this, Shop.class));
	}

	private void loadCollectCount() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "collect.getCollectShopCountByShopId");
		params.put("shopId", shopId);

		HttpClient2.getSigned(AppConfig.API_ROUTER_URL,
				params, new ShopCollectCountCallback(
						this, ShopCollectCountResponse.class));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shop_info_back:
			finish();
			break;
		case R.id.layout_chat:
			ChatUtils.requestChildMerchants(this, merchantId, title,
					logo, null, null);
			break;
		case R.id.layout_tele:
			// Both the shop and its phone number must be present. ACTION_DIAL opens the dialer
			// with the number filled in, such as "tel:12345", and places no call.
			if(shop != null && shop.getCustomerServiceTel()!=null){
				String number = "tel:" + shop.getCustomerServiceTel();
				Uri uri = Uri.parse(number);
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_DIAL);
				intent.setData(uri);
				startActivity(intent);
			}
			break;
		case R.id.shop_info_share:
			if (shop != null) {
				String content = shop.getName();
				// The text uses whatever the name view currently shows, while the share title
				// comes from shop.getName().
				String text = "我正在关注这个" + shopNameView.getText().toString()
						+ "，小伙伴们都来看看吧！";
				String url = "http://www.store.example/shop/" + shopId + ".htm";
				ShareHelper.getInstance().share(
						this,
						content,
						url,
						text,
						AppConfig.IMAGE_BASE_URL
								+ shop.getImage() + "_" + 200
								+ "x" + 200,
						AppConfig.IMAGE_BASE_URL
								+ shop.getImage() + ".jpg");
			}
			break;
		case R.id.collect_button:
			// Without a session the user is sent to log in. Otherwise the collected flag chooses
			// between removing and adding the shop.
			if(app.getUserSession() == null){
				goToLogin();
			}else{
				if (collected) {
					cancelCollect(shopId);
				} else {
					collectShop();
				}
			}
			
			break;
		}
	}

	/**
	 * Needs a non-null session, which onClick checks. The signed GET result goes to
	 * ShopInfoUncollectCallback, and no loading indicator is shown.
	 */
	private void cancelCollect(String shopId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "collect.cancelCollectShop");
		params.put("userId", app.getUserSession().getUserId());
		params.put("sessionId", app.getUserSession().getSessionId());
		params.put("shopIds", shopId);

		HttpClient2.getSigned(AppConfig.API_ROUTER_URL,
				params, new ShopInfoUncollectCallback(this,
						CollectGoodsResponse.class));
	}

	/**
	 * Needs a non-null session. It shows loading before the unsigned POST, and the response goes
	 * to ShopInfoCollectCallback. A null shopId is sent as the string "null".
	 */
	private void collectShop() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "collect.collectShop");
		params.put("shopIds", "" + shopId);
		params.put("userId", app.getUserSession().getUserId());
		params.put("sessionId", app.getUserSession().getSessionId());
		showLoading();
		HttpClient2.post(AppConfig.API_ROUTER_URL,
				params, new ShopInfoCollectCallback(this,
						CollectGoodsResponse.class));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the shared share board so it is not left open after this screen is gone.
		ShareBoardManager.getInstance(this).getSocialService().dismissShareBoard();
	}

}
