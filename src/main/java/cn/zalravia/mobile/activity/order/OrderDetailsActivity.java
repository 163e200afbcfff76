/*
 * Shows one order's details. onCreate reads the order id from the launching intent, wires the
 * views and calls loadOrderDetail, which posts the mall.order.orderDetail request with the current
 * session and passes the reply to OrderDetailsCallback. bindOrderData then fills the status,
 * amounts, address, invoice and goods list from orderInfo and merchantOrder. The icons and the
 * pickup code open payment, a popup menu or a QR dialog. Child screens that return RESULT_OK make
 * onOrderChanged reload the order and set orderChanged, and leaving the screen then reports
 * RESULT_OK to the caller.
 */
package cn.zalravia.mobile.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.activity.BaseLayoutActivity;
import cn.zalravia.mobile.activity.browser.PayerBrowserActivity;
import cn.zalravia.mobile.activity.pay.PaymentActivity;
import cn.zalravia.mobile.common.OrderListResponse;
import cn.zalravia.mobile.common.OrderListResponse.OrderInfo;
import cn.zalravia.mobile.common.OrderListResponse.OrderInfo.MerchantOrder.GoodsOrder;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.util.DecimalParser;
import cn.zalravia.mobile.view.OrderPopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/*
 * 订单详情界面
 */
public class OrderDetailsActivity extends BaseLayoutActivity implements View.OnClickListener, BaseActivity.OnActionCompleteListener {

	private TextView couponText, addressText, freightText, receiverText,
	orderIdText, statusText, createTimeText, payTimeText, 
	sendTimeText, receiptTimeText, totalText, goodsCountText, discountText, invoiceText, pickupCodeText;
	private TextView  moneyText,tariffText;
	/**
	 * Set by onOrderChanged and never cleared here; goBack and onBackPressed turn it into
	 * RESULT_OK.
	 */
	private boolean orderChanged = false;
	private ExpandableListView expandableList;
	private View contentLayout;
	private ViewGroup exceptionLayout;

	/**
	 * Package-visible, so other classes in this package can read and set it; bindOrderData does
	 * nothing while it is null.
	 */
	OrderListResponse.OrderInfo orderInfo;
	/**
	 * Source of the receiver, address, mobile and invoice fields; for address type 102 the first
	 * of its goods orders supplies the pickup address.
	 */
	OrderListResponse.OrderInfo.MerchantOrder merchantOrder;
	String orderId;// 订单id
	
	Handler handler = new OrderDetailsHandler(this);
	
	PullToRefreshScrollView refreshLayout;
	
	/**
	 * Intent extra carrying the order id as a String; it is sent unchanged as the orderId request
	 * parameter and shown as the main order number.
	 */
	public static final String EXTRA_ORDER_ID="extra_orderid";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		orderId = this.getIntent().getStringExtra(EXTRA_ORDER_ID);

		findViewById(R.id.imageView1).setOnClickListener(this);
		findViewById(R.id.imageView).setOnClickListener(this);
		findViewById(R.id.imageView2).setOnClickListener(this);
		refreshLayout = (PullToRefreshScrollView) this.findViewById(R.id.order_details_PullToRefreshScrollView);
		refreshLayout.setOnRefreshListener(new OrderDetailsRefreshListener(this));
		statusText = (TextView) this.findViewById(R.id.main_order_status_textview);
		couponText = (TextView) this.findViewById(R.id.main_coupon1_textview);
		moneyText = (TextView) this.findViewById(R.id.main_order_money_textview);
		freightText = (TextView) this.findViewById(R.id.main_order_freight_textview);
		discountText = (TextView) this.findViewById(R.id.tuan_order_discount_textview);
		addressText = (TextView) this.findViewById(R.id.main_order_address_textview);
		invoiceText = (TextView) this.findViewById(R.id.order_invoice_information_textview);
		receiverText = (TextView) this
				.findViewById(R.id.main_order_recer_info_textview);
		orderIdText = (TextView) this.findViewById(R.id.main_orderid_textview);
		pickupCodeText = (TextView) this.findViewById(R.id.order_pickup_code_textview);
		// The pickup code line is clickable, and onClick shows the order's mention code as a QR
		// code.
		pickupCodeText.setOnClickListener(this);
		totalText = (TextView) this.findViewById(R.id.order_details_total_textview);
		goodsCountText = (TextView) findViewById(R.id.order_details_count_goods_textview);
		tariffText = (TextView) findViewById(R.id.order_tariffFeeShow_textview);
		contentLayout = findViewById(R.id.content_layout);

