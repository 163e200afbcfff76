/*
 * Broadcast receiver for RegisterActivity that decodes each incoming SMS PDU. For messages from
 * the sender "106598771" it extracts a six-digit code with AppUtils.extractSixDigitCode and puts
 * it in the activity's verification-code field. Unlike the fast-login receiver, it only fills the
 * field and calls nothing further.
 */
package cn.zalravia.mobile.activity.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

import cn.zalravia.mobile.util.AppUtils;

/**
 * The sms message receiver.
 */
class RegisterSmsReceiver extends BroadcastReceiver {

    final RegisterActivity activity;

    RegisterSmsReceiver(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.logger.d("smsMessageReceiver");
        // Every part in the "pdus" extra is decoded and checked separately.
        Object[] pdus = (Object[]) intent.getExtras().get("pdus");
        for (Object pdu : pdus) {
            SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdu);
            String sendAddress = smsMessage.getOriginatingAddress();
            if (sendAddress.equals("106598771")) {
                String verifyCode = AppUtils.extractSixDigitCode(smsMessage.getMessageBody());
                // If the field is null, the extracted code is dropped without any message.
                if (activity.verificationCodeEditText != null) {
                    activity.verificationCodeEditText.setText(verifyCode);
                }
            }
        }
    }
}
