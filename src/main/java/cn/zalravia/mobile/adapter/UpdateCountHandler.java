/*
 * Applies a quantity change locally once the server accepts it. The holder tagged on the given
 * count view locates the cart entry. On an isSuccess reply, the entry's count, the parent item's
 * count and its total price all move by delta, and then the list and the fragment's total are
 * refreshed. A false or absent flag only shows a failure toast.
 */
package cn.zalravia.mobile.adapter;

import com.loopj.android.http.JsonHttpResponseHandler;
import android.widget.TextView;

import cn.zalravia.mobile.common.ShoppingCarsResponse;
import cn.zalravia.mobile.util.AppUtils;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UpdateCountHandler extends JsonHttpResponseHandler
{
    final CartAdapter adapter;
    final TextView priceView;
    /**
     * Signed change in units, such as 1 or -1, taken from the constructor's skucode argument.
     */
    final int delta;
    UpdateCountHandler(CartAdapter cartAdapter, TextView textView, int skucode)
    {
        super();
        adapter = cartAdapter;
        priceView = textView;
        delta = skucode;
    }

    @Override
    public void onSuccess(int i, Header[] headers, JSONObject jsonObject)
    {
        adapter.manager.e((new StringBuilder("json: ")).append(jsonObject.toString()).toString());
        try
        {
            if (jsonObject.has("isSuccess") && jsonObject.getBoolean("isSuccess")) {
                CartAdapter.CartViewHolder cartViewHolder = (CartAdapter.CartViewHolder)priceView.getTag();
                ShoppingCarsResponse.ShoppingCar car = cartViewHolder.item.getShoppingCars().get(cartViewHolder.position);
                car.setGoodsCount(car.getGoodsCount() + delta);
                cartViewHolder.item.setCount(cartViewHolder.item.getCount() + delta);
                // The total is adjusted incrementally rather than recomputed: with a unit price of
                // 12.5 and a delta of -1, the total drops by 12.5.
                cartViewHolder.item.setTotalPrice(cartViewHolder.item.getTotalPrice()+ car.getUnitPrice() * delta);
                adapter.notifyDataSetChanged();
                adapter.fragment.updateTotal();
            } else {
                AppUtils.showToast(adapter.context, "操作失败");
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, Throwable throwable, JSONArray jsonarray)
    {
    }
}
