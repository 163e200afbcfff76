/*
 * Holds a web view for a goods item's detail. When the fragment becomes visible with needLoad set,
 * it reads the goods id from the hosting activity and requests that item's detail from the API.
 * The request is signed, and the response goes to a callback that holds this fragment.
 */
package cn.zalravia.mobile.activity.goodsandshops.actiongoods;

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

public class ActionGoodsDetailFragment extends BaseFragment {

	protected String goodsId;
	WebView webView;
	protected boolean needLoad = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	
		View view = inflater.inflate(R.layout.fragment_detail_layout, container, false);
		webView = (WebView)view.findViewById(R.id.fragment_detail_web);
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
	
	
	
	protected void loadGoodsDetail(String id ){
		Map<String, String> params = new HashMap();
		params.put("method", "goods.get");
		// Appending an empty string turns a null id into the text "null", not a missing parameter.
		params.put("goodsInfoId", id+"");
		params.put("returnContent", "2");
		
		// The city is always looked up by the same fixed name; if the manager has no entry, cityId
		// is still sent, as an empty value.
		CityCache.CityInfo city = CityManager.getInstance().getCityByName("上海市");
		if(city != null){
			params.put("cityId",city.getId());
		}else{
			params.put("cityId", "");
		}
		HttpClient2.getSigned(AppConfig.API_ROUTER_URL, params,
				new DetailResponseCallback(this, GoodsDetailRes.class));
	}
	

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && needLoad) {
			// The host must be an ActionGoodsDetailActivity, and the id is passed on as read,
			// including null.
			goodsId = ((ActionGoodsDetailActivity)getActivity()).getGoodsId();
			loadGoodsDetail(goodsId);
		}
	}
	
}
