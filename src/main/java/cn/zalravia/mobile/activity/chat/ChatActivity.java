/*
 * Shows one chat conversation: it reads the launching intent to find the chat session, the peer
 * jid and the user name, then loads stored history on a background thread and asks the API router
 * whether the peer is online. Each outgoing message is built, stored through ChatManager2, added
 * to the adapter and then sent over the Smack Chat. Images are first compressed, cached and
 * PNG-encoded in an AsyncTask, then uploaded through HttpClient2 with the pending message passed
 * to ImageUploadResponseHandler. Incoming messages and refresh requests arrive through EventBus
 * callbacks registered in onPostCreate and unregistered in onDestroy. pageOffset and
 * hasMoreMessages hold paging state that loadMoreMessages updates.
 */
package cn.zalravia.mobile.activity.chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.zalravia.mobile.util.AppLogger;
import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseLayoutActivity;
import cn.zalravia.mobile.chat.ChatUtils;
import cn.zalravia.mobile.common.UploadFileResponse;
import cn.zalravia.mobile.observer.BusEvent;
import cn.zalravia.mobile.observer.DataCallback;
import cn.zalravia.mobile.observer.EventBus;
import cn.zalravia.mobile.chat2.ChatManager2;
import cn.zalravia.mobile.chat.message.BodyAttrExtension;
import cn.zalravia.mobile.chat.message.ChatMessage;
import cn.zalravia.mobile.chat.message.ChatSession;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.util.FileUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Message;

public class ChatActivity extends BaseLayoutActivity implements View.OnClickListener {

    /**
     * Suffix of each compressed image's file name; processPickedImage puts the current time in
     * milliseconds in front of it, so every compression writes a distinct file.
     */
    public static final String TEMP_IMAGE_NAME = "temp.jpg";

    /**
     * Passed as the last argument of FileUtils.compressImage; its meaning is decided there.
     */
    public static final int IMAGE_SIZE = 60;

    public static final String EXTRA_JID = "extra_jid";

    public static final String EXTRA_STORE_NAME = "extra_store_name";

    public static final String EXTRA_STORE_LOGO = "extra_store_logo";

    public static final String EXTRA_USER_NAME = "extra_user_name";

    /**
     * The goods and order extras are cast straight to GoodsParams and OrderParams, so a sender
     * must put instances of those classes under these keys.
     */
    public static final String EXTRA_GOODS_PARAMS = "extra_goods_params";

    public static final String EXTRA_ORDER_PARAMS = "extra_order_params";

    /**
     * Largest number of stored messages that one call of loadMoreMessages asks ChatManager2 for.
     */
    public static final int PAGE_SIZE = 15;

    /**
     * Request code for camera capture; the photo is read back from getTempImageFile, not from the
     * result intent.
     */
    private static final int REQUEST_PICK_CAMERA = 1002;

    RelativeLayout loadingLayout;

    ListView messageListView;

    private ImageView loadingImage;
    /**
     * Taken from loadingImage's background in onCreate; the cast needs that background to be an
     * AnimationDrawable.
     */
    AnimationDrawable loadingAnimation;

    EditText inputEdit;

    private ImageView openCloseButton;

    private final int takePictureRequest = 1003;

    private final int getPictureRequest = 1004;

    String storeName;

    String userName;

    /**
     * Peer address, taken from EXTRA_JID or derived from the session's last message; it is used
     * for the online check, the Smack Chat and the server id of every outgoing message.
     */
    String jid = null;

    OrderParams orderParams;

    GoodsParams goodsParams;

    ChatMessageAdapter messageAdapter;

    /**
     * Index just past the next older page of history; loadMoreMessages moves it towards zero.
     */
    int pageOffset = 0;

    boolean hasMoreMessages = false;

    /**
     * Stays null when no TCP connection exists while the intent is handled; sendMessage tries
     * again to obtain it.
     */
    private Chat smackChat;

    private DisplayImageOptions imageOptions;

