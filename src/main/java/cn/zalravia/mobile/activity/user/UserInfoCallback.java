/*
 * Handles the user information response for OwnFragment. It hides the loading indicator, stores
 * the response as userInfo, and on a null or empty code passes it to updateUserInfo. Code "21"
 * redirects to login, other non-empty codes show request_data_fail, and a network failure shows
 * http_fail_msg.
 */
package cn.zalravia.mobile.activity.user;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.UserInformationResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class UserInfoCallback extends HttpResponseCallback {

    final OwnFragment fragment;

    UserInfoCallback(final OwnFragment fragment, final Class responseType) {
        super(responseType);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(final HttpBaseResponse response) {
        fragment.logger.e("login message: " + response.getMessage());
        fragment.hideLoading();
        // Assigned before the code check, so an error response also replaces the previous
        // userInfo.
        fragment.userInfo = (UserInformationResponse) response;
        if (response.getCode() != null && !response.getCode().equals("")) {
            if (response.getCode().equals("21")) {
                AppUtils.redirectToLogin(fragment);
            } else {
                AppUtils.showToast(fragment.getActivity(),
                        fragment.getString(R.string.request_data_fail));
            }
        } else {
            if (fragment.userInfo != null) {
                fragment.updateUserInfo(fragment.userInfo);
            }
        }
    }

    @Override
    public void onFailure(final int statusCode, final Throwable throwable) {
        fragment.hideLoading();
        AppUtils.showToast(fragment.getActivity(),
                fragment.getString(R.string.http_fail_msg));
    }
}
