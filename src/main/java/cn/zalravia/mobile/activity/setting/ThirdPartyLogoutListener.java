/*
 * Receives the social SDK's client callbacks for a third-party logout. Nothing happens on start,
 * and on completion it only writes an error-level log line, without looking at the status code or
 * entity.
 */
package cn.zalravia.mobile.activity.setting;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ThirdPartyLogoutListener implements SocializeListeners.SocializeClientListener {

    final SettingActivity activity;

    ThirdPartyLogoutListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(int i, SocializeEntity socializeEntity) {
        activity.logger.e("第三方登陆注销成功");
    }
}
