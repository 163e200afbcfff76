/*
 * Opens the screen for a tapped service in the grid of O2OServiceCategorysFragment: catalog
 * entries go to the sub-category list, other entries go to the business page, with a login
 * redirect first if there is no user session.
 */
package cn.zalravia.mobile.activity.o2o;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.zalravia.mobile.activity.verticalBusiness.VerticalBusinessAction;
import cn.zalravia.mobile.common.ServiceListResponse;
import cn.zalravia.mobile.util.AppUtils;

class ServiceItemClickListener implements AdapterView.OnItemClickListener{
    final O2OServiceCategorysFragment fragment;
    
    ServiceItemClickListener(O2OServiceCategorysFragment activity)
    {
        this.fragment = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The adapter item at the tapped position is cast to Service; a null item is ignored.
        ServiceListResponse.Service service = (ServiceListResponse.Service) adapterView.getAdapter().getItem(i);
        if(service!=null){
            // catalog entries open the sub-category list, others open the business page
            if ("Catalog".endsWith(service.getServiceType())){
                Intent intent = new Intent(fragment.getActivity(), O2OServiceSmallCatActivity.class);
                intent.putExtra("serviceId", service.getServiceCode());
                intent.putExtra("service_name", service.getServiceName());
                fragment.startActivity(intent);
            }else{
                // Saved on the fragment before the login check, so the chosen type stays there
                // when the user is sent to log in.
                fragment.businessType = service.getServiceType();
                if (fragment.getApp().getUserSession() == null) {
                    AppUtils.redirectToLogin(fragment);
                } else {
                    Intent intent = new Intent(fragment.getActivity(), VerticalBusinessAction.class);
                    intent.putExtra("businessType", fragment.businessType);
                    fragment.startActivity(intent);
                }
            }
        }
    }
}
