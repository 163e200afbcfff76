/*
 * Shows the web page named by the "card_url" intent extra in a WebView and gives that page native
 * actions through a JavaScript bridge registered as "android": login redirects, order lookup,
 * picking and uploading an image, order submission, payment, WeChat sharing and SMS sending. A
 * picked image comes back through onActivityResult, is compressed to a temp file, base64-encoded
 * and posted to the API router. Each network call shows a loading indicator first and passes the
 * response to a callback object built with this activity or the bridge. actionPay does nothing
 * until the bridge's orderId and payPrice are both non-null; nothing in this class assigns them,
 * and the bridge instance is handed to OrderStatusCallback.
 */
package cn.zalravia.mobile.activity.electroniccard;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.activity.order.CommitCardActivity;
import cn.zalravia.mobile.activity.pay.PaymentActivity;
import cn.zalravia.mobile.common.CardOrderCountResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.UploadFileResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.share.ShareBoardManager;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

public class CardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes matched in onActivityResult; camera and album results are handled the same
     * way, by uploading intent.getData().
     */
    static final int REQUEST_CAMERA = 1;
    static final int REQUEST_ALBUM = 2;
    private static final int REQUEST_OTHER = 3;
    /**
     * Passed to AppUtils.saveCompressedImage in uploadImageUri as the output file name and the
     * quality value 60.
     */
    public static final String TEMP_IMAGE_NAME = "temp.jpg";
    public static final int IMAGE_QUALITY = 60;
    /**
     * Used by onKeyDown and onClick to step back through page history before closing the activity.
     */
    WebView webView;
    /**
     * Loaded in initWebView and also forwarded as "sourceUrl" when the page starts
     * CommitCardActivity.
     */
    private String cardUrl;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_webview);
        // Must be read before initWebView, which loads this URL.
        cardUrl = getIntent().getStringExtra("card_url");
        hideTitleButtons();
        initWebView();
    }

    /**
     * 隐藏标题栏上的按钮
     */
    private void hideTitleButtons() {
        findViewById(R.id.action_back).setVisibility(View.GONE);
        findViewById(R.id.action_share).setVisibility(View.GONE);
    }

    @SuppressWarnings("deprecation")
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebView() {
        progressBar = (ProgressBar) findViewById(R.id.progress_webpayer);
        webView = (WebView) findViewById(R.id.action_webview);
        WebSettings webSettings = webView.getSettings();
        // Stops the WebView from storing passwords and form input typed into the card page.
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // The media-gesture setter is only called on API 17 and above.
        if (Build.VERSION.SDK_INT >= 17) {
            webSettings.setMediaPlaybackRequiresUserGesture(true);
        }
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Page scripts reach the bridge as window.android; on API 17+ only methods marked
        // @JavascriptInterface are callable from script.
        webView.addJavascriptInterface(new CardJsBridge(), "android");
        webView.loadUrl(cardUrl);
        webView.setWebChromeClient(new CardChromeClient(this));
        webView.setWebViewClient(new CardWebViewClient(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With page history the key goes back and is consumed; without it the activity is finished
        // and the event still reaches super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                //这个表示禁掉返回键
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_back:

                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Creates the external storage root if it does not exist and returns a file named test.jpg
     * inside it.
     */
    final File getTempFile() {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        if (!file.exists()) {
            file.mkdir();
        }
        return new File(file, "/" + "test" + ".jpg");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a non-null result intent is used; a missing intent leaves nothing uploaded and
        // shows no message.
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (intent != null) {
                    Uri uri = intent.getData();
                    uploadImageUri(uri);
                }
                break;
            case REQUEST_ALBUM:
                if (intent != null) {
                    Uri uri = intent.getData();
                    uploadImageUri(uri);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    private void uploadImageUri(Uri uri) {
        // Element 0 is the resolved file path; a null result means the URI could not be resolved
        // and the method returns silently.
        String[] imagePathAndOrientation = AppUtils.getImagePathAndOrientation(this, uri);
        if (imagePathAndOrientation != null) {
            try {
                // A FileNotFoundException from compressing or locating the image ends in the same
                // failure toast that uploadImageFile shows for an empty path.
                String targetImagePath = AppUtils.saveCompressedImage(this, imagePathAndOrientation[0], TEMP_IMAGE_NAME, IMAGE_QUALITY);
                uploadImageFile(targetImagePath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                AppUtils.showToast(CardActivity.this, "获取图片失败！");
            }
        }
    }

    private void uploadImageFile(String path) {
        // A null or empty path shows a toast instead of sending a request.
        if (path != null && !path.equals("")) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("method", "upload");
            showLoading();
            // getUserSession() is used without a null check; the bridge only opens the image
            // dialog when a session exists.
            params.put("sessionId", getApp().getUserSession().getSessionId());

            byte[] bytes = AppUtils.readFileBytes(path);
            String base64Photo = Base64.encodeToString(bytes, Base64.DEFAULT);
            // The "file" value is "jpg@" followed by base64 text; for example a 3,000-byte file
            // becomes 4,000 base64 characters plus the line breaks Base64.DEFAULT inserts.
            String photoName = "jpg@" + base64Photo;
            HttpClient2.postSignedWithParam(AppConfig.API_ROUTER_URL, params, "file", photoName, new CardUploadCallback(this, UploadFileResponse.class));

        } else {
            AppUtils.showToast(CardActivity.this, "获取图片失败！");
        }
    }

    /**
     * Dialog labels for camera then album, the same order as REQUEST_CAMERA and REQUEST_ALBUM.
     */
    String[] opts = {"拍照", "相册"};

    //通过JavaScript来调用安卓代码
    class CardJsBridge {
        // 供网络回调访问所在的Activity
        final CardActivity activity = CardActivity.this;
        /**
         * Both are read by actionPay, which does nothing while either is null.
         */
        String orderId;
        String payPrice;

        @JavascriptInterface
        public void clickOnAndroid() {
            logger.d("================card  clickOnAndroid()");
        }

        /**
         * Without a session the user is sent to login; otherwise the first page of up to 5 orders
         * with status "99" for this goods and merchant is requested, not limited to today.
         */
        @JavascriptInterface
        public void isBuy(String id, String merchantId) {
            logger.d("============card goodsId" + id);
            MallApplication app = getApp();
            if (app.getUserSession() == null) {
                goToLogin();
            } else {
                Map<String, String> params = new HashMap<String, String>();
                params.put("method", "merchant.order.list");
                params.put("sessionId", app.getUserSession().getSessionId());
                params.put("userId", app.getUserSession().getUserId());
                params.put("goodsId", id);
                params.put("status", "99");
                params.put("currentPage", "1");
                params.put("limit", "5");
                params.put("isToday", "false");
                params.put("merchantId", merchantId);
                showLoading();
                HttpClient2.post(AppConfig.API_ROUTER_URL, params, new OrderStatusCallback(this, CardOrderCountResponse.class));
            }
        }

        /**
         * 弹出选择图片来源的对话框
         */
        @JavascriptInterface
        public void actionFindImage() {
            // Bridge methods run off the UI thread, so the image-source dialog is posted with
            // runOnUiThread.
            if (getApp().getUserSession() == null) {
                goToLogin();
            } else {
                runOnUiThread(new ImageSourceDialogTask(activity));
            }
        }

        /**
         * 跳转到下单界面
         */
        @JavascriptInterface
        public void actionCommitOrder(String foodId, String url) {
            // Unlike isBuy and actionFindImage, this opens the order screen without checking for a
            // user session.
            logger.d("===================actionUrl:==" + url);
            Intent intent = new Intent(CardActivity.this, CommitCardActivity.class);
            intent.putExtra("goodsId", foodId);
            intent.putExtra("actionUrl", url);
            intent.putExtra("sourceUrl", cardUrl);
            startActivity(intent);
        }

        @JavascriptInterface
        public void actionPay(String payOrder) {
            // Missing order data makes the call return silently with no message to the page.
            if (orderId == null || payPrice == null) {
                return;
            }
            PaymentActivity.PaymentParams paymentParams = new PaymentActivity.PaymentParams();
            paymentParams.orderId = orderId;
            paymentParams.payPrice = payPrice;
            paymentParams.payType = 1;
            paymentParams.payOrder = payOrder;
            PaymentActivity.start(CardActivity.this, paymentParams);
            // Finishing here means leaving the payment screen does not come back to this page.
            finish();
        }

        @JavascriptInterface
        public void actionShare(String title, String homePageUrl, String imageUrl, String spreadWebsite) {
            // The WeChat platforms are set up again on every call; spreadWebsite is passed before
            // homePageUrl.
            ShareBoardManager manager = ShareBoardManager.getInstance(CardActivity.this);
            manager.setupWeixinPlatforms();
            manager.shareWeixin(title, spreadWebsite, homePageUrl, imageUrl);
        }

        @JavascriptInterface
        public void actionCircleShare(String title, String homePageUrl, String imageUrl, String spreadWebsite) {
            // Same as actionShare but posts to the WeChat moments feed through shareWeixinCircle.
            ShareBoardManager manager = ShareBoardManager.getInstance(CardActivity.this);
            manager.setupWeixinPlatforms();
            manager.shareWeixinCircle(title, spreadWebsite, homePageUrl, imageUrl);
        }

        @JavascriptInterface
        public void actionSMS(String phone, String sgin) {
            logger.d("============================Sms");
            Map<String, String> params = new HashMap<String, String>();
            params.put("method", "sms.send");
            params.put("mobile", phone);
            // Only the message text is URL-encoded; the phone number is sent as given and no
            // session is attached.
            params.put("content", AppUtils.urlEncode(sgin));
            showLoading();
            HttpClient2.post(AppConfig.API_ROUTER_URL, params, new CardRequestCallback(this, HttpBaseResponse.class));
        }
    }

    /**
     * Created when the activity is constructed and bound to this activity.
     */
    DialogInterface.OnClickListener imageSourceListener = new ImageSourceClickListener(this);
}
