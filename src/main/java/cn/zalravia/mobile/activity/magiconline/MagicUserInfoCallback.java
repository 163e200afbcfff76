/*
 * Handles the user info reply for the result screen: on an empty code it fills in the sex, the age
 * and a skin type name. A failure is passed only to the base callback, and the fields stay as they
 * were.
 */
package cn.zalravia.mobile.activity.magiconline;

import android.text.TextUtils;

import cn.zalravia.mobile.activity.magiconline.detection.PersonalDataActivity;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.MagicUserInfoResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

class MagicUserInfoCallback extends HttpResponseCallback {
    final ResultMagicActivity activity;
    MagicUserInfoCallback(ResultMagicActivity activity, Class type) {
        super(type);
        this.activity = activity;
    }
    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        if (TextUtils.isEmpty(response.getCode())) {
            MagicUserInfoResponse userInfoResponse = (MagicUserInfoResponse) response;
                        activity.sexText.setText(userInfoResponse.getSex());
                        // Concatenating with an empty string makes a CharSequence; passing an int
                        // to setText would be taken as a resource id.
                        activity.ageText.setText(userInfoResponse.getAge() + "");
            // Skin codes 1 to 5 map to SKIN_NAMES[code - 1], so code 3, for example, shows
            // SKIN_NAMES[2]. Any other code leaves the quality text unchanged.
            switch (userInfoResponse.getSkin()) {
                case 1:
                        activity.qualityText.setText(PersonalDataActivity.SKIN_NAMES[0]);
                    break;
                case 2:
                        activity.qualityText.setText(PersonalDataActivity.SKIN_NAMES[1]);
                    break;
                case 3:
                        activity.qualityText.setText(PersonalDataActivity.SKIN_NAMES[2]);
                    break;
                case 4:
                        activity.qualityText.setText(PersonalDataActivity.SKIN_NAMES[3]);
                    break;
                case 5:
                        activity.qualityText.setText(PersonalDataActivity.SKIN_NAMES[4]);
                    break;
            }
        }
    }
    @Override
    public void onFailure(int errorNo, Throwable e) {
        super.onFailure(errorNo, e);
    }
}
