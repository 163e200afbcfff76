package cn.zalravia.mobile;

import cn.zalravia.mobile.chat.ChatConnection.ConnectionState;

class CartLoadTask implements Runnable {

	final MallApplication app;

	CartLoadTask(MallApplication mallApplication) {
		app = mallApplication;
	}

	@Override
	public void run() {
		app.loadCartItems();
		if (app.tcpConnection.getState() == ConnectionState.INIT||app.tcpConnection.getState() == ConnectionState.NOCONNECT)
			app.getTcpConnection().connect();
	}

}
