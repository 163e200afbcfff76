package cn.zalravia.mobile.activity.home;

import android.view.View;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.IndexResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.chat2.AppPreferenceManager;
import cn.zalravia.mobile.util.AppUtils;

import com.google.gson.Gson;

import org.apache.http.Header;

class GoodsIndexLoadCallback extends HttpResponseCallback {

    final GoodsNewIndexFragment fragment;
    final boolean useCache;

    GoodsIndexLoadCallback(final GoodsNewIndexFragment fragment, final Class cls,
            final boolean useCache) {
        super(cls);
        this.fragment = fragment;
        this.useCache = useCache;
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers,
            final String content, final Object models) {
        super.onSuccess(statusCode, headers, content, models);
        // keep the raw response as an offline fallback
        AppPreferenceManager.getInstance().putString("index_data", content);
    }

    @Override
    public void onSuccess(final HttpBaseResponse rep) {

        this.fragment.hideLoading();
        this.fragment.refreshLayout.onRefreshComplete();
        this.fragment.findViewById2(R.id.index_title).setVisibility(View.VISIBLE);

        if (rep.getCode() != null && !rep.getCode().equals("")) {
            AppUtils.showToast(this.fragment.getActivity(), rep.getMessage());
        } else {
            this.fragment.indexResponse = (IndexResponse) rep;
            this.fragment.renderLayouts(this.fragment.indexResponse);
        }
        if (this.useCache) {
            this.fragment.hideLoading();
        }
    }

    @Override
    public void onFailure(final int statusCode, final Throwable error) {
        super.onFailure(statusCode, error);
        this.fragment.hideLoading();
        this.fragment.refreshLayout.onRefreshComplete();
        this.fragment.findViewById2(R.id.index_title).setVisibility(View.VISIBLE);

        this.fragment.hideLoading();
        final String content = AppPreferenceManager.getInstance().getString(
                "index_data");
        if (content != null) {
            try {
                final Gson gson = new Gson();
                this.fragment.indexResponse = gson.fromJson(content,
                        new IndexResponseTypeToken(this).getType());
                this.fragment.renderLayouts(this.fragment.indexResponse);
            } catch (final Exception e) {
                AppUtils.showToast(this.fragment.getActivity(), "数据解析异常");
            }
        }
    }
}
