/*
 * Handles the cart count response for the goods detail fragment: a successful response with a
 * positive count makes the count badge visible and writes the count into it.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.view.View;

import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.ShopCarCountResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

class ShopCarCountHandler extends HttpResponseCallback {
	
    final GoodsDetailFragment fragment;
    
    ShopCarCountHandler(GoodsDetailFragment fragment, Class clazz) {
    	super(clazz);
		this.fragment = fragment;
    }
    
    @Override
    public void onSuccess(HttpBaseResponse hrb) {
        super.onSuccess(hrb);
        final ShopCarCountResponse res = ((ShopCarCountResponse) hrb);
        // A count of zero or an unsuccessful response leaves the badge as it was, so this handler
        // never hides it.
        if(res.isSuccess() && res.getText() > 0){
        	fragment.shopCarCountText.setVisibility(View.VISIBLE);
        	fragment.shopCarCountText.setText(""+res.getText() );
        }
        
    }
    
    @Override
    public void onFailure(int statusCode, Throwable error) {
        super.onFailure(statusCode, error);
    }
}
