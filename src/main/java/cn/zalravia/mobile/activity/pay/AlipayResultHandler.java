/*
 * Handler for Alipay messages to PaymentActivity: what 0 passes the Hashtable in msg.obj to
 * PayPlugin.pay, what -1 shows a short payment-failed toast, and other codes are ignored.
 */
package cn.zalravia.mobile.activity.pay;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.Hashtable;

import com.pay.plugin.PayPlugin;

class AlipayResultHandler extends Handler {
    
    final PaymentActivity activity;
    
    AlipayResultHandler(PaymentActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // For what 0, msg.obj must be a Hashtable, or the cast throws ClassCastException.
                PayPlugin.pay(activity, (Hashtable) msg.obj);
                break;
            case -1:
                Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
};
