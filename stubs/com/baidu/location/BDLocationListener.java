// Stand-in for Baidu location SDK's com.baidu.location.BDLocationListener: receives the location
// results of a LocationClient (called by MallApplication.BaiduLocationListener).
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
