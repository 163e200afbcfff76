package cn.zalravia.mobile;

import mallserver.MallServer;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Starts the mall server's stand-in once for the test run and points AppConfig at it (mall.server), before any
 * test loads AppConfig, and the Besttone net-pay SDK at the stand-in's net-pay gateway (netpay.bankSelectUrl).
 */
public class MallServerListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        // A mall.server given on the command line wins; the mall server here starts only when none
        // is set.
        if (System.getProperty("mall.server") == null) {
            System.setProperty("mall.server", MallServer.start().getUrl());
        }
        if (System.getProperty("netpay.bankSelectUrl") == null) {
            // Built from whichever mall.server is in effect, so it follows an outside server too.
            System.setProperty("netpay.bankSelectUrl", System.getProperty("mall.server") + "/netpay/bankSelect");
        }
    }
}
