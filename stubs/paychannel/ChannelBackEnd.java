// Stand-in for the back ends of the payment channels (Alipay, WeChat pay, UnionPay, the Besttone plug-in): once a
// user paid there, the channel's back end tells the merchant's server, which the app's mall.server setting names
// here, by its notify method (mall.pay.notify) with the trade number the mall gave the payment. The channels'
// stand-ins call it only for a payment a test made them pay.
package paychannel;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

public final class ChannelBackEnd {

	private ChannelBackEnd() {
	}

	/** Tells the mall's server that the payment of the trade number was made. */
	public static void paid(String tradeNo) {
		try {
			InputStream answer = new URL(System.getProperty("mall.server") + "/router?method=mall.pay.notify&tradeNo="
					+ URLEncoder.encode(tradeNo, "UTF-8")).openStream();
			while (answer.read() >= 0) {
				// the mall's answer is not the channel's concern
			}
			answer.close();
		} catch (java.io.IOException e) {
			throw new IllegalStateException("the mall's server was not told: " + e, e);
		}
	}
}
