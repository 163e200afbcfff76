// Stand-in for Baidu push SDK's com.baidu.android.pushservice.CustomPushNotificationBuilder: the look
// of push notifications that SplashActivity sets up (layout and view ids, flags, icons).
package com.baidu.android.pushservice;

public class CustomPushNotificationBuilder {

	final int layoutId;
	final int iconId;
	final int titleId;
	final int textId;
	int notificationFlags;
	int notificationDefaults;
	int statusbarIcon;
	int layoutDrawable;

	public CustomPushNotificationBuilder(int layoutId, int iconId, int titleId, int textId) {
		this.layoutId = layoutId;
		this.iconId = iconId;
		this.titleId = titleId;
		this.textId = textId;
	}

	public void setNotificationFlags(int flags) {
		this.notificationFlags = flags;
	}

	public void setNotificationDefaults(int defaults) {
		this.notificationDefaults = defaults;
	}

	public void setStatusbarIcon(int icon) {
		this.statusbarIcon = icon;
	}

	public void setLayoutDrawable(int drawable) {
		this.layoutDrawable = drawable;
	}
}
