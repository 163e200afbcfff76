/*
 * Runs the order-confirmation screen: it reads the order from the intent, loads the user's receive
 * addresses from the server and shows them as swipeable cards, and lets the user pick an agent
 * pickup point, a coupon and a receipt before submitting. Child screens are opened with
 * startActivityForResult, and their results come back through onActivityResult, keyed by request
 * code and result code. Shared state ties the flow together: selectedAddressIndex picks the
 * address used by coupon, agent and address-edit requests, the top-right label text doubles as the
 * agent/common-address mode flag, and couponApplied, couponMoney and useCouponResponse hold the
 * coupon in force. onAddressChanged, onSubmitOrder and onCouponCodeSet are empty hooks here.
 */
package cn.zalravia.mobile.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zalravia.mobile.util.AppLogger;
import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.activity.address.AddAddressActivity;
import cn.zalravia.mobile.activity.address.EditAddressActivity;
import cn.zalravia.mobile.adapter.AddressViewPageAdapter;
import cn.zalravia.mobile.common.AddAddressResponse;
import cn.zalravia.mobile.common.AddressDetail;
import cn.zalravia.mobile.common.Coupon;
import cn.zalravia.mobile.common.FindAgentAddressResponse;
import cn.zalravia.mobile.common.FindCouponsResponse;
import cn.zalravia.mobile.common.FindReceiveAddressResponse;
import cn.zalravia.mobile.common.GoodsInfoCommit;
import cn.zalravia.mobile.common.OrderInfoCommit;
import cn.zalravia.mobile.common.SendGoodInfo;
import cn.zalravia.mobile.common.UseCouponResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.view.ConfirmDialog;
import cn.zalravia.mobile.view.FreeExpandableListView;
import cn.zalravia.mobile.view.MyTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the activity and also as the click and page-change listener for its own views, so one
 * onClick switch on view id routes every top-bar, arrow, coupon, receipt and address-card action.
 */
