// Stand-in for Umeng's shake SDK com.umeng.socialize.sensor.strategy.UMSensorStrategy: what is done
// once the phone has been shaken (ShakeCompleteStrategy).
package com.umeng.socialize.sensor.strategy;

public interface UMSensorStrategy {

	void shakeComplete();
}