    private DisplayImageOptions photoOptions;

    /**
     * Looked up by store name and created if absent; it holds the last message and the unread
     * count.
     */
    private ChatSession chatSession;

    private View.OnTouchListener listTouchListener = new MessageListTouchListener(
            this);

    /**
     * Serializable so it can travel as an intent extra; handed to the adapter together with
     * GoodsParams.
     */
    public static class OrderParams implements Serializable {

        public ArrayList<String> imageUrls;

        public String orderTitle;

        public String orderId;

    }

    public static class GoodsParams implements Serializable {
        public String goodsDesc;
        public String goodsName;
        public String goodsPrice;
        public String goodsImage;
        public String goodsId;
    }

    Handler handler = new ChatMessageHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showBackButton();

        messageListView = (ListView) findViewById(R.id.chat_message_listView);
        openCloseButton = (ImageView) findViewById(R.id.open_close_button);

        openCloseButton.setOnClickListener(this);

        inputEdit = (EditText) findViewById(R.id.input_message_edittext);
        inputEdit.setOnClickListener(inputClickListener);
        inputEdit.setOnTouchListener(inputTouchListener);
        findViewById(R.id.send_message_button).setOnClickListener(this);

        findViewById(R.id.take_picture_layout).setOnClickListener(this);

        findViewById(R.id.get_picture_layout).setOnClickListener(this);

        messageListView.setOnScrollListener(scrollListener);

        messageListView.setOnTouchListener(listTouchListener);

        loadingLayout = (RelativeLayout) findViewById(R.id.chat_loading_layout);

        loadingImage = (ImageView) findViewById(R.id.chat_loading_img);

        // Throws if the background is not an AnimationDrawable.
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();

        imageOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).build();

        photoOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true)
                .showImageForEmptyUri(R.drawable.default_img_middle)
                .showImageOnLoading(R.drawable.default_img_middle)
                .showImageOnFail(R.drawable.default_img_middle).build();

        // Runs last because it uses messageListView and the other views found above.
        handleIntent(getIntent());

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-running handleIntent replaces the session, jid and adapter; goodsParams and
        // orderParams keep their earlier values when the new intent lacks those extras.
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // Without a user session the rest of this method would dereference it, so the screen goes
        // to login and closes.
        if (MallApplication.getInstance().getUserSession() == null) {
            AppUtils.redirectToLogin(this);
            this.finish();
        } else {
            // A message addressed to another account opens the room list instead
            if (intent.hasExtra("to")) {
                String to = intent.getStringExtra("to");
                if (!MallApplication.getInstance().getUserSession().getImAccount().equals(to)) {
                    startActivity(new Intent(this,ChatRoomListActivity.class));
                    finish();
                    return;
                }
            }

            storeName = intent.getStringExtra(EXTRA_STORE_NAME);

            String storeLogo = intent.getStringExtra(EXTRA_STORE_LOGO);

            if (intent.hasExtra(EXTRA_GOODS_PARAMS)) {
                goodsParams = (GoodsParams) intent
                        .getSerializableExtra(EXTRA_GOODS_PARAMS);
            }
            if (intent.hasExtra(EXTRA_ORDER_PARAMS)) {
                orderParams = (OrderParams) intent
                        .getSerializableExtra(EXTRA_ORDER_PARAMS);
            }

            // Sessions are keyed by store name; a new session is created with the jid extra, which
            // may be null at this point.
            chatSession = getApp().getSession(storeName);

            if (chatSession == null) {
                chatSession = getApp()
                        .addChatSession(intent.getStringExtra(EXTRA_JID), storeName, storeLogo);
            }

            userName = intent.getStringExtra(EXTRA_USER_NAME);

            // Falls back to the link of the session's last message, so a session reached without
            // this extra must already hold a last message.
            if (TextUtils.isEmpty(userName)) {
                userName = chatSession.getLastMessage().getLink();
            }

            jid = intent.getStringExtra(EXTRA_JID);

            if (TextUtils.isEmpty(jid)) {
                // Chat with whichever side of the last message is not the current user
                ChatMessage lastMessage = chatSession.getLastMessage();
                if (lastMessage.getVoice().equals(
                        getApp().getUserSession().getImAccount())) {
                    jid = lastMessage.getServerId();
                } else {
                    jid = lastMessage.getVoice();
                }
            }

            // The adapter receives the goods and order parameters, which may be null when their
            // extras were absent.
            messageAdapter = new ChatMessageAdapter(this, chatSession, goodsParams,
                    orderParams);
            messageListView.setAdapter(messageAdapter);

            // The reply is handled asynchronously by OnlineStatusHandler.
            checkOnlineStatus(jid);

            // History is read on a separate thread by MessageHistoryLoader.
            startHistoryLoad();

            if (MallApplication.getInstance().getTcpConnection() != null) {
                smackChat = MallApplication.getInstance().getTcpConnection().getChat(jid);
            }

        }
    }

    private void startHistoryLoad() {
        new MessageHistoryLoader(this).start();

    }

    /**
     * Sends a signed GET to the API router with the peer id and the method name as parameters.
     */
    private void checkOnlineStatus(String userId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", userId);

        params.put("method", "mall.chat.onlineStatus");

        HttpClient2.getSigned(AppConfig.API_ROUTER_URL, params,
                new OnlineStatusHandler(this));
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Both callbacks keep this activity; each registration here is paired with an unregister
        // in onDestroy.
        EventBus.getInstance().register(chatMessageListener,
                new BusEvent("action_chat_message"));

        EventBus.getInstance().register(refreshUiListener,
                new BusEvent("action_refresh_ui_message"));

    }

    final void hideMoreOperate() {
        findViewById(R.id.more_operate_layout).setVisibility(View.GONE);

        openCloseButton.setImageResource(R.drawable.chat_open_button);

    }

    DataCallback refreshUiListener = new AdapterRefreshCallback(this);

    DataCallback chatMessageListener = new IncomingMessageCallback(this);

    @Override
    protected void onResume() {

        // Set before super.onResume and cleared again in onPause, so it names this store only
        // while the screen is in the foreground.
        MallApplication.getInstance().setActiveChatStoreName(storeName);
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getInstance()
                .unregister(chatMessageListener);
        EventBus.getInstance().unregister(refreshUiListener);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, so the session counts as read whenever the user leaves the screen.
        markSessionRead();
        MallApplication.getInstance().setActiveChatStoreName(null);

    }


    private void markSessionRead() {
        if (chatSession != null) {
            // The count is zeroed in memory at once, and MarkReadThread runs afterwards; nothing
            // runs when handleIntent finished before a session was assigned.
            chatSession.setUnreadCount(0);
            new MarkReadThread(this).start();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    public void onClick(View view) {

        // Dispatches on the clicked view's id.
        if (R.id.send_message_button == view.getId()) {

            // Input is trimmed, so whitespace alone counts as empty and only shows a toast;
            // buildTextMessage stores and shows the message before sendMessage tries to deliver
            // it.
            String text = inputEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                ChatMessage message = buildTextMessage(text, ChatMessage.TYPE_TEXT);
                sendMessage(message);
            } else {
                AppUtils.showToast(ChatActivity.this,
                        getString(R.string.send_message_is_empty));
            }
        } else if (R.id.take_picture_layout == view.getId()) {
            openCamera();
        } else if (R.id.get_picture_layout == view.getId()) {
            FileUtils.pickImage(ChatActivity.this);
        } else if (R.id.open_close_button == view.getId()) {
            // Toggles the extra-operations panel; opening it also hides the soft keyboard, and
            // each branch swaps the button icon.
            if (findViewById(R.id.more_operate_layout).getVisibility() == View.VISIBLE) {
                findViewById(R.id.more_operate_layout).setVisibility(
                        View.GONE);
                openCloseButton.setImageResource(R.drawable.chat_open_button);
            } else {

                findViewById(R.id.more_operate_layout).setVisibility(
                        View.VISIBLE);

                ChatUtils.toggleSoftKeyboard(false,
                        getApplicationContext(), inputEdit);
                openCloseButton.setImageResource(R.drawable.chat_close_button);
            }
        }

    }


    private void openCamera() {
        // The camera writes its photo to this file URI, and onActivityResult reads the same path
        // back.
        Uri imageUri = Uri.fromFile(getTempImageFile());

        Intent openCameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);

        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        openCameraIntent.putExtra("orientation", 0);

        startActivityForResult(openCameraIntent, REQUEST_PICK_CAMERA);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            // For this request code the image URI comes from the result intent's data.
            if (requestCode == 1001) {
                Uri selectedImage = data.getData();
                new PickedImageTask().execute(selectedImage);

            } else if (requestCode == REQUEST_PICK_CAMERA) {
                // With EXTRA_OUTPUT set, the photo is read from the temp file instead of from
                // data.
                Uri selectedImage = Uri.fromFile(getTempImageFile());

                new PickedImageTask().execute(selectedImage);

            }
        }

    }

    /**
     * Runs on a worker thread; getImageInfo supplies info[0] and info[1] for compressImage, for
     * example giving a file named "123temp.jpg" when the clock reads 123. It returns {file URI
     * string, PNG bytes}, or null when no info is found or an IO error occurs.
     */
    private Object[] processPickedImage(Uri selectedImage) {

        String[] info = FileUtils.getImageInfo(this,
                selectedImage);

        if (info != null) {
            try {
                String compressedPath = FileUtils.compressImage(this,
                        info[0], System.currentTimeMillis()
                                + TEMP_IMAGE_NAME, info[1], IMAGE_SIZE);

                String finalPath = "file://" + compressedPath;

                Bitmap thumb = ImageLoader.getInstance().loadImageSync(
                        finalPath, imageOptions);

                ImageLoader.getInstance().getDiskCache().save(finalPath, thumb);

                // The compressed copy is not needed once the bitmap is cached
                File file = new File(compressedPath);

                if (file.exists()) {

                    file.delete();
                }

                // These PNG bytes, not the compressed file, are what gets uploaded.
                byte[] bytes = ChatUtils.bitmapToPng(thumb);

                return new Object[]{finalPath, bytes};


            } catch (FileNotFoundException e) {
                e.printStackTrace();

            } catch (IOException e) {
                e.printStackTrace();

            }

        }
        return null;

    }

    /**
     * doInBackground runs on a worker thread; onPostExecute runs on the UI thread, where building
     * the message may touch views.
     */
    private class PickedImageTask extends AsyncTask<Uri, Integer, Object[]> {

        @Override
        protected Object[] doInBackground(Uri... params) {

            return loadPickedImage(params);

        }

        @Override
        protected void onPostExecute(Object[] result) {

            sendPickedImage(result);

        }

        protected Object[] loadPickedImage(Uri... params) {

            return processPickedImage(params[0]);

        }

        protected void sendPickedImage(Object[] result) {
            // On success the file URI becomes the text of a TYPE_IMAGE message, which is stored
            // and shown in the sending state before the upload starts.
            if (result == null) {
                AppUtils.showToast(ChatActivity.this,
                        getString(R.string.chat_get_photo_fail));
            } else {

                ChatMessage message = buildTextMessage((String) result[0],
                        ChatMessage.TYPE_IMAGE);


                uploadImage((byte[]) result[1], message);

            }
        }

    }

    /**
     * The bytes are Base64-encoded with a "jpg@" prefix and posted as the "file" field along with
     * the session id; the handler gets both the message and the raw bytes.
     */
    private void uploadImage(byte[] file, ChatMessage message) {
        if (file == null) {

            AppUtils.showToast(ChatActivity.this,
                    getString(R.string.chat_get_photo_fail));

        } else {

            AppLogger.getInstance().e("+++++++++++file+++++++++++++++"
                    + file.length);

            Map<String, String> params = new HashMap<String, String>();
            params.put("method", "upload");

            params.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
            String mimeType = "jpg@";
            HttpClient2.postSignedWithParam(AppConfig.API_ROUTER_URL, params, "file", mimeType
                    + Base64.encodeToString(file, Base64.DEFAULT),
                    new ImageUploadResponseHandler(this, UploadFileResponse.class, message, file));
        }
    }

    /**
     * Used for images as well as text: it sets the session's last message, inserts the message
     * through ChatManager2, appends it to the adapter and scrolls to the end, clearing the input
     * only for text.
     */
    public ChatMessage buildTextMessage(String body, int messageType) {

        ChatMessage message = new ChatMessage();
        message.setText(body);

        message.setType(messageType);

        message.setSendState(ChatMessage.SEND_STATE_SENDING);

        message.setCreateTime(System.currentTimeMillis());

        // Voice is set to the user's own account and server id to the peer, the same pairing
        // handleIntent reads when it derives jid.
        message.setVoice(MallApplication.getInstance().getUserSession().getImAccount());
        message.setServerId(jid);

        message.setCategory(0);

        message.setUserName(storeName);

        message.setLink(userName);

        // A fresh Smack packet id becomes the message id; sendMessage reuses it as the packet id,
        // and updateSendState uses it to find the stored row.
        message.setMsg(new Message().getPacketID());

        chatSession.setLastMessage(message);

        long inserResult = ChatManager2.getInstance().insertMessage(message);
        AppLogger.getInstance().e("insert message resut: "
               + inserResult);

        messageAdapter.addMessage(message);

        messageAdapter.notifyDataSetChanged();

        messageListView.setSelection(messageAdapter.getCount() - 1);
        if (messageType == ChatMessage.TYPE_TEXT) {
            inputEdit.setText("");
        }

        return message;

    }

    /**
     * Must run on the UI thread since it updates the adapter; callers are onClick, resendMessage
     * and the image upload path.
     */
    public void sendMessage(ChatMessage message) {
        // A screen opened before the connection was made takes its chat at the first send
        if (smackChat == null && MallApplication.getInstance().getTcpConnection() != null) {
            smackChat = MallApplication.getInstance().getTcpConnection().getChat(jid);
        }
        if (smackChat == null) {
            message.setSendState(ChatMessage.SEND_STATE_FAIL);
            ChatManager2.getInstance().updateSendState(message.getMsg(),
                    ChatMessage.SEND_STATE_FAIL);
        } else {
            Message chatSmackMessage = new Message();
            // The sender address is built as account@CHAT_SERVER with the "/Smack" resource.
            chatSmackMessage.setFrom(MallApplication.getInstance().getUserSession().getImAccount() + "@"
                    + AppConfig.CHAT_SERVER + "/Smack");
            chatSmackMessage.setTo(jid);
            chatSmackMessage.setBody(message.getText());
            chatSmackMessage.setPacketID(message.getMsg());

            String userName = MallApplication.getInstance().getUserSession().getUserNick();
            String userLogo = MallApplication.getInstance().getUserSession().getUserPhoto();

            // The extension carries the message type plus the sender's nick and photo next to the
            // body.
            BodyAttrExtension attrPacket = new BodyAttrExtension(
                    message.getType(), userLogo, userName, null);

            chatSmackMessage.addExtension(attrPacket);

            try {
                smackChat.sendMessage(chatSmackMessage);

                // The state is marked OK both in memory and in storage as soon as sendMessage
                // returns without throwing.
                message.setSendState(ChatMessage.SEND_STATE_OK);

                boolean ret = ChatManager2.getInstance().updateSendState(message.getMsg(),
                        ChatMessage.SEND_STATE_OK);
                Log.d("Smack_Activity_Log", "the result: "
                        + ret);

            } catch (SmackException.NotConnectedException e) {
                e.printStackTrace();

                // Only NotConnectedException is caught here; any other exception from the send
                // propagates to the caller.
                message.setSendState(ChatMessage.SEND_STATE_FAIL);

                boolean ret = ChatManager2.getInstance().updateSendState(message.getMsg(),
                        ChatMessage.SEND_STATE_FAIL);
                Log.d("Smack_Activity_Log", "the result: "
                        + ret);

            }

            messageAdapter.notifyDataSetChanged();

            messageListView.setSelection(messageAdapter.getCount() - 1);

        }
    }

    public void resendMessage(ChatMessage message) {

        message.setSendState(ChatMessage.SEND_STATE_SENDING);

        messageAdapter.notifyDataSetChanged();

        if (message.getType() == ChatMessage.TYPE_TEXT) {

            sendMessage(message);

        } else if (message.getType() == ChatMessage.TYPE_IMAGE) {
            // Local images have to be uploaded again before sending
            if(message.getText().contains("file://"))
            {
                new ImageDownloadTask(message).execute(new String[]{message.getText()});

            }else {
                sendMessage(message);
            }
        }
    }



    /**
     * Loads the image through ImageLoader in the background, where processPickedImage left it in
     * the disk cache, converts it to PNG, and uploads it on the UI thread for the message it was
     * built with.
     */
    private class ImageDownloadTask extends AsyncTask<String, Integer, byte[]> {

        private ChatMessage message;
        @Override
        protected byte[] doInBackground(String... params) {
            return decodeImageBytes(params);
        }



        @Override
        protected void onPostExecute(byte[] result) {
            uploadDecodedImage(result);
        }

        public ImageDownloadTask(ChatMessage message){
            this.message = message;
        }

        protected byte[] decodeImageBytes(String... params) {

            return ChatUtils.bitmapToPng(ImageLoader.getInstance().loadImageSync(params[0], imageOptions));
        }

        protected void uploadDecodedImage(byte[] result) {
            if (result == null) {
                AppUtils.showToast(ChatActivity.this,
                        getString(R.string.chat_get_photo_fail));
            } else {
                ChatActivity.this.uploadImage(result,message);
            }
        }

    }

    /**
     * Returns a fixed file named test.jpg in the external storage root, creating the root if
     * missing, so each capture overwrites the last; openCamera and onActivityResult must resolve
     * the same path.
     */
    private File getTempImageFile() {

        File sdCardFile = new File(Environment
                .getExternalStorageDirectory().getAbsolutePath());

        if (!sdCardFile.exists()) {

            sdCardFile.mkdir();
        }

        File imageFile = new File(sdCardFile, "/test.jpg");

        return imageFile;
    }

    // Pages backwards through the stored history, PAGE_SIZE messages at a time
    final ArrayList<ChatMessage> loadMoreMessages() {

        // Example with pageOffset 40: it becomes 25 and rows 25 to 39 are queried, then 10 with
        // rows 10 to 24, then pageSize 10 and offset 0 for rows 0 to 9; the next call sets
        // hasMoreMessages false and returns null.
        ArrayList<ChatMessage> histroies = null;
        int pageSize = PAGE_SIZE;

        if (pageOffset <= 0) {
            hasMoreMessages = false;
        } else {
            if (pageOffset > PAGE_SIZE) {

                pageOffset -= PAGE_SIZE;

            } else {

                pageSize = pageOffset;
                pageOffset = 0;
            }

            histroies = ChatManager2.getInstance()
                    .queryMessages(storeName, pageOffset, pageSize);
        }
        return histroies;

    }

    /**
     * The scroll, click and touch listeners below are each built with this activity.
     */
    private AbsListView.OnScrollListener scrollListener = new ChatScrollListener(
            this);

    private View.OnClickListener inputClickListener = new ChatClickListener(
            this);

    private View.OnTouchListener inputTouchListener = new InputTouchListener(
            this);
}