public class CommitOrderActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    public static final int REQUEST_BASE = 1000;
    public static final String EXTRA_OBJ = "extra_obj";
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; codes 2, 3
     * and 4 share one branch there.
     */
    public static final int REQUEST_ADD_ADDRESS = 2, REQUEST_EDIT_ADDRESS = 3, REQUEST_ADDRESS_4 = 4, REQUEST_RECEIPT = 5,
            REQUEST_COUPON = 6, REQUEST_AGENT_ADDRESS = 99;
    /**
     * The top-right label's text is also the mode flag: onClick and openCouponsPage compare it
     * with these two constants, so changing either string or setting the label to other text
     * breaks the agent/common-address switch.
     */
    protected static final String SELECT_AGENT_TEXT = "选择代收点";
    protected static final String SELECT_COMMON_ADDRESS_TEXT = "选择常用地址";

    protected OrderInfoCommit orderInfo;
    protected FindReceiveAddressResponse receiveAddressResponse;
    protected FindCouponsResponse couponsResponse;
    protected OrderInfoCommit.Receipt receipt;
    protected TextView topRightText;
    protected FindAgentAddressResponse.AgentAddress agentAddress;
    protected UseCouponResponse useCouponResponse;
    private View collectAddressView;

    private ViewPager addressViewPager;
    private LayoutInflater inflater;
    private ImageButton addressLeftButton;
    private ImageButton addressRightButton;
    TextView couponsNumText;
    private CheckBox receiptCheck;
    private AddressViewPageAdapter addressPagerAdapter;
    protected View receiptLayout;
    protected FreeExpandableListView goodsListView;
    protected TextView couponMoneyText;
    protected TextView payPriceText;
    protected TextView couponsPriceText;
    protected Button couponsRemoveButton;
    protected String couponCode = "";
    /**
     * Amount of the applied coupon, parsed from the server's string in applyCoupon and reset to 0
     * by removeCoupon; updateTotalPrice adds it into the discount shown.
     */
    protected double couponMoney = 0;
    /**
     * Pay price restored by removeCoupon; nothing in this class assigns it beyond its starting 0.
     */
    protected double originalPrice = 0d;
    /**
     * Discount that is added into the total-discount text whether or not a coupon is applied.
     */
    protected double baseCouponAmount = 0d;
    /**
     * Index into receiveAddressResponse's list for the card on screen; onPageSelected, the arrow
     * clicks and showAddressList keep it in step with the pager, and address, coupon and agent
     * requests read it.
     */
    protected int selectedAddressIndex = 0;
    protected boolean couponApplied = false;
    protected int orderSource;
    protected String totalGoodsText;
    /**
     * Cards handed to the pager adapter; cleared and rebuilt on each showAddressList call.
     */
    private List<View> addressViews = new ArrayList<>();
    protected boolean addressSelectable = true;
    /**
     * Time of the last accepted click in milliseconds, used by onClick to drop repeat taps.
     */
    private long lastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_commit_order);

        inflater = getLayoutInflater();
        // orderInfo must be read before initTopBar and initViews, which dereference it; if the
        // extra is missing it is null and those calls throw.
        orderInfo = (OrderInfoCommit) getIntent().getSerializableExtra(EXTRA_OBJ);

        initTopBar();

        // The pager has to be found before initViews, which sets its focus and height.
        addressViewPager = (ViewPager) findViewById(R.id.address_viewpage);

        initViews();

        // Address loading is asynchronous; the pager is filled when ReceiveAddressCallback gets
        // the reply.
        loadReceiveAddresses();
    }

    private void initTopBar() {
        ImageView backButton = (ImageView) findViewById(R.id.top_head_left_imageView);
        backButton.setImageResource(R.drawable.back_button);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        TextView topText = (TextView) findViewById(R.id.top_head_middle_textView);
        topText.setText(R.string.commit_order_title);
        topText.setVisibility(View.VISIBLE);
        topRightText = (TextView) findViewById(R.id.top_head_right_textView);
        // Only address type 101 shows the agent-pickup label and its notice; for other types the
        // label stays hidden and gets no click listener here.
        if (orderInfo.getAddressType() == 101) {
            topRightText.setVisibility(View.VISIBLE);
            topRightText.setText(SELECT_AGENT_TEXT);
            topRightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            topRightText.setTextColor(getResources().getColor(R.color.red_mei));
            topRightText.setOnClickListener(this);
            findViewById(R.id.agent_message).setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        collectAddressView = findViewById(R.id.collect_address);
        // The collect-address card reuses the address-card layout, so its default, add, edit and
        // delete buttons are hidden; a tap anywhere on it reopens the agent picker.
        collectAddressView.findViewById(R.id.address_default).setVisibility(View.GONE);
        collectAddressView.findViewById(R.id.address_add).setVisibility(View.GONE);
        collectAddressView.findViewById(R.id.address_edit).setVisibility(View.GONE);
        collectAddressView.findViewById(R.id.address_delet).setVisibility(View.GONE);
        collectAddressView.setOnClickListener(this);
        addressLeftButton = (ImageButton) findViewById(R.id.address_select_left);
        addressRightButton = (ImageButton) findViewById(R.id.address_select_right);
        addressLeftButton.setOnClickListener(this);
        addressRightButton.setOnClickListener(this);

        receiptLayout = findViewById(R.id.receipt_layout);
        receiptCheck = (CheckBox) findViewById(R.id.receipt_check);
        receiptCheck.setOnCheckedChangeListener(new CommitOrderReceiptListener(this));
        findViewById(R.id.receipt_content_layout).setOnClickListener(this);
        goodsListView = (FreeExpandableListView) findViewById(R.id.goods_list);// 快递清单listView
        totalGoodsText = getResources().getString(R.string.text_total_goods);
        Button payButton = (Button) findViewById(R.id.submit_goods);
        // An order whose from value is 3 gets a different caption on the submit button; the click
        // action is the same.
        if (orderInfo.getFrom() == 3) {
            payButton.setText(getResources().getString(R.string.commit_order_text01));
        } else {
            payButton.setText(getResources().getString(R.string.commit_order_text02));
        }
        payButton.setOnClickListener(this);
        addressViewPager.setFocusableInTouchMode(true);
        addressViewPager.requestFocus();
        // 设置addressViewPager的高度
        int addressHeight = getPagerHeight();
        // Pager height comes from getPagerHeight, so the card area scales with screen width rather
        // than a fixed size.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, addressHeight);
        addressViewPager.setLayoutParams(params);


        couponMoneyText = (TextView) this.findViewById(R.id.coupon_money);
        payPriceText = (TextView) this.findViewById(R.id.pay_price);
        initCoupons();
        initGoodsList();
    }

    protected void initGoodsList() {
        goodsListView.setAdapter(new OrderExpandableAdapter(this, orderInfo, 1));
        // Expands one group per order-info entry so every goods row is visible without taps.
        AppUtils.expandAllGroups(orderInfo.getOrderInfo().size(), goodsListView); // 展开所有组
    }

    protected void initCoupons() {
        couponsRemoveButton = (Button) this.findViewById(R.id.coupons_remove);
        couponsRemoveButton.setOnClickListener(this);
        this.findViewById(R.id.coupons_title_layout).setOnClickListener(this);
        couponsNumText = (TextView) this.findViewById(R.id.coupons_num);
        couponsNumText.setVisibility(View.GONE);
        couponsPriceText = (TextView) this.findViewById(R.id.coupons_price);
    }

    /**
     * Integer division truncates: a 1080 px wide screen gives 360, a 1000 px one gives 333.
     */
    public int getPagerHeight() { // 提交订单中的addressViewPager的高度：屏幕宽度的三分之一
        WindowManager wm = this.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return 1 * metrics.widthPixels / 3;
    }


    private void startCouponLoader() {
        // TotalCalculator runs on a new background thread with a reference to this activity, so
        // any view change it makes has to reach the UI thread some other way.
        new Thread(new TotalCalculator(this)).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        long time = Calendar.getInstance().getTimeInMillis();
        // A click counts only if more than 1000 ms passed since the last accepted one; e.g.
        // accepted at 5000, a tap at 5600 is ignored and does not move lastClickTime, so a tap at
        // 6100 is accepted.
        if (time - lastClickTime > 1000) { // 前后两次短距离按钮点击的响应，让第二次点击无效
            lastClickTime = time;
            switch (v.getId()) {
                case R.id.top_head_left_imageView:
                    finish();
                    break;
                case R.id.submit_goods:
                    submitOrder();
                    break;
                case R.id.top_head_right_textView:
                    // A label still reading SELECT_AGENT_TEXT means common-address mode: the agent
                    // picker opens with the current address (null when the list is missing or
                    // empty) and the goods id of the first goods in the first order entry.
                    if (topRightText.getText().toString().trim().equals(SELECT_AGENT_TEXT)) {
                        AddressDetail addressDetail = null;
                        if (receiveAddressResponse != null && receiveAddressResponse.getReceiveAddressList().size() != 0) {
                            addressDetail = receiveAddressResponse.getReceiveAddressList().get(selectedAddressIndex);
                        }
                        Intent i = new Intent(this, CollectTheExpressAddress.class);
                        i.putExtra("address_detail_collect", addressDetail);
                        i.putExtra("goodsId", orderInfo.getOrderInfo().get(0).getGoodsList().get(0).getGoodsId());
                        startActivityForResult(i, REQUEST_AGENT_ADDRESS);
                    } else {
                        // Otherwise the screen returns to common-address mode: the pager replaces
                        // the agent card, and onAddressChanged runs only when there is an address
                        // to work with.
                        topRightText.setText(SELECT_AGENT_TEXT);
                        addressViewPager.setVisibility(View.VISIBLE);
                        findViewById(R.id.agent_message).setVisibility(View.VISIBLE);
                        collectAddressView.setVisibility(View.GONE);
                        if (receiveAddressResponse != null && receiveAddressResponse.getReceiveAddressList().size() != 0) {
                            onAddressChanged();
                        }
                    }
                    break;
                case R.id.coupons_title_layout:
                    openCouponsPage();
                    break;
                case R.id.address_select_left:
                    // Left arrow steps back one card and hides itself on the first card; the
                    // pager's own onPageSelected then also runs for the new page.
                    if (selectedAddressIndex != 0) { // 左箭头
                        selectedAddressIndex--;
                        addressViewPager.setCurrentItem(selectedAddressIndex);
                        if (selectedAddressIndex == 0) {
                            addressLeftButton.setVisibility(View.GONE);
                        } else {
                            addressLeftButton.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case R.id.address_select_right:
                    // Assumes receiveAddressResponse is loaded; the arrow steps forward and hides
                    // itself on the last card.
                    if (selectedAddressIndex != receiveAddressResponse.getReceiveAddressList().size() - 1) {
                        selectedAddressIndex++;
                        addressViewPager.setCurrentItem(selectedAddressIndex);
                        if (selectedAddressIndex == receiveAddressResponse.getReceiveAddressList().size() - 1) {
                            addressRightButton.setVisibility(View.GONE);
                        } else {
                            addressRightButton.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case R.id.collect_address:
                    // Prefills the picker with the current address, or a blank AddressDetail when
                    // there is none, then overwrites mobile and receiver with the agent's; with a
                    // list entry this writes into the listed AddressDetail object itself.
                    // agentAddress is set by the result 39 branch before this card is shown.
                    AddressDetail addressDetail = null;
                    if (receiveAddressResponse != null && receiveAddressResponse.getReceiveAddressList().size() != 0) {
                        addressDetail = receiveAddressResponse.getReceiveAddressList().get(selectedAddressIndex);
                    } else {
                        addressDetail = new AddressDetail();
                    }
                    addressDetail.setMobile(agentAddress.getAgentMobile());
                    addressDetail.setReceiverName(agentAddress.getAgentReceiver());
                    Intent i = new Intent(this, CollectTheExpressAddress.class);
                    i.putExtra("address_detail_collect", addressDetail);
                    i.putExtra("goodsId", orderInfo.getOrderInfo().get(0).getGoodsList().get(0).getGoodsId());
                    startActivityForResult(i, REQUEST_AGENT_ADDRESS);
                    break;
                case R.id.coupons_remove:
                    removeCoupon();
                    break;
                case R.id.address_default:
                    // Sends the request only when the selected card is not already the default,
                    // using the same isDefault value 100 that showAddressList and
                    // createAddressView treat as default.
                    if (receiveAddressResponse.getReceiveAddressList().get(selectedAddressIndex).getIsDefault() != 100) {
                        setDefaultAddress(receiveAddressResponse.getReceiveAddressList().get(selectedAddressIndex).getId());
                    }
                    break;
                case R.id.address_add:
                    startActivityForResult(new Intent(this, AddAddressActivity.class), REQUEST_ADD_ADDRESS);
                    break;
                case R.id.address_edit:
                    AddressDetail address = receiveAddressResponse.getReceiveAddressList().get(selectedAddressIndex);
                    Intent intent = new Intent(this, EditAddressActivity.class);
                    intent.putExtra("address_detail", address);
                    startActivityForResult(intent, REQUEST_EDIT_ADDRESS);
                    break;
                case R.id.address_delet:
                    showDeleteAddressDialog();
                    break;
                case R.id.no_adress_add_adress:
                    startActivityForResult(new Intent(this, AddAddressActivity.class), REQUEST_ADD_ADDRESS);
                    break;
                case R.id.receipt_content_layout:
                    Intent intent1 = new Intent(this, ReceiptActivity.class);
                    // On first open a personal receipt with needReceipt set is built and kept in
                    // receipt before launching, so the field stays non-null even if the user backs
                    // out of the receipt screen.
                    if (receipt != null) {
                        intent1.putExtra("receipt", receipt);
                    } else {
                        receipt = new OrderInfoCommit.Receipt();
                        receipt.setNeedReceipt(true);
                        receipt.setReceiptTitle(OrderInfoCommit.Receipt.PERSONAL_RECEIPT);
                        intent1.putExtra("receipt", receipt);
                    }
                    startActivityForResult(intent1, REQUEST_RECEIPT);
                    break;
            }
        } // else 不响应，防止在1s内过分重复点击
    }

    /**
     * Builds one SendGoodInfo per goods across every order entry, URL-encoding each sku code, and
     * sends the list as JSON under goodsListJson; the receiveId comes from the selected address,
     * so a loaded, non-empty address list is required.
     */
    public void loadCouponList() {
        Map<String, String> params = new HashMap<>();
        params.put("method", "coupon.findCouponList");
        params.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
        params.put("userId", MallApplication.getInstance().getUserSession().getUserId());
        params.put("usePlatForm", "2");
        params.put("receiveId", receiveAddressResponse.getReceiveAddressList().get(selectedAddressIndex).getId() + "");
        List<SendGoodInfo> sendGoodList = new ArrayList<>();
        for (OrderInfoCommit.Info eachinfo : orderInfo.getOrderInfo()) {
            for (GoodsInfoCommit goods : eachinfo.getGoodsList()) {
                SendGoodInfo sendGoodInfo = new SendGoodInfo();
                sendGoodInfo.setGoodsId(goods.getGoodsId());
                sendGoodInfo.setBuyNum(goods.getBuyNum());
                sendGoodInfo.setGoodsSpec(AppUtils.urlEncode(goods.getSkuCode()));
                sendGoodList.add(sendGoodInfo);
            }
        }
        params.put("goodsListJson", HttpResponseCallback.gson.toJson(sendGoodList));
        HttpClient2.getSigned(AppConfig.API_URL, params, new CouponListCallback(this, FindCouponsResponse.class));
    }

    // 加载活动优惠券列表
    void loadActivityCoupons() {
        // Activity coupons are looked up by the activity id and sku code of the first goods in the
        // first order entry only.
        Map<String, String> params = new HashMap<>();
        params.put("method", "coupon.findActivityCouponList");
        params.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
        params.put("userId", MallApplication.getInstance().getUserSession().getUserId());
        params.put("usePlatForm", "2");
        params.put("activityId", orderInfo.getOrderInfo().get(0).getGoodsList().get(0).getActivityId() + "");
        params.put("activityType", "11");
        params.put("source", "102");
        params.put("indexCode", orderInfo.getOrderInfo().get(0).getGoodsList().get(0).getSkuCode());
        // Mention orders send only the isMention flag; other orders send address type 100 and the
        // selected address id, so they need the address list loaded.
        if (orderInfo.isMention()) {
            params.put("isMention", "true");
        } else {
            params.put("addressType", "100");
            params.put("receiveId", receiveAddressResponse.getReceiveAddressList().get(selectedAddressIndex).getId() + "");
        }
        showLoading();
        HttpClient2.getSigned(AppConfig.API_URL, params, new CouponRefreshCallback(this, FindCouponsResponse.class));
    }

    public void submitOrder() {
        // Submission is delegated to the onSubmitOrder hook, which is empty in this class.
        onSubmitOrder();
    }

    protected void loadReceiveAddresses() {
        Map<String, String> params = new HashMap<>();
        params.put("method", "receiveAddress.findReceiveAddressListByUserId");
        params.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
        params.put("userId", MallApplication.getInstance().getUserSession().getUserId());
        showLoading();
        // The reply goes to ReceiveAddressCallback; this same method also reruns after address
        // edits and the login result.
        HttpClient2.getSigned(AppConfig.API_URL, params, new ReceiveAddressCallback(this, FindReceiveAddressResponse.class));
    }

    /**
     * Empty here; it is called on page selection, when leaving agent mode and after an agent is
     * picked, so overriding it is how work after an address change is attached.
     */
    protected void onAddressChanged() {
    }

    /**
     * 没有收货地址时提示先添加
     */
    void showNoAddress() {
        AppUtils.showToast(this, getResources().getString(R.string.commit_order_text05));
    }

    /**
     * Empty here; the submit button and result code 7 from the address screens both land here.
     */
    protected void onSubmitOrder() {
    }

    /**
     * Shows the total discount as couponMoney plus cprice plus baseCouponAmount, and the pay price
     * as allprice minus couponMoney, floored to 0.00; e.g. couponMoney 10, cprice 5, base 3,
     * allprice 100 gives a discount of 18.00 and a pay price of 90.00.
     */
    protected void updateTotalPrice(double cprice, double allprice) {// 改变提交价
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        couponMoneyText.setText("(优惠总金额： ¥" + decimalFormat.format(couponMoney + cprice + baseCouponAmount) + ")");

        // When allprice is at or below couponMoney plus cprice, e.g. 12 against 10 plus 5, the
        // else branch shows 0.00 instead of a negative price.
        if (allprice > couponMoney + cprice) {
            payPriceText.setText(this.getResources().getString(R.string.commit_order_text06) + "¥" + decimalFormat.format(allprice - couponMoney));
        } else {
            payPriceText.setText(this.getResources().getString(R.string.commit_order_text06) + " ¥" + decimalFormat.format(0d));
        }

    }

    /**
     * With a null or empty list, one placeholder card whose tap adds an address is shown and both
     * arrows hide; otherwise one card per address, and the selection moves to the last address
     * marked default (100). If no address is default, selectedAddressIndex keeps its earlier
     * value.
     */
    void showAddressList(List<AddressDetail> addressList) {
        View adressView;
        addressViews.clear();
        if (addressList == null || addressList.size() == 0) { // 没有地址
            adressView = inflater.inflate(R.layout.item_commit_order_user_no_adress_layout, null);
            adressView.findViewById(R.id.no_address_layout).setOnClickListener(new AddAddressClickListener(this));
            addressViews.add(adressView);
            addressLeftButton.setVisibility(View.GONE);
            addressRightButton.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < addressList.size(); i++) {
                if (addressList.get(i).getIsDefault() == 100) { // 默认地址
                    selectedAddressIndex = i;
                }
                adressView = createAddressView(addressList.get(i));
                addressViews.add(adressView);
            }
            // updateArrowVisibility measures receiveAddressResponse's list, not addressList, so
            // that field must already hold the same list.
            updateArrowVisibility(); // 选择之后更新箭头显示
        }
        // show on page
        if (addressPagerAdapter == null) {
            addressPagerAdapter = new AddressViewPageAdapter();
            addressViewPager.setAdapter(addressPagerAdapter);
            addressViewPager.setOnPageChangeListener(this);
        }
        addressPagerAdapter.replaceViews(addressViews);
        addressPagerAdapter.notifyDataSetChanged();
        // Jumps to the default address, or keeps the earlier index when no address is marked
        // default.
        addressViewPager.setCurrentItem(selectedAddressIndex); // 选择默认收货地址
    }

    /**
     * Every card button reports to onClick, which acts on selectedAddressIndex rather than on the
     * address stored in the edit and delete tags, so the action applies to the card currently
     * selected in the pager.
     */
    private View createAddressView(AddressDetail addressModel) { // 构建输出view
        View adressView = inflater.inflate(R.layout.item_commit_order_user_adress_layout, null);
        TextView adressNameText = (TextView) adressView.findViewById(R.id.name);
        adressNameText.setText("收货人：" + addressModel.getReceiverName()); // 收货人名称
        TextView phoneNumText = (TextView) adressView.findViewById(R.id.phone_num);
        phoneNumText.setText(addressModel.getMobile());
        TextView adressText = (TextView) adressView.findViewById(R.id.address);
        adressText.setText(addressModel.getCityName() + addressModel.getAddress());
        adressText.setLines(2);
        MyTextView tv = (MyTextView) adressView.findViewById(R.id.mytextview);
        tv.setText(addressModel.getTag());
        tv.setOnClickListener(this);
        // Default and non-default cards differ only in the background icon; both register the same
        // click listener.
        if (addressModel.getIsDefault() == 100) {
            ImageButton defaultImg = (ImageButton) adressView.findViewById(R.id.address_default); // 设置默认选择按钮
            defaultImg.setOnClickListener(this);
            defaultImg.setBackgroundResource(R.drawable.default_adress_icon);
        } else {
            ImageButton defaultImg = (ImageButton) adressView.findViewById(R.id.address_default);
            defaultImg.setBackgroundResource(R.drawable.default_address_set_icon);
            defaultImg.setOnClickListener(this);
        }
        ImageButton addNewImg = (ImageButton) adressView.findViewById(R.id.address_add);// 设置新增按钮
        addNewImg.setOnClickListener(this);
        ImageButton editImg = (ImageButton) adressView.findViewById(R.id.address_edit);// 设置地址修改按钮
        editImg.setOnClickListener(this);
        editImg.setTag(addressModel);
        ImageButton deletImg = (ImageButton) adressView.findViewById(R.id.address_delet); // 设置删除按钮
        deletImg.setOnClickListener(this);
        deletImg.setTag(addressModel);
        return adressView;
    }

    /**
     * Delete and set-default both go through postAddressRequest, so both replies are handled by
     * AddAddressCallback.
     */
    void deleteAddress(int id) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "receiveAddress.deleteReceiveAddressById");
        params.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
        params.put("userId", MallApplication.getInstance().getUserSession().getUserId());
        params.put("id", id + "");
        postAddressRequest(params);
    }

    private void setDefaultAddress(int id) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "receiveAddress.updateReceiveAddressDefault");
        params.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
        params.put("userId", MallApplication.getInstance().getUserSession().getUserId());
        params.put("id", id + "");
        postAddressRequest(params);
    }

    private void postAddressRequest(Map<String, String> params) {
        showLoading();
        HttpClient2.getSigned(AppConfig.API_URL, params, new AddAddressCallback(this, AddAddressResponse.class));
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    // 重点：设置当前页面
    @Override
    public void onPageSelected(int arg0) {
        // Keeps selectedAddressIndex in step with swipes and arrow taps, then refreshes the arrows
        // and runs the address-change hook.
        selectedAddressIndex = arg0;
        updateArrowVisibility();
        onAddressChanged();
    }

    private void updateArrowVisibility() {
        // With a single address, index 0 is both the first and last card, so both arrows hide.
        if (selectedAddressIndex == 0) {
            addressLeftButton.setVisibility(View.GONE);
        } else {
            addressLeftButton.setVisibility(View.VISIBLE);
        }
        if (selectedAddressIndex == receiveAddressResponse.getReceiveAddressList().size() - 1) {
            addressRightButton.setVisibility(View.GONE);
        } else {
            addressRightButton.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Message shown by the queue dialog when an address screen returns result code 9.
     */
    protected String queueMessage = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For the address screens, result 8 reloads the address list, 7 submits the order and 9
        // shows the queue dialog; any other result is ignored.
        if (requestCode == REQUEST_ADD_ADDRESS || requestCode == REQUEST_EDIT_ADDRESS || requestCode == REQUEST_ADDRESS_4) {
            if (resultCode == 8) { // 重新请求地址列表
                loadReceiveAddresses();
            } else if (resultCode == 7) {
                onSubmitOrder();
            } else if (resultCode == 9) {
                showQueueDialog(queueMessage);
            }
        } else if (requestCode == REQUEST_RECEIPT) {
            // Result 11 leaves the receipt unchanged; result 12 carries the edited receipt, which
            // is stored both here and on orderInfo, and the summary reads personal or workplace
            // with its name.
            if (resultCode == 11) {

            } else if (resultCode == 12) {
                receipt = (OrderInfoCommit.Receipt) data.getSerializableExtra("receipt");
                AppLogger.getInstance().d("=================" + receipt.getWorkPlaceName());
                orderInfo.setmReceipt(receipt);
                switch (receipt.getReceiptTitle()) {
                    case OrderInfoCommit.Receipt.PERSONAL_RECEIPT:
                        ((TextView) findViewById(R.id.receipt_content_text)).setText("个人");
                        break;
                    case OrderInfoCommit.Receipt.WORKPLACE_RECEIPT:
                        ((TextView) findViewById(R.id.receipt_content_text)).setText("单位    " + receipt.getWorkPlaceName());
                        break;

                    default:
                        break;
                }
            }
        } else if (requestCode == REQUEST_COUPON) {
            // Result 13 carries a full UseCouponResponse; result 14 carries only a Coupon, so only
            // the label and couponApplied change, the code goes to onCouponCodeSet, and
            // couponMoney and the totals are left as they are.
            if (resultCode == 13) {
                applyCoupon(data);
            } else if (resultCode == 14) {
                couponApplied = true;
                couponsRemoveButton.setVisibility(View.VISIBLE);
                Coupon coupon = (Coupon) data.getSerializableExtra("coupon");
                couponsPriceText.setText("¥" + coupon.getCouponMoneyStr());
                couponsPriceText.setTextColor(this.getResources().getColor(R.color.text_red));
                onCouponCodeSet(coupon.getCouponCode());
            }
        } else if (requestCode == REQUEST_LOGIN) {
            loadReceiveAddresses();
        } else if (requestCode == REQUEST_AGENT_ADDRESS) {
            // Result 39 switches to agent mode: the label becomes SELECT_COMMON_ADDRESS_TEXT,
            // which the next top-right tap and openCouponsPage test, and the agent card replaces
            // the pager.
            if (resultCode == 39) {
                agentAddress = (FindAgentAddressResponse.AgentAddress) data.getSerializableExtra("address");
                topRightText.setText(SELECT_COMMON_ADDRESS_TEXT);
                findViewById(R.id.agent_message).setVisibility(View.GONE);
                addressViewPager.setVisibility(View.GONE);
                collectAddressView.setVisibility(View.VISIBLE);
                ((TextView) collectAddressView.findViewById(R.id.name)).setText("收货人: " + agentAddress.getAgentReceiver());
                ((TextView) collectAddressView.findViewById(R.id.phone_num)).setText(agentAddress.getAgentMobile());
                ((TextView) collectAddressView.findViewById(R.id.address)).setText("地址:" + agentAddress.getAddress() + "\n电话: "
                        + agentAddress.getTelephone() + "\n手机: " + agentAddress.getMobile());
                ((TextView) collectAddressView.findViewById(R.id.address)).setMaxLines(4);
                ((MyTextView) collectAddressView.findViewById(R.id.mytextview)).setText("代收");
                onAddressChanged();
            }
        } else {
            // Request codes not handled here, such as those of a parent flow, go to the base
            // class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void openCouponsPage() {
        // Agent mode sends isAgent and the agent id in place of a receive address, so agentAddress
        // must be set. The current coupon code is passed back only while a full coupon response is
        // applied.
        if (orderInfo.getAddressType() == 101 &&  topRightText.getText().toString().trim().equals(SELECT_COMMON_ADDRESS_TEXT)) {
            Intent couponsIntent = new Intent(this, UseCouponsActivity.class);
            couponsIntent.putExtra("mOrderInfoCommit", orderInfo);
            couponsIntent.putExtra("isAgent", true);
            couponsIntent.putExtra("agentId", agentAddress.getId());
            if (couponApplied && useCouponResponse != null) {
                couponsIntent.putExtra("coupon_code", useCouponResponse.getCouponCode());
            }
            startActivityForResult(couponsIntent, REQUEST_COUPON);
        } else {
            // Common-address mode needs receiveAddressResponse loaded; the list is checked for
            // null and empty, and an empty list shows a toast instead of opening the page.
            if (receiveAddressResponse.getReceiveAddressList() != null && receiveAddressResponse.getReceiveAddressList().size() != 0) {
                Intent couponsIntent = new Intent(this, UseCouponsActivity.class);
                couponsIntent.putExtra("mOrderInfoCommit", orderInfo);
                if (couponApplied && useCouponResponse != null) {
                    couponsIntent.putExtra("coupon_code", useCouponResponse.getCouponCode());
                }
                couponsIntent.putExtra("receiveId", receiveAddressResponse.getReceiveAddressList().get(selectedAddressIndex).getId() + "");
                startActivityForResult(couponsIntent, REQUEST_COUPON);
            } else {
                AppUtils.showToast(this, "请先添加地址才能查看！");
            }
        }
    }

    /**
     * The pay price comes from the server's payPrice rather than local subtraction; the
     * couponMoney and payPrice strings must parse as doubles or a NumberFormatException is thrown.
     */
    protected void applyCoupon(Intent intent) {
        useCouponResponse = (UseCouponResponse) intent.getSerializableExtra("useCouponResponse");
        couponApplied = true;
        couponsRemoveButton.setVisibility(View.VISIBLE);
        couponCode = useCouponResponse.getCouponCode();
        couponMoney = Double.valueOf(useCouponResponse.getCouponMoney());
        couponMoneyText.setText("(优惠总金额： " + AppUtils.formatPriceDouble(Double.valueOf(useCouponResponse.getCouponMoney()) + baseCouponAmount) + ")");
        payPriceText.setText(this.getResources().getString(R.string.commit_order_text06)
                + AppUtils.formatPriceDouble(Double.parseDouble(useCouponResponse.getPayPrice())));
        couponsPriceText.setText("¥" + useCouponResponse.getCoupon().getCouponMoneyStr());
        couponsPriceText.setTextColor(this.getResources().getColor(R.color.text_red));
    }

    /**
     * Restores the pay text to originalPrice and the discount to baseCouponAmount; couponCode and
     * useCouponResponse keep their old values, but couponApplied false stops openCouponsPage from
     * sending the old code.
     */
    protected void removeCoupon() {
        couponsRemoveButton.setVisibility(View.GONE);
        couponsPriceText.setText("");
        couponsPriceText.setTextColor(this.getResources().getColor(R.color.gray));
        payPriceText.setText(this.getResources().getString(R.string.commit_order_text06) + AppUtils.formatPriceDouble(originalPrice));
        couponMoneyText.setText("(优惠总金额： " + AppUtils.formatPriceDouble(baseCouponAmount) + ")");
        couponApplied = false;
        couponMoney = 0;
    }
    protected void onCouponCodeSet(String couponCode) {
    }

    /**
     * A string of spaces is not blank here; only null or the exact empty string are.
     */
    protected boolean isBlank(String str) {
        return (str == null) || (str.equals(""));
    }

    /**
     * Each listener receives the dialog so it can close it; the confirm side goes through
     * ConfirmAddressListener.
     */
    private void showDeleteAddressDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage("确认要删除该地址吗？");
        dialog.setNegativeButton(new CancelDialogListener(this, dialog));
        dialog.setPositiveButton(new ConfirmAddressListener(this, dialog));
        dialog.show();
    }

    private void showMessageDialog(String message) {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage(message);
        dialog.setPositiveButton(new CommitOrderExitListener(this, dialog));
        dialog.show();
    }

    /**
     * Offers a retry button labelled for re-queueing through CommitOrderConfirmListener and a
     * cancel through CommitOrderCancelListener.
     */
    private void showQueueDialog(String message) {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage(message);
        dialog.setPositiveButton("重新排队", new CommitOrderConfirmListener(this, dialog));
        dialog.setNegativeButton(new CommitOrderCancelListener(this, dialog));
        dialog.show();
    }
}
