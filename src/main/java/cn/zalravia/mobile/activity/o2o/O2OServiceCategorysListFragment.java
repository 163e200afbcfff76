/*
 * Requests the full service list for the user's default city and hands the reply to a callback
 * holding this fragment. loadAllServices builds the request parameters, shows a loading indicator,
 * then sends the request through HttpClient2.getSigned with an AllServiceListCallback given
 * ServiceListResponse as the reply type. onCreateView returns null, so the fragment supplies no
 * view of its own.
 */
package cn.zalravia.mobile.activity.o2o;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseFragment;
import cn.zalravia.mobile.chat2.CityManager;
import cn.zalravia.mobile.common.ServiceListResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class O2OServiceCategorysListFragment extends BaseFragment {
    private ExpandableListView expandableList;
    /**
     * Empty URIs, failed loads and in-progress loads all show the default service icon, and loaded
     * images are cached in memory and on disk.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisk(true).showImageForEmptyUri(R.drawable.default_service_icon)
            .showImageOnFail(R.drawable.default_service_icon)
            .showImageOnLoading(R.drawable.default_service_icon)
            .build();
    ArrayList<ServiceListResponse.Service> services;
    public static O2OServiceCategorysListFragment newInstance(){

        return new O2OServiceCategorysListFragment();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
       return null;
    }
    /**
     * Finds the title text view inside the given view, sets the fixed title and forces it visible
     * whatever the layout's default.
     */
    private void bindTitle(View view) {
        TextView view2 = (TextView) view.findViewById(R.id.top_head_middle_textView);
        view2.setText("生活服务");
        view2.setVisibility(View.VISIBLE);

    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void loadAllServices(){
        Map<String,String>params = new HashMap<>();
        params.put("method", "o2o.convPeople.getAllServiceList");
        // The area code comes from normalizing the default city name, looking it up in CityManager
        // and taking the city's code, so the lookup must find a city for that name.
        params.put("areaCode", CityManager.getInstance().getCityByName(AppUtils.normalizeCityName(getApp().getDefaultCity())).getCode());
        params.put("cacheId",getApp().getUserSession().getUserId());
        params.put("serviceId", "10");
        showLoading();
        HttpClient2.getSigned(AppConfig.ACTIVE_ROUTER_URL, params,
                new AllServiceListCallback(this,ServiceListResponse.class));
    }

}
