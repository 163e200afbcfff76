/*
 * Handles the reply to an update check. A reported error code becomes a toast, and a needed update
 * opens the update dialog. When no update is needed, only the settings screen tells the user that
 * the installed version is current.
 */
package cn.zalravia.mobile.activity;

import cn.zalravia.mobile.activity.setting.SettingActivity;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.UpdateResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.view.ConfirmDialog;

class UpdateCheckCallback extends HttpResponseCallback {
    final BaseActivity activity;

    UpdateCheckCallback(BaseActivity a, Class T) {
        super(T);
        activity = a;
    }

    @Override
    public void onSuccess(HttpBaseResponse ret) {
        // The cast happens before the code check, so a reply of any other type fails here even
        // when it carries an error code.
        UpdateResponse msg = (UpdateResponse) ret;
        activity.logger.e("===============================================");
        activity.hideLoading();
        // A null or empty code means the check itself succeeded; any other code causes the server
        // message to be shown as a toast.
        if (ret.getCode() != null && !ret.getCode().equals("")) {
            AppUtils.showToast(activity, ret.getMessage());
        } else {
            if (msg.isNeedUpdate()) {
                activity.showUpdateDialog(msg.getAddress(), msg.isForceUpdate(), msg.getText());
            } else if (activity instanceof SettingActivity) {
                ConfirmDialog dialog = new ConfirmDialog(
                        activity);
                dialog.setMessage("您使用的已是最新版本");
                dialog.setPositiveButton(new LatestVersionDismissListener(this, dialog));
                dialog.show();
            }
        }
    }

    @Override
    public void onFailure(int ret, Throwable e) {
        activity.hideLoading();
    }
}
