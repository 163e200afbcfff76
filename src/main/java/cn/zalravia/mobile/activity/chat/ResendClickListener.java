/*
 * When a message's resend control is tapped, asks for confirmation in a dialog whose send and
 * cancel buttons get listeners sharing that dialog. The tapped view goes to the confirm listener
 * so its tag can supply the message.
 */
package cn.zalravia.mobile.activity.chat;

import android.view.View;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.view.ConfirmDialog;

class ResendClickListener implements View.OnClickListener
{
    ResendClickListener(ChatMessageAdapter panel)
    {
        this.panel = panel;
    }

    @Override
    public void onClick(View v)
    {
        ConfirmDialog dialog = new ConfirmDialog(panel.activity);
        dialog.setMessage(panel.activity.getString(R.string.if_not_retry_send_msg));
        dialog.setPositiveButton("发送", new ResendConfirmListener(this, dialog, v));
        dialog.setNegativeButton("取消", new ResendCancelListener(this, dialog));
        dialog.show();
    }

    final ChatMessageAdapter panel;
}
