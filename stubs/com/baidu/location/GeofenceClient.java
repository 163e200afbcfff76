// Stand-in for Baidu location SDK's com.baidu.location.GeofenceClient. MallApplication only creates
// it; no geofence is ever set.
package com.baidu.location;

import android.content.Context;

public class GeofenceClient {

	public GeofenceClient(Context context) {
	}
}
