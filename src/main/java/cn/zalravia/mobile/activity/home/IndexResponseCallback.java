/*
 * Loads the home index data for GoodsIndexFragment and keeps the last raw reply in preferences as
 * an offline copy. The raw-string success handler stores the body under index_data before passing
 * it on to the superclass. The typed success handler renders the layouts or shows the server's
 * error message. On failure, the stored JSON is parsed and rendered instead.
 */
package cn.zalravia.mobile.activity.home;

import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.IndexResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.chat2.AppPreferenceManager;
import cn.zalravia.mobile.util.AppUtils;

import com.google.gson.Gson;

import org.apache.http.Header;

class IndexResponseCallback extends HttpResponseCallback {
    final GoodsIndexFragment fragment;
    /**
     * When true, the typed success path also hides the loading indicator; the failure path hides
     * it in every case.
     */
    final boolean useCache;

    IndexResponseCallback(GoodsIndexFragment fragment, Class clazz, boolean useCache) {
        super(clazz);
        this.fragment = fragment;
        this.useCache = useCache;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, final String responseString, Object response) {
        super.onSuccess(statusCode, headers, responseString, response);
        // The body is saved on every HTTP success before its code is checked, so a reply with a
        // server error code also replaces the stored copy.
        AppPreferenceManager.getInstance().putString("index_data", responseString);
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        fragment.pullToRefreshView.onRefreshComplete();
        // A non-null, non-empty code means the server rejected the request; its message is shown
        // and fragment.indexResponse keeps its previous value.
        if(response.getCode()!=null&&!response.getCode().equals("")){
            AppUtils.showToast(fragment.getActivity(),response.getMessage());
        }else{
            IndexResponse indexResponse = (IndexResponse) response;
            fragment.indexResponse = indexResponse;
            fragment.renderLayouts(indexResponse);
        }
        if(useCache)
            fragment.hideLoading();
    }

    @Override
    public void onFailure(int errorNo, Throwable error) {
        super.onFailure(errorNo, error);
        fragment.pullToRefreshView.onRefreshComplete();
        fragment.hideLoading();
        // Only a non-null stored string is parsed and rendered; otherwise the fragment is left as
        // it was after the failure.
        String data = AppPreferenceManager.getInstance().getString("index_data");
        if (data != null) {
            Gson gson = new Gson();
            fragment.indexResponse = gson.fromJson(data, new IndexResponseTypeToken2(this).getType());
            fragment.renderLayouts(fragment.indexResponse);
        }
    }
}
