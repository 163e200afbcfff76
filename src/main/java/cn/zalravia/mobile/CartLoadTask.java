package cn.zalravia.mobile;

import cn.zalravia.mobile.chat.XmppClient.ConnectionState;

class CartLoadTask implements Runnable {

	final MallApplication app;

	CartLoadTask(MallApplication mallApplication) {
		app = mallApplication;
	}

	@Override
	public void run() {
		app.loadCartItems();
		if (app.tcpConnection.getConnectionState() == ConnectionState.INIT||app.tcpConnection.getConnectionState() == ConnectionState.NOCONNECT)
			app.getTcpConnection().connect();
	}

}
