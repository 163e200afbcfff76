/*
 * Stores the service list returned for O2OServiceCategorysListFragment after hiding its loading
 * state; nothing else on screen changes here.
 */
package cn.zalravia.mobile.activity.o2o;

import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.ServiceListResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

class AllServiceListCallback extends HttpResponseCallback {

    final O2OServiceCategorysListFragment fragment;

    AllServiceListCallback(O2OServiceCategorysListFragment fragment, Class clazz) {
        super(clazz);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        fragment.hideLoading();
        ServiceListResponse siteListResponse = (ServiceListResponse) response;
        // A null or empty code means success; any other code, or a null reply, leaves
        // fragment.services as it was.
        if(siteListResponse!=null && (siteListResponse.getCode() == null || siteListResponse.getCode().equals(""))){
            fragment.services = siteListResponse.getServiceList();
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        super.onFailure(statusCode, error);
        fragment.hideLoading();
    }
}
