/*
 * Handles the reply to an image upload from the refund/return form, storing the returned file path
 * in the photo slot chosen before the upload and refreshing the photo grid.
 */
package cn.zalravia.mobile.activity.order;

import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.UploadFileResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class UploadFileCallback extends HttpResponseCallback {
    final RefundOrReturnGoodsActivity activity;

    UploadFileCallback(RefundOrReturnGoodsActivity activity, Class class1) {
        super(class1);
        this.activity = activity;
    }

    public void onSuccess(HttpBaseResponse httpbaseresponse) {
        activity.hideLoading();
        UploadFileResponse uploadfileresponse = (UploadFileResponse)httpbaseresponse;
        // A null response does nothing beyond hiding loading; a null or empty code means success,
        // "21" redirects to login, and anything else shows the server message.
        if (uploadfileresponse != null)
            if (uploadfileresponse.getCode() == null || uploadfileresponse.getCode().equals(""))
            {
                String filePath = uploadfileresponse.getText();
                // nextImageIndex must still hold the tapped slot when the reply arrives;
                // RefundItemClickListener sets it before the picker opens.
                activity.imagePaths.set(activity.nextImageIndex, filePath);
                activity.photoAdapter.notifyDataSetChanged();
            } else
            if (httpbaseresponse.getCode().equals("21"))
                AppUtils.redirectToLogin(activity);
            else
                AppUtils.showToast(activity, uploadfileresponse.getMessage());
    }

    public void onFailure(int i, Throwable throwable) {
        // The base class failure handling runs first, then loading is hidden.
        super.onFailure(i, throwable);
        activity.hideLoading();
    }
}