		createTimeText = (TextView) this
				.findViewById(R.id.do_order_time_textview);
		payTimeText = (TextView) this
				.findViewById(R.id.payment_order_time_textview);
		sendTimeText = (TextView) this
				.findViewById(R.id.send_goods_order_time_textview);
		receiptTimeText = (TextView) this
				.findViewById(R.id.receipt_goods_order_time_textview);
		expandableList = (ExpandableListView) findViewById(R.id.order_details_list_expandableListView);//订单商品的ExpandableListView
		expandableList.setOnChildClickListener(new OrderDetailsChildClickListener(this));
		expandableList.setOnGroupClickListener(new OrderDetailsGroupClickListener(this));
		expandableList.setSelector(R.drawable.list_item_selector);
		exceptionLayout = (ViewGroup) findViewById(R.id.exception_network_layout);
		
		showTitle("订单详情");
		showBackButton();
		// First load; onPageShow, onOrderChanged and onLoginResult repeat it.
		this.loadOrderDetail(false);

		// Registers this activity as the OnActionCompleteListener, whose onLoginResult reloads the
		// order.
		setResultListener(this);

		showRightIcon(R.drawable.main_page_icon,new GoHomeClickListener(this));
	}

	/**
	 * 网络连接不可用
	 */
	final void showNetworkError() {
		// Removes any earlier error view before adding a fresh one, so repeated failures do not
		// stack views; the content stays hidden until showContent runs.
		exceptionLayout.removeAllViews();
		exceptionLayout.setVisibility(View.VISIBLE);
		exceptionLayout.addView(getErrorView());
		contentLayout.setVisibility(View.GONE);
		hideLoading();
	}

	/**
	 * 加载失败
	 */
	final void showLoadError() {
		exceptionLayout.removeAllViews();
		exceptionLayout.setVisibility(View.VISIBLE);
		exceptionLayout.addView(getErrorView());
		contentLayout.setVisibility(View.GONE);
		hideLoading();
	}
	
	/**
	 * 正常显示内容
	 */
	final void showContent() {
		contentLayout.setVisibility(View.VISIBLE);
		exceptionLayout.setVisibility(View.GONE);
	}
	

	@Override
	public void onPageShow() {
		showLoading();
		loadOrderDetail(false);
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_order_details;
	}

	@Override
	public void onClick(View v) {
		// imageView is the pay button. Tariff type 3 opens PaymentActivity with request code
		// 10003, and onActivityResult answers that code with a reload. Any other type opens the
		// cross-border pay URL in PayerBrowserActivity and closes this screen.
		if(v.getId()==R.id.imageView){
			
			if(orderInfo.getTariffType()==3){
				PaymentActivity.PaymentParams param = new PaymentActivity.PaymentParams();
				
				param.payPrice = orderInfo.getPayPriceByYuan();
				param.orderId = String.valueOf(orderInfo.getId());
				param.payUrl = orderInfo.getPayUrl();
				param.dualistic = orderInfo.getDualistic();
				param.isType = orderInfo.getIsType();
				
				// Delivery details are filled only when merchantOrder exists, has at least one
				// goods order and getDualistic() is not 1.
				if(merchantOrder!=null){
					ArrayList<GoodsOrder> goodsOrderList = merchantOrder.getGoodsOrders();
					if(goodsOrderList.size()>0){
						OrderListResponse.OrderInfo.MerchantOrder.GoodsOrder goodsOrder = goodsOrderList.get(0);
						param.virtualPage = goodsOrder.getVirtualPage();
						
						String address = goodsOrder.getMention();
						if(orderInfo.getDualistic()!=1){
							// Address type 102 uses the first goods order's mention as the pickup
							// address and 101 uses the receiver address as the pickup address. Any
							// other type sends the receiver address as a delivery address, plus
							// the receiver's name and a separate mobile.
							if(orderInfo.getAddressType() == 102){
								param.addressText = "提货地址："+address;
								param.contactText = "提货人手机： "+ merchantOrder.getRecMobile();
							}else if(orderInfo.getAddressType() == 101){
								param.addressText = "提货地址："+merchantOrder.getRecAddress();
								param.contactText = "提货人手机： "+ merchantOrder.getRecMobile();
							}else{
								param.addressText = "收货地址： "+merchantOrder.getRecAddress();
								param.contactText = "收货人： "+ merchantOrder.getReceiver();
								param.mobile = merchantOrder.getRecMobile();
							}
						}
					}
				}
				PaymentActivity.start(this, param, 10003, true);
			}else{
				
				Intent intent = new Intent(this,PayerBrowserActivity.class);
				intent.putExtra("url", orderInfo.getCrossPayUrl());
				intent.putExtra("orderId", String.valueOf(orderInfo.getId()));
				
				startActivity(intent);
				finish();
			}
			
		}else if(v.getId()==R.id.imageView1){
			
			OrderPopupWindow popWindow = new OrderPopupWindow(this,orderInfo);
			popWindow.showAsDropDown(v,getResources().getDimensionPixelSize(R.dimen.pop_lcation_1),
			getResources().getDimensionPixelSize(R.dimen.pop_lcation_2));
			
		}else if( v.getId()==R.id.imageView2){
			
			// imageView2 shows the pay URL as a QR code for another person to scan; a blank URL
			// only shows a toast. bindOrderData hides this icon for tariff types 0 and 1.
			if (!TextUtils.isEmpty(orderInfo.getPayUrl())) {
				
				AppUtils.showQrCodeDialog("让TA扫一扫，帮你来买单", orderInfo.getPayUrl(),this, new SaveQrCodeClickListener(OrderDetailsActivity.this));
			} else {
				
				AppUtils.showToast(this, "生成二维码失败");
			}
			
		}else if(R.id.order_pickup_code_textview==v.getId()){
			//提货二维码事件
			if (!TextUtils.isEmpty(orderInfo.getMentionCode())) {
				
				AppUtils.showQrCodeDialog(null, orderInfo.getMentionCode(), this, null);
			} else {
				
				AppUtils.showToast(this, "生成二维码失败");
			}
		}

	}

	@Override
	protected void goBack() {
		// Same exit path as onBackPressed. RESULT_OK is set only after a child screen changed the
		// order; otherwise the activity's default result is returned.
		if (this.orderChanged) {
			this.setResult(RESULT_OK);
		}
		this.finish();
	}

	@Override
	public void onBackPressed() {
		if (this.orderChanged) {
			this.setResult(RESULT_OK);
		}
		this.finish();
	}

	/**
	 * 加载订单详情
	 * @param showLoading
	 */
	public void loadOrderDetail(boolean showLoading) {
		// Builds a new map on each call and reads the session id and user id at call time, so a
		// reload after login sends the new values.
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "mall.order.orderDetail");
		params.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
		params.put("userId", MallApplication.getInstance().getUserSession().getUserId());
		params.put("orderId", orderId);
		
		// The loading indicator is shown whatever the argument; showLoading is forwarded to
		// OrderDetailsCallback, together with the class the reply is parsed into.
		this.showLoading();

		HttpClient2.post(AppConfig.API_ROUTER_URL, params, new OrderDetailsCallback(this,OrderListResponse.OrderInfo.class,showLoading));
	}

	final void bindOrderData() {

		if(orderInfo!=null){
			// Builds a new adapter on each bind, so a reload replaces the goods list.
			setupGoodsList(orderInfo.getMerchantOrders(),expandableList);
			View doOrderLayout = findViewById(R.id.do_order_layout);
			// Shows the id from the intent, not an id taken from the reply.
			orderIdText.setText("主订单号：" + orderId);
			int orderStatus = orderInfo.getStatus();//获取订单的状态
			
			// Status 100 (awaiting payment) is the only status that shows do_order_layout.
			// Statuses 101, 102 and 104 hide it, and any other status leaves both the text and the
			// layout as they were.
			if (orderStatus == 101) {
				statusText.setText("交易关闭");
				doOrderLayout.setVisibility(View.GONE);
			} else if (orderStatus == 104) {
				statusText.setText("交易完成");
				doOrderLayout.setVisibility(View.GONE);
			} else if (orderStatus == 102) {
				statusText.setText("已付款");
				doOrderLayout.setVisibility(View.GONE);
			} else if (orderStatus == 100) {
				statusText.setText("待付款");
				doOrderLayout.setVisibility(View.VISIBLE);
			}

			moneyText.setText("订单金额："+ "￥"+ orderInfo.getTotalPriceByYuan()+ "（含运费"+ "￥" + orderInfo.getFreightByYuan() + "）");
			couponText.setText("优惠金额："+ "-￥" + orderInfo.getCouponMoneyShow());
			// Tariff types 0 and 1 show the tariff line and hide the QR pay icon; every other type
			// hides the tariff line and shows the icon.
			if(orderInfo.getTariffType() == 0 || orderInfo.getTariffType() == 1){
				tariffText.setText("关税："+orderInfo.getTariffFeeShow());
				this.tariffText.setVisibility(View.VISIBLE);
				findViewById(R.id.imageView2).setVisibility(View.GONE);
			}else{
				this.tariffText.setVisibility(View.GONE);
				findViewById(R.id.imageView2).setVisibility(View.VISIBLE);
			}
			
			// For statuses other than 100 and 101, payPrice is labelled as the amount actually
			// paid.
			if(orderStatus!=100 && orderStatus!=101){
				freightText.setText("实付金额："+"￥" + orderInfo.getPayPriceByYuan());
			}else{
				orderInfo.getActuallyMoneyShow();
				String actualMoney = "0.00";
				if(!TextUtils.isEmpty(actualMoney)){
					if(new DecimalParser(actualMoney).toDecimal().floatValue() == 0.0F){
						freightText.setText("应付金额："+"￥" + orderInfo.getPayPriceByYuan());
					}else{
						freightText.setText("实付金额："+"￥" +  orderInfo.getActuallyMoneyShow());
					}
				}else{
					freightText.setText("应付金额：" + "￥" + orderInfo.getPayPriceByYuan());
				}
			}
			
			// isType 107 adds the cash-back line from getTuanDiscountMoney; other types hide that
			// line.
			if(orderInfo.getIsType()==107){
				String discountPriceByYuan = orderInfo.getTuanDiscountMoney();
				discountText.setText("返现金额："+"￥"+discountPriceByYuan);
				discountText.setVisibility(View.VISIBLE);
			}else{
				discountText.setVisibility(View.GONE);
			}

			// When getDualistic() equals 1 the whole receiver block is hidden. Otherwise the
			// receiver and address lines depend on the address type, following the same split as
			// onClick.
			if (orderInfo.getDualistic() != 1) {
				findViewById(R.id.recever_address_layout).setVisibility(
						View.VISIBLE);
				if (merchantOrder != null) {
					if (orderInfo.getAddressType() == 102) {
						ArrayList<GoodsOrder> goodsOrderList = merchantOrder
								.getGoodsOrders();
						// For type 102 the receiver and address lines are set only when the
						// mention is non-empty, and the pickup code line appears only when a code
						// is present.
						if (goodsOrderList.size() > 0) {
							String address = goodsOrderList.get(0).getMention();
							String code = orderInfo.getMentionCode();//提货码
							
							if(!TextUtils.isEmpty(address)){
								receiverText.setText("提货人手机：" + merchantOrder.getRecMobile());
								addressText.setText("提货地址：" + address);
							}
							if(!TextUtils.isEmpty(code)){
								pickupCodeText.setVisibility(View.VISIBLE);	
								pickupCodeText.setText("提货编码：" + code + "  ");	
							}
						}

					} else if(orderInfo.getAddressType() == 101 || orderInfo.getAddressType() == 103){
						
						String address = merchantOrder.getRecAddress();
						String code = orderInfo.getMentionCode();//提货码
						
						if(!TextUtils.isEmpty(address)){
							receiverText.setText("提货人手机：" + merchantOrder.getRecMobile());
							addressText.setText("提货地址：" + address);
						}
						if(!TextUtils.isEmpty(code)){
							pickupCodeText.setVisibility(View.VISIBLE);	
							pickupCodeText.setText("提货编码：" + code + "  ");	
						}
						
					} else {
						receiverText.setText("收货人："
								+ merchantOrder.getReceiver() +"      "+ merchantOrder.getRecMobile());
						addressText.setText("收货地址："
								+ merchantOrder.getRecAddress());

					}
				}
				
				// Invoice type 100 shows a personal invoice and 101 shows the invoice title; other
				// values leave invoiceText unchanged.
				if(merchantOrder.getInvoiceType() == 100){
					invoiceText.setVisibility(View.VISIBLE);
					invoiceText.setText("发票信息：个人");
				}else if(merchantOrder.getInvoiceType() == 101){
					invoiceText.setVisibility(View.VISIBLE);
					invoiceText.setText("发票信息："+merchantOrder.getInvoiceTitle());
				}
			} else {
				findViewById(R.id.recever_address_layout).setVisibility(
						View.GONE);
			}

			totalText.setText("￥" +orderInfo.getTotalPriceByYuan());
			goodsCountText.setText("共"+ orderInfo.getTotalGoodsNum() + "件商品   合计：");
			
			createTimeText.setText("订单提交：" + orderInfo.getCreatedTimeStr());
			// The payment time line is set only when the pay time string is non-null and
			// non-empty.
			if (orderInfo.getPaySuccessTimeStr() != null&& !orderInfo.getPaySuccessTimeStr().equals("")) {
				payTimeText.setText("订单付款：" + orderInfo.getPaySuccessTimeStr());
			}
		}

	}

	/**
	 * Reloads first, then flags the change so the next exit returns RESULT_OK.
	 */
	public void onOrderChanged() {
		loadOrderDetail(false);
		orderChanged = true;
	}


	/**
	 * 设置商品项目的展示
	 * 
	 * @param order
	 * @param expandableList
	 */
	private void setupGoodsList(
			final ArrayList<OrderListResponse.OrderInfo.MerchantOrder> order,
			ExpandableListView expandableList) {
		// Uses the same short line between groups and between children, and removes both arrow
		// indicators. Every merchant group is then expanded, one group per list entry.
		expandableList
				.setDivider(getResources().getDrawable(
						R.drawable.shopping_cart_short_line));
		expandableList.setChildDivider(getResources().getDrawable(
				R.drawable.shopping_cart_short_line));
		MerchantOrderExpandableAdapter adapter = new MerchantOrderExpandableAdapter(
				this, order);
		expandableList.setAdapter(adapter);
		expandableList.setVerticalScrollBarEnabled(false);
		expandableList.setChildIndicator(null);// 去掉字view左侧的箭头
		expandableList.setGroupIndicator(null);// 去掉group左侧的箭头
		
		AppUtils.expandAllGroups(order.size(), expandableList);
	}

	public OrderInfo getOrderInfo() {
		return orderInfo;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Review, refund, request 1000 and payment request 10003 all lead to the same reload;
		// other codes and non-OK results are ignored.
		if (resultCode == RESULT_OK) {
			if (requestCode == OrderListActivity.REQUEST_REVIEW) {
				onOrderChanged();
			} else if (requestCode == OrderListActivity.REQUEST_REFUND) {
				onOrderChanged();
			}else if (requestCode == 1000) {
				onOrderChanged();
			}else if(requestCode == 10003){
				onOrderChanged();
			}
		}
	}

	@Override
	public void onLoginResult() {
		this.loadOrderDetail(false);
	}

}
