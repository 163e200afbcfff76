/*
 * Saves the notification switch as an int preference each time it toggles, inverting the boolean:
 * checked is stored as 0 and unchecked as 1 under "key_notify".
 */
package cn.zalravia.mobile.activity.setting;

import android.widget.CompoundButton;

import cn.zalravia.mobile.chat2.AppPreferenceManager;

/**
 * 接收通知按钮选中监听器
 *
 */
class SettingCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final SettingActivity activity;

    SettingCheckedListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        AppPreferenceManager.getInstance().putInt("key_notify", b ? 0 : 1);// 0：接收，1：不接收
    }
}
