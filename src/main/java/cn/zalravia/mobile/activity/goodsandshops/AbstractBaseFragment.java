/*
 * Base fragment that inflates a subclass layout and then drives setup hooks once the host activity
 * exists. onCreateView stores the inflater and inflates getLayoutId(). onActivityCreated then
 * calls initViews, loadData(true) and initData, in that order. A private helper can request the
 * level-one and level-two category list through a signed router call.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zalravia.mobile.activity.BaseFragment;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Fragment基类 实现onCreateView onActivityCreated 方法回调
 */
public abstract class AbstractBaseFragment extends BaseFragment {

    /**
     * Kept from onCreateView so that subclasses can inflate further views later.
     */
    public LayoutInflater layoutInflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup view, Bundle savedInstanceState) {
        layoutInflater = inflater;
        int layoutId = getLayoutId();
        // A layout id of 0 falls back to the base fragment's own view.
        if (layoutId != 0) {
            return inflater.inflate(getLayoutId(), null);
        } else {
            return super.onCreateView(inflater, view, savedInstanceState);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        // The true flag marks this as the first load. It runs after the views exist but before
        // initData.
        loadData(true);
        initData();
    }

    /**
     * 返回布局ID
     */
    public abstract int getLayoutId();

    /**
     * 加载数据
     *
     * @param isFirstTime
     */
    public abstract void loadData(boolean isFirstTime);

    /**
     * 初始化View
     */
    public abstract void initViews();


    /**
     * 初始化数据
     */

    public abstract void initData();

    /**
     * Empty hook that subclasses may override.
     */
    public void onDataReady() {
    }

    /**
     * 分类
     */
    private void loadCategories() {
        // The router picks the API by the "method" parameter, and the signed GET sends its
        // response to a LogResponseHandler bound to this fragment.
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "mall.category.level12");
        HttpClient2.getSigned(AppConfig.API_ROUTER_URL, params,
                new LogResponseHandler(AbstractBaseFragment.this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
