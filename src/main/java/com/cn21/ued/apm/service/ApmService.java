/*
 * Runs as a service that cannot be bound and only drives a HeartbeatRunnable. It posts the
 * runnable on a handler tied to the thread that creates the service, and cancels it when
 * destroyed.
 */
package com.cn21.ued.apm.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * APM后台服务，运行期间保持心跳
 */
public class ApmService extends Service {

	final Handler handler = new Handler();
	private HeartbeatRunnable heartbeat;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		heartbeat = new HeartbeatRunnable(this);
		handler.post(heartbeat);
	}

	@Override
	public void onDestroy() {
		// Removes any still-queued run of the heartbeat so that it does not fire after the service
		// is gone.
		handler.removeCallbacks(heartbeat);
		super.onDestroy();
	}
}
