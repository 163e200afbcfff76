/*
 * Logs a tick and reposts itself on the ApmService handler after 6000 ms, so it repeats until
 * removed from that handler.
 */
package com.cn21.ued.apm.service;

import android.util.Log;

/**
 *	用于ApmService中，后台心跳
 */
final class HeartbeatRunnable implements Runnable {

	private ApmService apmService;

	/**
	 * @param apmService 
	 * 			调用心跳的ApmService
	 */
	HeartbeatRunnable(ApmService apmService) {
		this.apmService = apmService;
	}
	
	public final void run() {
		Log.i("service", "test");
		// 每6秒重复执行
		apmService.handler.postDelayed(this, 6000);
	}

}
