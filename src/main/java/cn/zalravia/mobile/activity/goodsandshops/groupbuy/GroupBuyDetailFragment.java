/*
 * Shows a goods detail page in a WebView, fetching it from the API when the fragment becomes
 * visible. setUserVisibleHint takes the goods id from the host activity and passes it to
 * loadDetail, which posts the request and hands the reply to GoodsDetailHtmlCallback with the
 * GoodsDetailRes class.
 */
package cn.zalravia.mobile.activity.goodsandshops.groupbuy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseFragment;
import cn.zalravia.mobile.common.CityCache;
import cn.zalravia.mobile.common.GoodsDetailRes;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.chat2.CityManager;
import cn.zalravia.mobile.util.AppConfig;

import java.util.HashMap;
import java.util.Map;

public class GroupBuyDetailFragment extends BaseFragment
{

    protected String goodsId;
    protected boolean needLoad;
    WebView webView;

    public GroupBuyDetailFragment()
    {
        // Loading is on by default; setUserVisibleHint loads only while this stays true.
        needLoad = true;
    }

    public void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
    }

    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        View view = layoutinflater.inflate(R.layout.fragment_detail_layout, viewgroup, false);
        webView = (WebView)view.findViewById(R.id.fragment_detail_web);
        return view;
    }

    protected void loadDetail(String s)
    {
        Map hashmap = new HashMap();
        hashmap.put("method", "goods.get");
        // Appending "" turns the id into a string, so a null id is sent as "null".
        hashmap.put("goodsInfoId", (new StringBuilder()).append(s).append("").toString());
        hashmap.put("returnContent", "2");
        // cityId comes from a fixed city name; an empty string is sent when CityManager has no
        // such city.
        CityCache.CityInfo cityInfo = CityManager.getInstance().getCityByName("\u4E0A\u6D77\u5E02");
        if (cityInfo != null)
            hashmap.put("cityId", cityInfo.getId());
        else
            hashmap.put("cityId", "");
        HttpClient2.post(AppConfig.API_URL, hashmap, new GoodsDetailHtmlCallback(this, GoodsDetailRes.class));
    }

    public void onResume()
    {
        super.onResume();
    }

    public void setUserVisibleHint(boolean flag)
    {
        super.setUserVisibleHint(flag);
        if (flag && needLoad)
        {
            // Assumes the host activity is a GroupBuyDetailActivity; the cast fails otherwise.
            goodsId = ((GroupBuyDetailActivity)getActivity()).getGoodsId();
            loadDetail(goodsId);
        }
    }
}
