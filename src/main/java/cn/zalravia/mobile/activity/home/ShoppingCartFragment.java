/*
 * Shows the logged-in user's server cart grouped by shop in a pull-to-refresh expandable list. A
 * bottom bar holds select-all, the total and the settle button; there is also a delete bar and a
 * WebView footer that loads a local page of recommended goods. Views and listeners are wired in
 * onCreateView. Loading starts in onActivityCreated and again after login, both through loadCart.
 * Listeners in the same package read its package-private fields and call updateTotal, selectAll,
 * getSelectedIds and deleteGoods, so selection state lives on the CartItem and ShoppingCar objects
 * held by cartAdapter.
 */
package cn.zalravia.mobile.activity.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.activity.BaseFragment;
import cn.zalravia.mobile.adapter.CartAdapter;
import cn.zalravia.mobile.common.GoodsDetailRecommendResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.ShoppingCarsResponse;
import cn.zalravia.mobile.common.ShoppingCarsResponse.ShoppingCar;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 购物车：按店铺分组显示服务器上的购物车商品，可选择、编辑、删除并计算合计，底部显示猜你喜欢
 */
public class ShoppingCartFragment extends BaseFragment implements BaseActivity.OnActionCompleteListener {

	private static final String EXTRA_FROM_MAIN = "extra_from_main";

	PullToRefreshExpandableListView refreshView;
	ExpandableListView listView;
	CartAdapter cartAdapter;
	// 购物车内容、底部结算区、空购物车提示
	View cartContent, checkoutBar, emptyView;
	// 结算栏、删除栏
	View bottomBar, deleteBar;
	TextView editButton;
	CheckBox checkAllBox;
	TextView totalPriceText;
	TextView settleButton;
	// 猜你喜欢
	WebView webView;
	StringBuffer htmlBuffer = new StringBuffer();

	/**
	 * @param fromMain 是否作为首页的购物车标签显示（否则在独立的购物车页面中，显示返回键）
	 */
	public static ShoppingCartFragment newInstance(boolean fromMain) {
		ShoppingCartFragment fragment = new ShoppingCartFragment();
		Bundle args = new Bundle();
		args.putBoolean(EXTRA_FROM_MAIN, fromMain);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so the container's layout params are not applied to the root
		// view.
		View view = inflater.inflate(R.layout.fragment_shoppingcart, null);
		// Missing arguments count as false, so a fragment created without newInstance shows the
		// back button and the go-shopping link.
		boolean fromMain = getArguments() != null && getArguments().getBoolean(EXTRA_FROM_MAIN);

		View backView = view.findViewById(R.id.shoppingcart_back);
		if (fromMain) {
			backView.setVisibility(View.GONE);
		} else {
			backView.setOnClickListener(new BackClickListener(this));
		}
		editButton = (TextView) view.findViewById(R.id.shoppingcart_edit_all);
		editButton.setOnClickListener(new EditToggleListener(this));

		cartContent = view.findViewById(R.id.shoppingcart_content);
		emptyView = view.findViewById(R.id.shoppingcart_empty);
		View goShopping = view.findViewById(R.id.shoppingcart_go_shopping);
		if (fromMain) {
			goShopping.setVisibility(View.GONE);
		} else {
			goShopping.setOnClickListener(new HomeClickListener(this));
		}

		refreshView = (PullToRefreshExpandableListView) view.findViewById(R.id.shoppingcart_listview);
		refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshView.setOnRefreshListener(new CartRefreshListener(this));
		listView = refreshView.getRefreshableView();
		listView.setGroupIndicator(null);
		listView.setOnGroupClickListener(new CartGroupClickListener(this));

		// The WebView is created in code and added as the list footer, so recommendations scroll
		// below the cart. JavaScript is enabled so the local page can reach JsBridge under the
		// name goods.
		webView = new WebView(getActivity());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new JsBridge(this), "goods");
		// Added before any adapter is set; on older Android versions a ListView only accepts
		// footers before setAdapter.
		listView.addFooterView(webView);
		webView.loadUrl("file:///android_asset/goodsdetail.html");

