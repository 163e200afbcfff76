/*
 * Lists the sub-services under one service. onCreate reads the service id and display name from
 * the Intent, sets the title bar, attaches an item click handler to the list, and then requests
 * the sub-service list. The request sends the service id and an area code, and a
 * ServiceListCallback2 holding this activity handles the GetSubServiceListResponse.
 */
package cn.zalravia.mobile.activity.o2o;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.chat2.CityManager;
import cn.zalravia.mobile.common.GetSubServiceListResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class O2OServiceSmallCatActivity extends BaseActivity implements View.OnClickListener {

    String serviceId;
    private String serviceName;
    GetSubServiceListResponse response;
    ListView listView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.o2oservice_samllcat_layout);
        serviceId = getIntent().getStringExtra("serviceId");
        serviceName = getIntent().getStringExtra("service_name");
        initTitleBar();
        initList();
        loadSubServices();
        
    }

     private void initTitleBar()
     {
         ImageView back = (ImageView) findViewById(R.id.top_head_left_imageView);
         back.setImageResource(R.drawable.back_button);
         back.setVisibility(View.VISIBLE);
         back.setOnClickListener(this);
         TextView titleText = (TextView) findViewById(R.id.top_head_middle_textView);
         // The title comes from the "service_name" extra, so it is blank if the caller omits it.
         titleText.setText(serviceName);
         titleText.setVisibility(View.VISIBLE);
     }

     private void initList()
     {
         listView = (ListView)findViewById(R.id.smallcat_list);
         // The click listener is attached before any data loads, and it gets this activity so it
         // can reach the list's state.
         listView.setOnItemClickListener(new ServiceItemClickListener2(this));


     }

     private void loadSubServices()
     {
         Map<String, String> params = new HashMap<String, String>();
         params.put("method", "o2o.convPeople.getSubServiceList");
         params.put("serviceId", serviceId);
         // falls back to Shanghai when no city is known
         if(null!=getApp().getDefaultCity()){
             // The city lookup result is used without a null check, so the trimmed name must match
             // a city CityManager knows.
             params.put("areaCode", CityManager.getInstance().findCityItem(AppUtils.trimCityName(getApp().getDefaultCity())).getAreaCode());
         }else{
             params.put("areaCode", CityManager.getInstance().findCityItem(AppUtils.trimCityName("上海")).getAreaCode());
         }

         // Loading is shown before the asynchronous post, and the callback receives this activity.
         showLoading();
         HttpClient2.post(AppConfig.ACTIVE_ROUTER_URL, params, new ServiceListCallback2(this,
                 GetSubServiceListResponse.class));
     }


    @Override
    public void onClick(View view) {
        // Only the title bar's back image is handled here; it closes the screen, and other ids
        // fall through.
        switch (view.getId()) {
            case R.id.top_head_left_imageView:
                finish();
                break;
        }
    }
}
