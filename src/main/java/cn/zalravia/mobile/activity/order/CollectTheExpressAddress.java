/*
 * Screen for choosing a collection-point (agent) address for one goods item, given by the
 * "goodsId" intent extra, and for setting who collects it. On creation it shows the receiver from
 * the intent and posts two API router requests, one for the agent areas and one for the agent
 * addresses. It also builds a popup list for choosing a province, city and district, which are
 * loaded on new threads. Each region tap records the pending level before the popup opens. On
 * submit, the chosen agent address gets the receiver's name and phone and is returned with result
 * code 39.
 */
package cn.zalravia.mobile.activity.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.adapter.AgentAddressAdapter;
import cn.zalravia.mobile.adapter.CityAdapter;
import cn.zalravia.mobile.common.AddressDetail;
import cn.zalravia.mobile.common.CollectAreaListResponse;
import cn.zalravia.mobile.common.FindAgentAddressResponse;
import cn.zalravia.mobile.common.MyRegion;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 确认代收货
 */
public class CollectTheExpressAddress extends BaseActivity implements
        View.OnClickListener {

    private RelativeLayout nameLayout;
    private ListView regionListView;
    CheckBox agreementCheckBox;
    private TextView receiverNameView;
    private TextView receiverPhoneView;
    private TextView submitView;
    TextView provinceView, cityView, districtView;
    PopupWindow regionPopup;
    CityAdapter regionAdapter;
    AgentAddressAdapter receiverAdapter;
    private String goodsId;

    public final static int REQUEST_EDIT_RECEIVER = 101;
    public final static String EXTRA_ADDRESS_DETAIL = "address_detail_collect";
    /**
     * Receiver shown at the top and copied onto the chosen agent address on submit. It stays null
     * until the intent or the edit screen supplies it.
     */
    private AddressDetail addressDetail;

    boolean submitEnabled = false;

    /**
     * Region picks from the popup. A city tap needs selectedProvince and a district tap needs
     * selectedCity; otherwise the tap only shows a toast.
     */
    MyRegion selectedProvince = null;
    MyRegion selectedCity = null;
    MyRegion selectedDistrict = null;
    int selectedAgentIndex = -1; // 代收货地址索引
    /**
     * Latest agent address list; submit reads the entry at selectedAgentIndex from it.
     */
    FindAgentAddressResponse agentAddressResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_express_layout);

        // The extra may be absent, leaving addressDetail null; bindAddress and onClick then fall
        // back to empty receiver text.
        addressDetail = (AddressDetail) getIntent().getSerializableExtra(
                EXTRA_ADDRESS_DETAIL);
        goodsId = getIntent().getStringExtra("goodsId");
        // The order matters: initViews must find the views before bindAddress writes to them, and
        // it must create regionAdapter before initPopup attaches it.
        initTopBar();
        initViews();

        bindAddress();

        initPopup();
    }

    private void initTopBar() {
        ImageView leftImageView = (ImageView) findViewById(R.id.top_head_left_imageView);
        leftImageView.setImageResource(R.drawable.back_button);
        leftImageView.setVisibility(View.VISIBLE);
        leftImageView.setOnClickListener(this);
        TextView topMiddleText = (TextView) findViewById(R.id.top_head_middle_textView);
        topMiddleText.setVisibility(View.VISIBLE);
        topMiddleText.setText("选择代收货地址");
    }

    private void initViews() {
        provinceView = (TextView) findViewById(R.id.collect_province);
        cityView = (TextView) findViewById(R.id.collect_city);
        districtView = (TextView) findViewById(R.id.collect_district);
        provinceView.setOnClickListener(CollectTheExpressAddress.this);
        cityView.setOnClickListener(CollectTheExpressAddress.this);
        districtView.setOnClickListener(CollectTheExpressAddress.this);

        regionListView = (ListView) findViewById(R.id.collect_list);
        receiverNameView = (TextView) findViewById(R.id.collect_rec_name);
        receiverPhoneView = (TextView) findViewById(R.id.collect_rec_tel);
        nameLayout = (RelativeLayout) findViewById(R.id.collect_name_layout);
        agreementCheckBox = (CheckBox) findViewById(R.id.collect_argrem_checkbox);
        submitView = (TextView) findViewById(R.id.collect_submit);

        nameLayout.setOnClickListener(this);
        submitView.setOnClickListener(this);
        agreementCheckBox
                .setOnCheckedChangeListener(new AgreementCheckListener(this));

        // regionList and regionAdapter are created here so that initPopup can use the adapter
        // afterwards.
        regionList = new ArrayList<MyRegion>();
        regionAdapter = new CityAdapter(this);
        findViewById(R.id.collect_rules).setOnClickListener(new OpenRulesClickListener(this));
    }

    /**
     * Fills the receiver labels, attaches the agent address adapter, then requests the areas and
     * the full address list. The empty parentId means no area filter.
     */
    private void bindAddress() {
        // 添加收货人信息
        if (addressDetail != null) {
            receiverNameView.setText("收件人:" + addressDetail.getReceiverName());
            receiverPhoneView.setText("电话:" + addressDetail.getMobile());
        } else {
            receiverNameView.setText("收件人:");
            receiverPhoneView.setText("电话:");
        }
        // 代收货地址列表
        receiverAdapter = new AgentAddressAdapter(this,
                new AgentAddressCheckListener(this));
        // The adapter is attached before the requests go out, so it is in place when their results
        // arrive.
        regionListView.setAdapter(receiverAdapter);

        // 加载代收区域
        loadAreas();
        // 加载代收地址
        loadAddresses("");
    }

    /**
     * One handler serves the back button, the receiver row, submit and the three region labels.
     * Regions must be picked top-down: province, then city, then district.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.top_head_left_imageView:
                // 返回
                finish();
                break;
            case R.id.collect_name_layout: // 修改收货人信息
                intent = new Intent(this, ModifReceviePersonActivity.class);
                if (addressDetail != null) {
                    intent.putExtra("name", addressDetail.getReceiverName());
                    intent.putExtra("phone", addressDetail.getMobile());
                } else {
                    intent.putExtra("name", "");
                    intent.putExtra("phone", "");
                }
                startActivityForResult(intent, REQUEST_EDIT_RECEIVER);
                break;
            case R.id.collect_submit: // 提交确认
                // Submit does nothing until an address is checked and a list has arrived; -1 means
                // no selection.
                if (selectedAgentIndex == -1 || agentAddressResponse == null) {
                    return;
                }
                FindAgentAddressResponse.AgentAddress address = agentAddressResponse
                        .getAgentAddressList().get(selectedAgentIndex);
                // The receiver name and phone are written into the selected address object itself,
                // which is then sent back in the result intent.
                if (addressDetail != null) {
                    address.setAgentReceiver(addressDetail.getReceiverName());
                    address.setAgentMobile(addressDetail.getMobile());
                    intent = new Intent();
                    intent.putExtra("address", address);
                    // 39 is a custom result code, not RESULT_OK, so the caller has to test for 39.
                    setResult(39, intent);// 代收货
                    finish();
                } else {
                    AppUtils.showToast(this, "请添加收货人和电话!");
                }

                break;
            case R.id.collect_province:// 选择省
                // The province list is reloaded on every tap, and the lower labels are reset
                // because earlier city and district picks may not belong to a new province.
                loadProvinces();
                pendingRegionLevel = REGION_PROVINCE;
                cityView.setText("选择市");
                districtView.setText("选择区");
                regionPopup.showAsDropDown(
                        findViewById(R.id.collect_city_layout), 0, 0);
                break;
            case R.id.collect_city: // 选择市
                // pendingRegionLevel is set before the province check, so it changes even when the
                // toast ends the tap.
                pendingRegionLevel = REGION_CITY;
                districtView.setText("选择区");
                if (selectedProvince == null) {
                    AppUtils.showToast(this, "请先选择省份");
                    return;
                }
                // Both branches load the cities; the popup is opened only if it is not already
                // showing.
                if (regionPopup.isShowing()) {
                    loadCities(selectedProvince.getId());
                } else {
                    loadCities(selectedProvince.getId());
                    regionPopup.showAsDropDown(
                            findViewById(R.id.collect_city_layout), 0, 0);
                }
                break;
            case R.id.collect_district: // 选择区域
                pendingRegionLevel = REGION_DISTRICT;
                if (selectedCity == null) {
                    AppUtils.showToast(this, "请先选择省市");
                    return;
                }
                // Same pattern as the city case, keyed on the chosen city's id.
                if (regionPopup.isShowing()) {
                    loadDistricts(selectedCity.getId());
                } else {
                    loadDistricts(selectedCity.getId());
                    regionPopup.showAsDropDown(
                            findViewById(R.id.collect_city_layout), 0, 0);
                }
                break;
        }
    }

    /**
     * Both flags must be true to enable submit; either one false disables it. For example,
     * agreed=true with valid=false leaves submit disabled.
     */
    void updateSubmitState(boolean argreed, boolean valid) {
        if (valid && argreed) {
            // 可以提交
            submitView.setEnabled(true);
        } else {
            submitView.setEnabled(false);
        }
    }

    // region list and popup

    ArrayList<MyRegion> regionList;
    AdapterView.OnItemClickListener regionItemClickListener = new RegionItemClickListener(
            this);

    private void initPopup() {
        View custom = LayoutInflater.from(this).inflate(R.layout.listview, null);
        ListView listView = (ListView) custom;
        listView.setAdapter(regionAdapter);
        listView.setOnItemClickListener(regionItemClickListener);
        // -1 is MATCH_PARENT, so the popup fills the width and height available below its anchor.
        regionPopup = new PopupWindow(custom, -1, -1);
        // A background drawable lets outside touches dismiss the popup; without one, PopupWindow
        // ignores outside taps on older Android versions.
        regionPopup.setBackgroundDrawable(createPopupBackground());
        regionPopup.setOutsideTouchable(true);
    }

    private Drawable createPopupBackground() {
        // Transparent oval: it meets the background requirement but draws nothing visible.
        ShapeDrawable pBackground = new ShapeDrawable(new OvalShape());
        pBackground.getPaint().setColor(
                getResources().getColor(android.R.color.transparent));
        return pBackground;
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new RegionHandler(this);

    /**
     * Levels use REGION_PROVINCE 0, REGION_CITY 1 and REGION_DISTRICT 2; pendingRegionLevel holds
     * the level most recently requested by a tap.
     */
    int regionLevel;
    int pendingRegionLevel;

    static int REGION_PROVINCE = 0;
    static int REGION_CITY = 1;
    static int REGION_DISTRICT = 2;

    Map<Integer, List<MyRegion>> regionCache = new HashMap<Integer, List<MyRegion>>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 29 from the receiver editor is handled, and the returned intent is read
        // for its "name" and "phone" extras.
        if (requestCode == REQUEST_EDIT_RECEIVER
                && resultCode == 29) {
            String name = data.getStringExtra("name");
            String phone = data
                    .getStringExtra("phone");
            receiverNameView.setText("收件人:" + name);
            receiverPhoneView.setText("电话:" + phone);
            // Creates a receiver when the intent gave none, so a later submit passes the
            // addressDetail check.
            if (addressDetail == null) {
                addressDetail = new AddressDetail();
            }
            addressDetail.setReceiverName(name);
            addressDetail.setMobile(phone);
        }
    }

    /**
     * Posts findAgentArea for this goods item and shows the loading indicator. AreaListCallback
     * parses the reply as CollectAreaListResponse.
     */
    private void loadAreas() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "receiveAddress.findAgentArea");
        params.put("goodsId", goodsId);
        showLoading();
        HttpClient2.post(AppConfig.API_ROUTER_URL,
                params, new AreaListCallback(this,
                        CollectAreaListResponse.class));
    }

    /**
     * Posts findAgentAddress with the area id as parentId; bindAddress passes "" for the first
     * load. AgentAddressCallback parses the reply as FindAgentAddressResponse.
     */
    void loadAddresses(String areaId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "receiveAddress.findAgentAddress");
        params.put("goodsId", goodsId);
        params.put("parentId", areaId);
        showLoading();
        HttpClient2
                .post(AppConfig.API_ROUTER_URL, params,
                        new AgentAddressCallback(this,
                                FindAgentAddressResponse.class));
    }

    /**
     * Each call starts a new thread, so repeated taps start more threads.
     */
    private void loadProvinces() {
        new ProvinceListThread(this).start();
    }

    final void loadCities(String provinceId) {
        new CityListThread(this, provinceId).start();
    }

    final void loadDistricts(String cityId) {
        new DistrictLoadThread(this, cityId).start();
    }

}