		checkoutBar = view.findViewById(R.id.shoppingcart_checkout_bar);
		bottomBar = view.findViewById(R.id.shoppingcart_bottom_bar);
		deleteBar = view.findViewById(R.id.shoppingcart_delete_bar);
		checkAllBox = (CheckBox) view.findViewById(R.id.shoppingcart_check_all);
		checkAllBox.setOnClickListener(new CartSelectAllListener(this));
		totalPriceText = (TextView) view.findViewById(R.id.shoppingcart_total_price);
		settleButton = (TextView) view.findViewById(R.id.shoppingcart_settle);
		settleButton.setOnClickListener(new CartSettleClickListener(this));
		view.findViewById(R.id.shoppingcart_delete).setOnClickListener(new CartDeleteClickListener(this));
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Registered before loadCart, which can redirect to login on the very first load.
		setResultListener(this);
		loadCart(false);
	}

	/**
	 * 登录返回后重新加载购物车
	 */
	@Override
	public void onLoginResult() {
		loadCart(false);
	}

	/**
	 * 加载购物车，未登录时先登录
	 *
	 * @param showRefresh 由下拉刷新触发
	 */
	public void loadCart(boolean showRefresh) {
		// With no session it redirects and returns without touching the list, so any earlier cart
		// content stays on screen.
		if (getApp().getUserSession() == null) {
			AppUtils.redirectToLogin(this);
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "mall.cart.list");
		params.put("sessionId", getApp().getUserSession().getSessionId());
		params.put("userId", getApp().getUserSession().getUserId());
		// A pull-to-refresh already shows its own indicator, so the loading overlay is shown only
		// for other loads. CartLoadCallback receives the same flag.
		if (!showRefresh) {
			showLoading();
		}
		HttpClient2.post(AppConfig.API_ROUTER_URL, params,
				new CartLoadCallback(this, ShoppingCarsResponse.class, showRefresh));
	}

	/**
	 * 按店铺把购物车商品分组，保持服务器返回的顺序
	 */
	ArrayList<CartItem> buildCartItems(ArrayList<ShoppingCar> cars) {
		// Groups cars by shopId, using a map for lookup and a list to keep order. The first car of
		// a shop creates its CartItem; later cars are appended and added to its count and fen
		// total. Example: A(shop1, 2×500), B(shop2, 1×300), C(shop1, 1×100) give [shop1: count 3,
		// total 1100; shop2: count 1, total 300].
		ArrayList<CartItem> items = new ArrayList<CartItem>();
		// A null input gives an empty list, not null.
		if (cars == null) {
			return items;
		}
		Map<String, CartItem> shops = new HashMap<String, CartItem>();
		for (ShoppingCar car : cars) {
			CartItem item = shops.get(car.getShopId());
			if (item == null) {
				item = new CartItem(car.getShopId(), car.getShopName(), car.getShopLogo());
				shops.put(car.getShopId(), item);
				items.add(item);
			}
			item.shoppingCars.add(car);
			// count and totalPrice cover every car of the shop, selected or not; the selected-only
			// figures are computed in updateTotal.
			item.count += car.getGoodsCount();
			item.totalPrice += car.getUnitPrice() * car.getGoodsCount();
		}
		return items;
	}

	/**
	 * 计算选中商品的合计金额（分）与件数
	 */
	public void updateTotal() {
		// Sums only selected cars across every group, in fen, then refreshes the price label, the
		// settle button count and the select-all box. For example, selected cars of 2×1250 and
		// 1×300 give 2800 fen and 结算(3).
		int total = 0;
		int count = 0;
		if (cartAdapter != null) {
			for (CartItem item : cartAdapter.getGroups()) {
				for (ShoppingCar car : item.getShoppingCars()) {
					if (car.isSelect()) {
						total += car.getUnitPrice() * car.getGoodsCount();
						count += car.getGoodsCount();
					}
				}
			}
		}
		totalPriceText.setText(AppUtils.formatFenWithSymbol(total));
		settleButton.setText("结算(" + count + ")");
		updateCheckAll();
	}

	/**
	 * 全部商品都选中时勾选"全选"
	 */
	void updateCheckAll() {
		// Starts true only when at least one group exists, so an empty cart leaves select-all
		// unchecked. The result then depends on each shop's own select flag, not on its cars'
		// flags.
		boolean all = cartAdapter != null && cartAdapter.getGroups().size() > 0;
		if (cartAdapter != null) {
			for (CartItem item : cartAdapter.getGroups()) {
				if (!item.isSelect()) {
					all = false;
				}
			}
		}
		checkAllBox.setChecked(all);
	}

	/**
	 * 全选或全不选
	 */
	void selectAll(boolean select) {
		// Requires cartAdapter to be set. It sets both the shop flags and every car flag so that
		// updateCheckAll and the totals agree.
		for (CartItem item : cartAdapter.getGroups()) {
			item.setSelect(select);
			for (ShoppingCar car : item.getShoppingCars()) {
				car.setSelect(select);
			}
		}
		updateTotal();
	}

	/**
	 * 选中商品的编号，以逗号分隔
	 */
	String getSelectedIds() {
		// Joins the goodsId of each selected car in list order, e.g. "12,15,30". It returns an
		// empty string when nothing is selected or there is no adapter.
		StringBuilder ids = new StringBuilder();
		if (cartAdapter != null) {
			for (CartItem item : cartAdapter.getGroups()) {
				for (ShoppingCar car : item.getShoppingCars()) {
					if (car.isSelect()) {
						if (ids.length() > 0) {
							ids.append(",");
						}
						ids.append(car.getGoodsId());
					}
				}
			}
		}
		return ids.toString();
	}

	/**
	 * 从购物车删除商品
	 *
	 * @param ids 以逗号分隔的商品编号
	 */
	void deleteGoods(String ids) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "mall.cart.delete");
		// The session is read without a null check, so this must only be reached while logged in.
		params.put("sessionId", getApp().getUserSession().getSessionId());
		params.put("userId", getApp().getUserSession().getUserId());
		params.put("goodsId", ids);
		showLoading();
		HttpClient2.post(AppConfig.API_ROUTER_URL, params,
				new CartDeleteCallback(this, HttpBaseResponse.class));
	}

	/**
	 * 猜你喜欢，由页面的 goods.getJSON() 触发
	 */
	void loadCartData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "search.recommend");
		// Recommendations also load when logged out; the uid parameter is added only when there is
		// a session.
		if (getApp().getUserSession() != null) {
			params.put("uid", getApp().getUserSession().getUserId());
		}
		// Unlike the cart calls, which are POSTs, this request goes through getSignedWithContext
		// with the activity as context.
		HttpClient2.getSignedWithContext(getActivity(), AppConfig.API_ROUTER_URL, params,
				new GuessLikeCallback(this, GoodsDetailRecommendResponse.class));
	}

	/**
	 * 购物车中一个店铺的商品
	 */
	public static class CartItem {
		private String shopId;
		private String title;
		private String shop_logo;
		private ArrayList<ShoppingCar> shoppingCars = new ArrayList<ShoppingCar>();
		/**
		 * Shop-level selection flag, kept separately from each car's own flag; updateCheckAll
		 * reads only this one.
		 */
		private boolean select;
		private boolean isEdit;
		// 商品件数
		private int count;
		// 合计（分）
		private int totalPrice;

		CartItem(String shopId, String title, String shop_logo) {
			this.shopId = shopId;
			this.title = title;
			this.shop_logo = shop_logo;
		}

		public String getShopId() {
			return shopId;
		}

		public String getTitle() {
			return title;
		}

		public String getShop_logo() {
			return shop_logo;
		}

		public ArrayList<ShoppingCar> getShoppingCars() {
			return shoppingCars;
		}

		public boolean isSelect() {
			return select;
		}

		public void setSelect(boolean select) {
			this.select = select;
		}

		public boolean isEdit() {
			return isEdit;
		}

		public void setIsEdit(boolean isEdit) {
			this.isEdit = isEdit;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public int getTotalPrice() {
			return totalPrice;
		}

		public void setTotalPrice(int totalPrice) {
			this.totalPrice = totalPrice;
		}
	}
}
