/*
 * Fills the grid of O2OServiceCategorysFragment from a service-list reply: on success it stores
 * the services and sets a new ServiceAdapter, on an error code or a null reply it sets the empty
 * view, and on a request failure it sets the error view. Loading is hidden in each case.
 */
package cn.zalravia.mobile.activity.o2o;

import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.ServiceListResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

class ServiceListCallback extends HttpResponseCallback {

    final O2OServiceCategorysFragment fragment;

    ServiceListCallback(O2OServiceCategorysFragment fragment, Class clazz) {
        super(clazz);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        fragment.hideLoading();
        ServiceListResponse siteListResponse = (ServiceListResponse) response;
        if(siteListResponse!=null){
            if (siteListResponse.getCode() != null && !siteListResponse.getCode().equals("")) {
                fragment.gridView.setEmptyView(fragment.getEmptyView());
            } else {
                fragment.services = siteListResponse.getServiceList();
                // A fresh inner ServiceAdapter is built on the fragment only after services is
                // set.
                fragment.gridView.setAdapter(fragment.new ServiceAdapter());
            }
        }else{
            fragment.gridView.setEmptyView(fragment.getEmptyView());
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        super.onFailure(statusCode, error);
        fragment.hideLoading();
        fragment.gridView.setEmptyView(fragment.getErrorView());
    }
}
