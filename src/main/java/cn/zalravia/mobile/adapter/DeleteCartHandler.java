/*
 * Handles the server's reply to a cart delete request. Every outcome first hides the adapter's
 * loading indicator. A reply whose isSuccess flag is true shows a success toast and has the
 * fragment reload the cart; any other reply shows a failure toast.
 */
package cn.zalravia.mobile.adapter;

import com.loopj.android.http.JsonHttpResponseHandler;
import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.zalravia.mobile.util.AppUtils;

class DeleteCartHandler extends JsonHttpResponseHandler
{
    final CartAdapter adapter;

    DeleteCartHandler(CartAdapter cartAdapter)
    {
        super();
        adapter = cartAdapter;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response)
    {
        adapter.context.hideLoading();
        try
        {
            // Checking has() first makes a missing key count as failure instead of getBoolean
            // throwing JSONException.
            if ((response.has("isSuccess")) && (response.getBoolean("isSuccess")))
            {
                AppUtils.showToast(adapter.context, "删除成功");
                adapter.fragment.loadCart(false);
            } else {
                AppUtils.showToast(adapter.context, "删除失败");
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse)
    {
        adapter.context.hideLoading();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
    {
        adapter.context.hideLoading();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
    {
        adapter.context.hideLoading();
    }
}
