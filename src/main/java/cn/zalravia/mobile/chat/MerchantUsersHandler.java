/*
 * Handles the child-merchant lookup started by ChatUtils.requestChildMerchants: it hides the
 * loading indicator, splits the returned accounts into online and offline, and opens a chat with
 * one of them. Online accounts win, and within the chosen group the latest timestamp wins. The
 * store name, logo, goods and order details captured at request time pass straight to
 * ChatUtils.openChatActivity.
 */
package cn.zalravia.mobile.chat;

import cn.zalravia.mobile.chat.message.ChatMessage;
import cn.zalravia.mobile.chat.message.ChatSession;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.activity.chat.ChatActivity;
import cn.zalravia.mobile.common.ChildMerchantUserResponse;
import cn.zalravia.mobile.common.GoodsDetailRes;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

import java.util.ArrayList;

final class MerchantUsersHandler extends HttpResponseCallback {

    final BaseActivity activity;
    final String storeName;
    final String storeLogo;
    final GoodsDetailRes goods;
    final ChatActivity.OrderParams orderParams;

    MerchantUsersHandler(Class clazz, BaseActivity activity, String storeName, String storeLogo, GoodsDetailRes goods, ChatActivity.OrderParams orderParams) {
        super(clazz);
        this.activity = activity;
        this.storeName = storeName;
        this.storeLogo = storeLogo;
        this.goods = goods;
        this.orderParams = orderParams;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        activity.hideLoading();
        ChildMerchantUserResponse resp = (ChildMerchantUserResponse) response;
        // An absent or empty code means success; any other code ends here without opening a chat.
        if (resp.getCode() == null || resp.getCode().equals("")) {
            ArrayList<ChildMerchantUserResponse.MerchantUser> users = resp.getMerchantUsers();
            if (users != null) {
                ArrayList<ChildMerchantUserResponse.MerchantUser> onlineUsers = new ArrayList<ChildMerchantUserResponse.MerchantUser>();
                ArrayList<ChildMerchantUserResponse.MerchantUser> offlineUsers = new ArrayList<ChildMerchantUserResponse.MerchantUser>();
                for (ChildMerchantUserResponse.MerchantUser merchantUser : users) {
                    // The session is looked up by store name, not per user, so every user in the
                    // list receives the same last-message time.
                    ChatSession item = activity.getApp().findChatSession(storeName);
                    if (item != null) {
                        ChatMessage message = item.getLastMessage();
                        if (message != null) {
                            merchantUser.setTimeStamp(message.getCreateTime());
                        }
                    }
                    // Only status 1 counts as online; any other value falls to offline.
                    if (merchantUser.getOnlineStatus() == 1) {
                        onlineUsers.add(merchantUser);
                    } else {
                        offlineUsers.add(merchantUser);
                    }
                }
                if (onlineUsers.size() > 0) {
                    ChildMerchantUserResponse.MerchantUser user;
                    // A single candidate needs no sorting; with several, sortByTimeStamp puts the
                    // newest first, so times 100 and 300 pick the 300 user.
                    if (onlineUsers.size() == 1) {
                        user = onlineUsers.get(0);
                    } else {
                        onlineUsers = ChatUtils.sortByTimeStamp(onlineUsers);
                        user = onlineUsers.get(0);
                    }
                    if (user != null) {
                        // The chosen user's id becomes the jid of the chat.
                        ChatUtils.openChatActivity(activity, user.getId(), user.getUsername(), storeName, storeLogo, goods, orderParams);
                    }
                } else if (offlineUsers.size() > 0) {
                    ChildMerchantUserResponse.MerchantUser user;
                    if (offlineUsers.size() == 1) {
                        user = offlineUsers.get(0);
                    } else {
                        offlineUsers = ChatUtils.sortByTimeStamp(offlineUsers);
                        user = offlineUsers.get(0);
                    }
                    if (user != null) {
                        ChatUtils.openChatActivity(activity, user.getId(), user.getUsername(), storeName, storeLogo, goods, orderParams);
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        activity.hideLoading();
    }
}
