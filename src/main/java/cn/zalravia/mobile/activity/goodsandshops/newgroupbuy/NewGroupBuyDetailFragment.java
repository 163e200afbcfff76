/*
 * Second page of the new group-buy screen, holding a WebView. Data is loaded when the page becomes
 * visible rather than when it is created. At that point it reads the selected activity id from the
 * host NewGroupBuyActivity and sends a signed goods.get request, and GroupDetailCallback handles
 * the result.
 */
package cn.zalravia.mobile.activity.goodsandshops.newgroupbuy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseFragment;
import cn.zalravia.mobile.common.CityCache;
import cn.zalravia.mobile.common.GoodsDetailRes;
import cn.zalravia.mobile.chat2.CityManager;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 新团购详情的第二个界面
 */
public class NewGroupBuyDetailFragment extends BaseFragment {
    /**
     * Nothing in this class sets this false, so a request is sent each time the page becomes
     * visible.
     */
    protected boolean shouldLoad = true;
    WebView webView;
    protected String activityId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_layout, container, false);
        webView = (WebView) view.findViewById(R.id.fragment_detail_web);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected void loadGoodsDetail(String goodsInfoId) {
        Map params = new HashMap<String, String>();
        params.put("method", "goods.get");
        // The selected activity id is sent as the goodsInfoId; the concatenation turns a null id
        // into the text "null" rather than leaving it out.
        params.put("goodsInfoId", "" + goodsInfoId);
        params.put("returnContent", "2");

        // The city is looked up by a fixed name; if it isn't found, an empty cityId is still sent
        // so the parameter is always present.
        CityCache.CityInfo cityInfo = CityManager.getInstance().getCityByName("上海市");
        if (cityInfo != null) {
            params.put("cityId", cityInfo.getId());
        } else {
            params.put("cityId", "");
        }
        HttpClient2.getSigned(AppConfig.API_ROUTER_URL, params, new GroupDetailCallback(this, GoodsDetailRes.class));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The host must be a NewGroupBuyActivity because of the cast; the id used is whatever it
        // holds at the moment the page becomes visible.
        super.setUserVisibleHint(isVisibleToUser);
        // 先判断是否可见以及是否需要加载
        if (isVisibleToUser && shouldLoad) {
            // 如果需要就加载
            activityId = ((NewGroupBuyActivity)this.getActivity()).getSelectedActivityId();
            loadGoodsDetail(activityId);
        }
    }

}
