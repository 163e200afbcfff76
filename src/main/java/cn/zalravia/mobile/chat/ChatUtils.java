/*
 * Static helpers for the chat screens: they build the chat folder path and image URLs, size image
 * bubbles from file bounds, format message times, show or hide the keyboard, post a
 * per-conversation notification and open ChatActivity. Picking a contact runs
 * requestChildMerchants, whose signed request is answered in MerchantUsersHandler, which ranks
 * candidates with sortByTimeStamp and then calls openChatActivity. The one shared state touched is
 * the app-wide notification timestamp, read and written in showChatNotification.
 */
package cn.zalravia.mobile.chat;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.chat.message.ChatMessage;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.activity.chat.ChatActivity;
import cn.zalravia.mobile.common.ChildMerchantUserResponse;
import cn.zalravia.mobile.common.GoodsDetailRes;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ChatUtils {
    /**
     * Returns the absolute path of the app's external files "chat" folder; mkdir creates only that
     * last level when it is missing, since the parent is the app's own external files directory.
     */
    public static String getChatDir(Context context) {
        File chatDir = context.getExternalFilesDir("/chat");
        if (!chatDir.exists()) {
            chatDir.mkdir();
        }
        return chatDir.getAbsolutePath();
    }

    /**
     * Works from bounds already read into options: each side is divided by its target and rounded,
     * and the smaller ratio is kept so the less oversized side sets the factor. Example: 1000 wide
     * by 300 high against 400 by 200 gives wRatio round(2.5)=3 and hRatio round(1.5)=2, so 2. When
     * neither side exceeds its target the result stays 1.
     */
    public static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int ratio = 1;
        if (height > reqHeight || width > reqWidth) {
            int hRatio = Math.round((float) height / (float) reqHeight);
            int wRatio = Math.round((float) width / (float) reqWidth);
            ratio = hRatio < wRatio ? hRatio : wRatio;
        }
        return ratio;
    }

    /**
     * Reads only the image header through inJustDecodeBounds, so no pixels are loaded. Portrait
     * images are fitted to the small width and big height, while landscape and square ones are
     * fitted to the big width and small height. Each side is then divided by the sample factor
     * with integer division to give the display size.
     */
    public static int[] getImageSize(String imagePath, Context context) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);

        int bigPictureSize = context.getResources().getDimensionPixelSize(R.dimen.chat_message_picture_big);
        int smallPictureSize = context.getResources().getDimensionPixelSize(R.dimen.chat_message_picture_small);

        if (options.outHeight > options.outWidth) {
            options.inSampleSize = calculateSampleSize(options, smallPictureSize, bigPictureSize);
        } else {
            options.inSampleSize = calculateSampleSize(options, bigPictureSize, smallPictureSize);
        }
        return new int[]{options.outWidth / options.inSampleSize, options.outHeight / options.inSampleSize};
    }

    /**
     * A url containing HTTP_SCHEME has that part replaced by IMAGE_BASE_URL; any other url gets
     * the base prefixed. Null passes through.
     */
    public static String toFullUrl(String url) {
        if (url == null) {
            return null;
        }
        if (url.contains(ChatConstants.HTTP_SCHEME)) {
            return url.replace(ChatConstants.HTTP_SCHEME, AppConfig.IMAGE_BASE_URL);
        } else {
            return AppConfig.IMAGE_BASE_URL + url;
        }
    }

    /**
     * Appends a size suffix to ask the server for the 200x200 variant, as toLargeImageUrl does for
     * 1000x1000; null passes through.
     */
    public static String toSmallImageUrl(String url) {
        if (url == null) {
            return null;
        }
        return url + "_200x200";
    }

    public static String toLargeImageUrl(String url) {
        if (url == null) {
            return null;
        }
        return url + "_1000x1000";
    }

    /**
     * Compares calendar days, not elapsed hours, by formatting both the message time and now as
     * yyyy-MM-dd strings. The same day gives HH:mm, and the previous day gives 昨天, with the time
     * only when showTime is set. Any other day drops the year by cutting after the first dash, so
     * yyyy-MM-dd becomes MM-dd, even for other years.
     */
    public static String formatMessageTime(boolean showTime, long time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        long nowMillis = System.currentTimeMillis();
        String today = dateFormat.format(new Date(nowMillis));
        String yesterday = dateFormat.format(addDays(-1, new Date(nowMillis)));
        String date = dateFormat.format(new Date(time));
        if (date.equals(today)) {
            return timeFormat.format(new Date(time));
        } else if (date.equals(yesterday)) {
            if (showTime) {
                return "昨天 " + timeFormat.format(new Date(time));
            } else {
                return "昨天";
            }
        } else {
            return date.substring(date.indexOf("-") + 1, date.length());
        }
    }

    /**
     * Calendar rolls across month and year boundaries, and negative days move backwards, as
     * formatMessageTime does with -1.
     */
    public static Date addDays(int days, Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, days);
        Date nDaysAgo = calendar.getTime();
        return nDaysAgo;
    }

    /**
     * Showing targets view directly, while hiding uses the view's window token, so view must
     * already be attached to a window.
     */
    public static void toggleSoftKeyboard(boolean show, Context context, View view) {
        if (show) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showChatNotification(BaseActivity context, ChatMessage chatMessage, String msgTitle) {

        Notification notification = new Notification();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The hash of the message's standby value, also sent as extra_jid, keys one notification
        // per conversation. The earlier notification with that id is cancelled first, and the same
        // id is the PendingIntent request code, so FLAG_UPDATE_CURRENT refreshes only that
        // conversation's intent extras.
        int contextId = chatMessage.getStandby().hashCode();
        notificationManager.cancel(contextId);
        // led灯
        notification.ledARGB = Color.GREEN;
        notification.ledOffMS = 0;
        notification.ledOnMS = 1;
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;

        notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
        // Auto cancel removes the notification once it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // 通知栏显示图标
        notification.icon = R.drawable.ic_launcher;

        // Throttles the sound: it plays only if at least 2000 ms have passed since the last
        // sounded notification, and the shared timestamp is reset only then. So messages arriving
        // every 500 ms sound at most once every 2 seconds. Vibration is off in both branches.
        if (System.currentTimeMillis() - context.getApp().getTimestamp() >= 2000) {
            notification.vibrate = null;
            // 声音文件
            notification.sound = Uri.parse("android.resource://"
                    + context.getPackageName() + "/" + R.raw.chat_notify);
            context.getApp().setTimestamp(System.currentTimeMillis());
        } else {
            notification.vibrate = null;
        }

        Intent chatIntent = new Intent(context, ChatActivity.class);
        chatIntent.putExtra("isPrivate", true);
        chatIntent.putExtra("extra_jid", chatMessage.getStandby());
        chatIntent.putExtra("extra_store_name", chatMessage.getUserName());
        chatIntent.putExtra("to", chatMessage.getServerId());
        PendingIntent contentIntent = PendingIntent.getActivity(context, contextId, chatIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Image messages show a fixed placeholder instead of their text, both in the ticker and in
        // the body.
        String msg = chatMessage.getType() == ChatMessage.TYPE_IMAGE ? "[图片]" : chatMessage.getText();

        notification.tickerText = msg;
        notification.setLatestEventInfo(context, msgTitle, msg, contentIntent);
        // Shows the message's own creation time rather than the moment the notification is posted.
        notification.when = chatMessage.getCreateTime();
        notificationManager.notify(contextId, notification);
    }

    /**
     * Keeps the part before the first @ only when the jid ends in the chat server domain, so user1
     * plus @ and that server gives user1. Null, empty or other-domain ids come back unchanged.
     */
    public static String stripDomain(String jid) {
        if (!TextUtils.isEmpty(jid) && jid.contains("@" + AppConfig.CHAT_SERVER)) {
            String[] args = jid.split("@");
            return args[0];
        }
        return jid;
    }

    public static byte[] bitmapToPng(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * The goods and order extras are attached only when given. The goods sell count travels as the
     * goods description and the first goods image is used, so a goods object must carry a goods
     * image.
     */
    public static void openChatActivity(BaseActivity context, String jid, String userName, String storeName, String storeLogo, GoodsDetailRes goods, ChatActivity.OrderParams orderParams) {
        Intent chatIntent = new Intent(context, ChatActivity.class);
        chatIntent.putExtra("extra_store_name", storeName);
        chatIntent.putExtra("extra_store_logo", storeLogo);
        chatIntent.putExtra("extra_user_name", userName);
        chatIntent.putExtra("extra_jid", jid);
        if (goods != null) {
            ChatActivity.GoodsParams goodsParams = new ChatActivity.GoodsParams();
            goodsParams.goodsId = String.valueOf(goods.getId());
            goodsParams.goodsDesc = goods.getSellCount();
            goodsParams.goodsPrice = goods.getPrice();
            goodsParams.goodsImage = goods.getGoodsImage().getImg1();
            goodsParams.goodsName = goods.getName();
            chatIntent.putExtra("extra_goods_params", goodsParams);
        }
        if (orderParams != null) {
            chatIntent.putExtra("extra_order_params", orderParams);
        }
        context.startActivity(chatIntent);
    }

    /**
     * Without a user session the user is sent to login and no request is made. Otherwise the
     * loading indicator shown here is hidden by MerchantUsersHandler on both success and failure,
     * and that handler picks the account to chat with.
     */
    public static void requestChildMerchants(BaseActivity context, String mainUserJid, String storeName, String storeLogo, GoodsDetailRes goods, ChatActivity.OrderParams orderParams) {
        if (context.getApp().getUserSession() == null) {
            AppUtils.redirectToLogin(context);
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("method", "merchant.user.children");
            params.put("merchantUserId", mainUserJid);
            context.showLoading();
            HttpClient2.getSignedWithContext(context, AppConfig.API_ROUTER_URL, params, new MerchantUsersHandler(ChildMerchantUserResponse.class, context, storeName, storeLogo, goods, orderParams));

        }
    }

    /**
     * Sorts in place, newest timestamp first, and returns the same list; null is returned as null.
     */
    public static ArrayList<ChildMerchantUserResponse.MerchantUser> sortByTimeStamp(ArrayList<ChildMerchantUserResponse.MerchantUser> users) {
        if (users == null) {
            return null;
        }
        Collections.sort(users, new TimeStampComparator());
        return users;
    }
}
