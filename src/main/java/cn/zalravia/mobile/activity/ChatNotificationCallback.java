/*
 * Turns incoming chat messages into system notifications that carry the shop name of the matching
 * chat session.
 */
package cn.zalravia.mobile.activity;

import cn.zalravia.mobile.observer.DataCallback;
import cn.zalravia.mobile.chat.ChatUtils;
import cn.zalravia.mobile.chat.message.ChatMessage;
import cn.zalravia.mobile.chat.message.ChatSession;

class ChatNotificationCallback implements DataCallback {
    final BaseActivity activity;
    
    ChatNotificationCallback(BaseActivity a){
        activity = a;
    }
    
    @Override
    public void onUpdate(Object msg) {
        // The update object must be a ChatMessage; any other type throws ClassCastException here.
        ChatMessage message = (ChatMessage) msg;
        ChatSession session = activity.app.findChatSession(message.getStandby());
        // A message whose standby value matches no known session produces no notification.
        if (session != null) {
            ChatUtils.showChatNotification(activity,
                    (ChatMessage) msg, session.getShopName());
        }
    }
}
