/*
 * When the bound view is clicked, sends the adapter's current order id as a new chat message of
 * type 3, which the activity first builds and then sends.
 */
package cn.zalravia.mobile.activity.chat;

import android.view.View;

import cn.zalravia.mobile.chat.message.ChatMessage;

class ChatItemClickListener implements View.OnClickListener
{
    ChatItemClickListener(ChatMessageAdapter panel)
    {
        this.panel = panel;
    }

    @Override
    public void onClick(View v)
    {
        String orderSn = this.panel.orderInfo.orderId;
        ChatMessage message = this.panel.activity.buildTextMessage(orderSn, 3);
        this.panel.activity.sendMessage(message);
    }

    final ChatMessageAdapter panel;
}
