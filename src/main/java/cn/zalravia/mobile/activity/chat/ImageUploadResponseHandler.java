/*
 * Handles the response to one image upload for a pending outgoing message. On success it caches
 * the uploaded bytes under the small-image url of the returned path, replaces the message text
 * with that path, records the path through ChatManager2 and passes the message to
 * ChatActivity.sendMessage. A refusal from the server shows its message in a toast; both a refusal
 * and a transport failure mark the message failed.
 */
package cn.zalravia.mobile.activity.chat;

import cn.zalravia.mobile.chat.ChatUtils;
import cn.zalravia.mobile.chat.message.ChatMessage;
import cn.zalravia.mobile.chat2.ChatManager2;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.UploadFileResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * 图片上传完成后把消息内容换成服务器上的地址再发送；上传失败时消息标为发送失败
 */
class ImageUploadResponseHandler extends HttpResponseCallback {

    final ChatActivity activity;
    final ChatMessage message;
    final byte[] file;

    ImageUploadResponseHandler(ChatActivity activity, Class clazz, ChatMessage message, byte[] file) {
        super(clazz);
        this.activity = activity;
        this.message = message;
        this.file = file;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        UploadFileResponse uploadResponse = (UploadFileResponse) response;
        if (uploadResponse.isSuccess()) {
            String url = uploadResponse.getText();
            // 上传的缩略图存为该地址的缓存，不必再下载
            try {
                // The key matches the one getMessageView asks for, so the row loads the image from
                // disk; if saving fails, the image is simply downloaded later.
                ImageLoader.getInstance().getDiskCache().save(ChatUtils.toFullUrl(ChatUtils.toSmallImageUrl(url)),
                        new ByteArrayInputStream(file), null);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The text is changed before sending so that both the stored copy and the sent message
            // carry the uploaded path.
            message.setText(url);
            ChatManager2.getInstance().updateMessageContent(activity.storeName, url, message.getMsg());
            activity.sendMessage(message);
        } else {
            AppUtils.showToast(activity, uploadResponse.getMessage());
            markFailed();
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable throwable) {
        markFailed();
    }

    /**
     * Sets both the in-memory message and its stored copy to failed, then redraws the list so the
     * row shows its fail mark.
     */
    private void markFailed() {
        message.setSendState(ChatMessage.SEND_STATE_FAIL);
        ChatManager2.getInstance().updateSendState(message.getMsg(), ChatMessage.SEND_STATE_FAIL);
        activity.messageAdapter.notifyDataSetChanged();
    }
}
