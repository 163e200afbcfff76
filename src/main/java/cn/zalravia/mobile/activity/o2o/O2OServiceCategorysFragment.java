/*
 * Shows a titled grid of service categories for the user's default city, and opens a business
 * screen after a login completes. onCreateView wires the grid's click handler, sets the title,
 * starts a signed service-list request and registers the fragment as the action-complete listener.
 * onPageShow repeats that request each time the page is shown. ServiceListCallback receives the
 * reply, and ServiceAdapter draws cells straight from the fragment's services field, so the two
 * share that list.
 */
package cn.zalravia.mobile.activity.o2o;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalravia.mobile.util.AppLogger;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.activity.BaseFragment;
import cn.zalravia.mobile.activity.verticalBusiness.VerticalBusinessAction;
import cn.zalravia.mobile.chat2.CityManager;
import cn.zalravia.mobile.common.ServiceListResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class O2OServiceCategorysFragment extends BaseFragment implements BaseActivity.OnActionCompleteListener{
    GridView gridView;
    ArrayList<ServiceListResponse.Service> services;
    /**
     * Caches each icon in memory and on disk, and shows default_service_icon while loading, on
     * failure and for an empty URL, so a cell is never blank.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisk(true).showImageForEmptyUri(R.drawable.default_service_icon)
            .showImageOnFail(R.drawable.default_service_icon)
            .showImageOnLoading(R.drawable.default_service_icon)
            .build();
    public static O2OServiceCategorysFragment newInstance(){
        return new O2OServiceCategorysFragment();
    }
    /**
     * Read by onLoginResult; while it is null or empty, a login result opens nothing.
     */
    String businessType;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_o2o_categorys, null);
        gridView = (GridView) view.findViewById(R.id.gridView2);
        // The click listener receives the fragment itself, so item clicks can reach its state.
        gridView.setOnItemClickListener(new ServiceItemClickListener(this));
        bindTitle(view);
        // The list is fetched as soon as the view exists, and onPageShow fetches it again on every
        // return to the page.
        loadServices();
        // Registers this fragment as the OnActionCompleteListener, the interface that declares
        // onLoginResult.
        setResultListener(this);
        return view;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLogger.getInstance().e("onActivityResult....");
        if (resultCode == Activity.RESULT_OK && requestCode == BaseActivity.REQUEST_LOGIN) {
            AppLogger.getInstance().e("onActivityResult....OK");
        }
    }

    private void bindTitle(View view) {
        TextView view2 = (TextView) view.findViewById(R.id.top_head_middle_textView);
        view2.setText("生活服务");
        view2.setVisibility(View.VISIBLE);

    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    private void loadServices(){
        Map<String,String>params = new HashMap<>();
        params.put("method", "o2o.convPeople.getServiceList");
        // areaCode comes from normalising the app's default city name and looking its code up in
        // CityManager; the lookup result is used directly, so that city must be known there.
        params.put("areaCode", CityManager.getInstance().getCityByName(AppUtils.normalizeCityName(getApp().getDefaultCity())).getCode());
        showLoading();
        HttpClient2.getSigned(AppConfig.ACTIVE_ROUTER_URL, params,
                new ServiceListCallback(this,ServiceListResponse.class));
    }
    @Override
    public void onPageShow() {
        loadServices();
    }

    @Override
    public void onLoginResult() {
        if(businessType!=null && !businessType.equals("")){
            Intent intent = new Intent(getActivity(),VerticalBusinessAction.class);
            intent.putExtra("businessType",businessType);
            startActivity(intent);
        }
    }

    /**
     * Reads the fragment's services field directly, so a null list yields an empty grid rather
     * than an error.
     */
    public class ServiceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return services!=null?services.size():0;
        }

        @Override
        public Object getItem(int position) {
            return services!=null?services.get(position):null;
        }

        @Override
        public long getItemId(int position) {
            // Every position reports id 0, which matters only if hasStableIds is changed from
            // BaseAdapter's default of false.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new cell is inflated, and its icon and name views are cached in a ViewHolder tag,
            // only when the grid offers no recycled view; otherwise that tag is reused.
            if(convertView==null){
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.o2o_category_item_layout,null);
                holder.icon = (ImageView) convertView.findViewById(R.id.imageView5);
                holder.name = (TextView) convertView.findViewById(R.id.textView6);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            ServiceListResponse.Service service = services.get(position);

            // A null entry leaves the recycled cell showing whatever was last bound to it.
            if(service!=null){
                ImageLoader.getInstance().displayImage(service.getAlternativeIcon(), holder.icon, imageOptions);
                holder.name.setText(service.getServiceName());
            }
            return convertView;
        }

        class ViewHolder {
            ImageView icon;
            TextView name;
        }
    }

}
