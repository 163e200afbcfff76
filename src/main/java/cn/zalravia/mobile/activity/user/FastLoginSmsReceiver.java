/*
 * Broadcast receiver that decodes each incoming SMS PDU. For a message from the sender address
 * "118114" it extracts a six-digit code with AppUtils.extractSixDigitCode, writes it into the
 * fragment's verification-code field and calls fragment.onSmsCodeReceived.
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
class FastLoginSmsReceiver extends BroadcastReceiver {

    final FastLoginFragment fragment;

    FastLoginSmsReceiver(FastLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.logger.d("smsMessageReceiver");
        // The "pdus" extra holds one raw byte array per message part, so each part is decoded and
        // checked on its own.
        Object[] pdus = (Object[]) intent.getExtras().get("pdus");
        for (Object pdu : pdus) {
            SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdu);
            String sendAddress = smsMessage.getOriginatingAddress();
            if (sendAddress.equals("118114")) {
                String verifyCode = AppUtils.extractSixDigitCode(smsMessage.getMessageBody());
                // When the field is null, neither the text nor the onSmsCodeReceived call is
                // applied.
                if (fragment.verificationCodeEditText != null) {
                    fragment.verificationCodeEditText.setText(verifyCode);
                    fragment.onSmsCodeReceived();
                }
            }
        }
    }
}
