/*
 * Shows the detail screen for one service. onCreate reads the SubService from the launching
 * Intent, builds the views, then posts a request whose SubServiceDetailCallback is given this
 * activity. showDetail reads the detail field, so it can only run once detail is set. It then
 * fills the name, description, price line, HTML body and an image pager from that object.
 * DetailPagerAdapter takes its page count and image URLs from the shared picUrls list, so that
 * list must be filled before the adapter is attached.
 */
package cn.zalravia.mobile.activity.o2o;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.activity.MainActivity;
import cn.zalravia.mobile.chat2.CityManager;
import cn.zalravia.mobile.common.SubService;
import cn.zalravia.mobile.common.SubServiceDetail;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.view.BesttoneImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class O2OServiceDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageLoader imageLoader;

    private WebView webView;
    private TextView nameText;
    private TextView descText;
    private TextView priceText;
    private TextView priceDescText;
    DetailPagerAdapter adapter;
    private LinearLayout pointsLayout;
    ViewPager viewPager;

    SubService subService;
    SubServiceDetail detail;
    String serviceCode;
    ArrayList<String> picUrls = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_o2o_detail_layout);
        // Nothing checks this extra, but loadDetail calls getServiceCode on it, so the Intent must
        // carry a "SubService" extra or the request step throws.
        subService = (SubService) getIntent().getSerializableExtra("SubService");
        serviceCode = getIntent().getStringExtra("serviceCode");
        imageLoader = ImageLoader.getInstance();
        // The views are looked up before the request goes out, so the text views, pager and web
        // view exist when showDetail fills them.
        initViews();
        loadDetail();
     }

     private void initViews()
     {
         ((TextView)findViewById(R.id.detail_title)).setText("服务详情");
         viewPager = (ViewPager) findViewById(R.id.service_detail_vp);
         pointsLayout = (LinearLayout) findViewById(R.id.service_detail_points);
         nameText = (TextView) findViewById(R.id.service_detail_name);
         descText = (TextView) findViewById(R.id.service_detail_desc);
         priceText = (TextView) findViewById(R.id.service_detail_pric);
         priceDescText = (TextView) findViewById(R.id.service_detail_pric_desc);
         webView = (WebView) findViewById(R.id.o2o_detail_webview);

         WebSettings webSettings = webView.getSettings();
         webSettings.setJavaScriptEnabled(true);
         webSettings.setLoadWithOverviewMode(true);
         // Overview mode with the single-column layout fits the HTML body to the screen width, and
         // zoom controls let the user enlarge it.
         webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
         webSettings.setBuiltInZoomControls(true);
         webView.setVerticalScrollBarEnabled(false);
         webView.setHorizontalScrollBarEnabled(false);

         // This layout has cart, share and in-car controls; they are hidden here, leaving only
         // back, home and the buy button active.
         findViewById(R.id.shop_car_layout).setVisibility(View.GONE);
         findViewById(R.id.goto_shop_car).setVisibility(View.GONE);
         findViewById(R.id.detail_share).setVisibility(View.GONE);
         findViewById(R.id.detail_incar).setVisibility(View.GONE);
         findViewById(R.id.detail_back).setOnClickListener(this);
         findViewById(R.id.detail_home).setOnClickListener(this);

         TextView buyTextView = (TextView) findViewById(R.id.detail_buy);
         // The buy button is relabelled as a booking action, and its click goes to
         // OrderButtonClickListener.
         buyTextView.setText("立即预约");

         buyTextView.setOnClickListener(new OrderButtonClickListener(this));

     }

     private void loadDetail()
     {
         Map<String, String> params = new HashMap<String, String>();
         params.put("method", "o2o.convPeople.getSubService");
         params.put("serviceId", subService.getServiceCode());
         // falls back to Shanghai when no city is known
         if(getApp().getDefaultCity()!=null){
             // The result of findCityItem is used without a null check, so the trimmed city name
             // must be one CityManager knows.
             params.put("areaCode", CityManager.getInstance().findCityItem(AppUtils.trimCityName(getApp().getDefaultCity())).getAreaCode());
         }else{
             params.put("areaCode", CityManager.getInstance().findCityItem(AppUtils.trimCityName("上海")).getAreaCode());
         }

         // The loading indicator is shown before the asynchronous post, and the callback receives
         // this activity.
         showLoading();
         HttpClient2.post(AppConfig.ACTIVE_ROUTER_URL, params, new SubServiceDetailCallback(this,
                 SubServiceDetail.class));
     }



    final void showDetail()
    {
        nameText.setText(detail.getServiceName());
        descText.setText(detail.getServiceDesc());
        // trim is called on the original fee range, so it must not be null. A blank value shows
        // the negotiable label instead of a price. With a prefix "¥", range "50-80" and fee range
        // "次", this shows "¥50-80" and sets the extra view to "/次".
        if(!TextUtils.isEmpty(detail.getOrigFeeRange().trim())){
            if(TextUtils.isEmpty(detail.getFeeRange())){
                priceText.setText(detail.getFeeRangePrefix() + detail.getOrigFeeRange());
            }else{
                priceText.setText(detail.getFeeRangePrefix() + detail.getOrigFeeRange());
                ((TextView)findViewById(R.id.service_detail_pric_rang)).setText("/"+detail.getFeeRange());

            }
        }else{
            priceText.setText("面议");
        }


        priceDescText.setText(detail.getFeeDesc());

        // A null base URL means the rich text is rendered as standalone UTF-8 HTML.
        webView.loadDataWithBaseURL(null, detail.getRichText(), "text/html", "utf-8", null);

        adapter = new DetailPagerAdapter();
        // The old adapter, page listener and indicator dots are cleared before the pager is
        // rebuilt.
        viewPager.setAdapter(null);
        viewPager.setOnPageChangeListener(null);
        pointsLayout.removeAllViews();
        // The pager gets the full parent width and a fixed height equal to the value of
        // getDialogWidth.
        int height = getDialogWidth();
        RelativeLayout.LayoutParams rlp = new
                RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        viewPager.setLayoutParams(rlp);
        // This adds at most one URL per call, so the pager has no pages when the detail has no
        // picture.
        if(detail.getPic()!=null){
            picUrls.add(detail.getPic());
        }
        // The adapter is attached only after picUrls is updated, so getCount sees the new size.
        viewPager.setAdapter(adapter);
    }

    /**
     * Each page is one image from picUrls, inflated from a shared item layout and loaded through
     * the activity's ImageLoader.
     */
    class DetailPagerAdapter extends PagerAdapter {

        final O2OServiceDetailActivity activity = O2OServiceDetailActivity.this;
        private LayoutInflater inflater;
        /**
         * setPrimaryItem sets this to the page currently shown, and getCurrentView returns it.
         */
        private View currentView;

        public DetailPagerAdapter() {
            this.inflater = LayoutInflater.from(O2OServiceDetailActivity.this);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The image view is recycled before its page leaves the container.
            BesttoneImageView imageView = (BesttoneImageView) ((View) object).findViewById(R.id.image);
            imageView.recycle();
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = inflater.inflate(R.layout.item_goods_detail_pager_image, container, false);
            assert view != null;
            BesttoneImageView image = ((BesttoneImageView) view.findViewById(R.id.image));
            final ImageView loading = (ImageView) view.findViewById(R.id.loading);
            // The click listener gets the adapter and the page index, so it can tell which picture
            // was tapped.
            image.setOnClickListener(new PictureClickListener(this, position));
            // The loading ImageView is passed to the loading listener together with the target
            // image, so it can react as the load progresses.
            imageLoader.displayImage(picUrls.get(position), image, AppUtils.bigImageOptions, new PagerImageLoadingListener(this,
                    loading, image));

            // The inflated view is added to the pager at index 0 and returned as its own page key,
            // which isViewFromObject matches by equality.
            viewPager.addView(view, 0);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public int getCount() {
            return picUrls.size();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            currentView = (View) object;
        }

        public View getCurrentView() {
            return currentView;
        }

    }


    @Override
    public void onClick(View view) {
        // Back only closes this screen. Home opens MainActivity with extra_pos 0 and then closes
        // this screen.
        switch (view.getId()) {
            case R.id.detail_back:
                finish();
                break;
            case R.id.detail_home:
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("extra_pos", 0);
                startActivity(intent);
                finish();
                break;
        }
    }

}
