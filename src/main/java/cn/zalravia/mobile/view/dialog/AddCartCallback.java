/*
 * Handles the server reply to the add-to-cart request sent by ItemSelectView. Both success and
 * failure clear the loading indicator. On success it shows a toast, sets the activity result to
 * OK, reports the added count to the popup's listener and closes the popup. Otherwise it either
 * redirects to login or shows a message toast.
 */
package cn.zalravia.mobile.view.dialog;

import android.app.Activity;
import android.text.TextUtils;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.AddIncarRes;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class AddCartCallback extends HttpResponseCallback {

    /**
     * Popup whose activity, add-cart listener and dismiss are used when the reply arrives.
     */
    final ItemSelectView popup;

    /**
     * Quantity text that was sent as goodsCount; it is parsed with Integer.valueOf on success, so
     * it must be numeric.
     */
    final String count;

    AddCartCallback(ItemSelectView popup, Class cls, String count) {
        super(cls);
        this.popup = popup;
        this.count = count;
    }

    @Override
    public void onSuccess(HttpBaseResponse res) {
        super.onSuccess(res);
        popup.activity.hideLoading();
        AddIncarRes addCartRes = (AddIncarRes) res;
        if (addCartRes != null) {
            // Success needs both an empty code and isSuccess(); an empty code with isSuccess()
            // false falls through to the error toasts.
            if (TextUtils.isEmpty(addCartRes.getCode()) && addCartRes.isSuccess()) {
                AppUtils.showToast(popup.activity, popup.activity.getResources().getString(R.string.goods_detail_text18));
                popup.activity.setResult(Activity.RESULT_OK);
                // Requires a listener set through setAddCartListener beforehand; it receives the
                // same quantity that was sent, e.g. "3" becomes 3.
                popup.getAddCartListener().onAddCart(Integer.valueOf(count));
                popup.dismiss();
            } else {
                if ("".equals(addCartRes.getCode())) {
                    AppUtils.showToast(popup.activity, popup.activity.getResources().getString(R.string.goods_detail_text19));
                } else {
                    // res and addCartRes are the same object; a code of "21" sends the user to the
                    // login screen instead of showing a toast.
                    if (res.getCode().equals("21")) {
                        AppUtils.redirectToLogin(popup.activity);
                    } else {
                        if ("".equals(addCartRes.getCode())) {
                            AppUtils.showToast(popup.activity, popup.activity.getResources().getString(R.string.goods_detail_text20));
                        } else {
                            if ("".equals(addCartRes.getCode())) {
                                AppUtils.showToast(popup.activity, popup.activity.getResources().getString(R.string.goods_detail_text21));
                            } else {
                                // Any other non-empty code shows the server's own message text.
                                AppUtils.showToast(popup.activity, addCartRes.getMessage());
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(int errno, Throwable ex) {
        // Only the loading indicator is cleared; no toast is shown and the popup stays open.
        popup.activity.hideLoading();
    }
}
