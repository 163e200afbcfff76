/*
 * Loads a goods item's details for the web view. onCreateView inflates the layout and keeps the
 * WebView. onActivityCreated then reads the "goods_id" argument and sends a signed goods.get
 * request. GoodsDetailHtmlCallback receives this fragment and parses the reply as GoodsDetailRes.
 */
package cn.zalravia.mobile.activity.goodsandshops.goods;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseFragment;
import cn.zalravia.mobile.common.GoodsDetailRes;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品详情
 */
public class DetailFragment extends BaseFragment {

    WebView webView;

    public DetailFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_detail_layout, container, false);
        webView = (WebView) v.findViewById(R.id.fragment_detail_web);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment must be created with an arguments bundle, or getArguments returns null and
        // this line throws.
        String goodId = getArguments().getString("goods_id");
        loadGoods(goodId);
    }

    private void loadGoods(String goodId) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "goods.get");
        // Concatenating with "" turns a missing id into the text "null" rather than leaving out
        // the parameter.
        params.put("goodsInfoId", "" + goodId);
        params.put("returnContent", "2");
        params.put("cityId", "31");
        // The callback gets this fragment, so it must run after onCreateView has set webView.
        HttpClient2.getSigned(AppConfig.API_ROUTER_URL, params, new GoodsDetailHtmlCallback(this, GoodsDetailRes.class));

    }

}
