/*
 * Connectivity broadcast receiver that restarts the app's TCP chat connection. It calls connect()
 * only when the broadcast shows a connected network, a user session and a tcpConnection both
 * exist, and the connection is still in state INIT. Other states and disconnects are left alone.
 */
package cn.zalravia.mobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.zalravia.mobile.chat.XmppClient.ConnectionState;

class NetworkReceiver extends BroadcastReceiver {

	final MallApplication app;

	NetworkReceiver(MallApplication mallApplication) {
		app = mallApplication;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A broadcast without the network-info extra yields null, which counts as not connected.
		NetworkInfo networkInfo = intent
				.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
		boolean connected = (networkInfo != null && networkInfo.isConnected()) ? true
				: false;
		if (connected && app.userSession != null
				&& app.tcpConnection != null) {
			app.logger.d("Connectivity changed: connected=" + connected);
			ConnectionState conncetionState = app.tcpConnection.getConnectionState();
			if (conncetionState == ConnectionState.INIT) {
				app.logger.d("the tcp connect state: " + conncetionState);
				app.tcpConnection.connect();
			}
		}
	}

}
