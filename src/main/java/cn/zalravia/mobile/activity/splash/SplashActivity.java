/*
 * Shows the splash screen and starts the startup work. onCreate sends network requests for city
 * data, the logistics version and the three-level city list. It then posts a delayed message to
 * SplashMessageHandler and sets up push notifications. When that message fires, the handler
 * chooses between the guide, a deep link, push data or restoreSession, which requests the home
 * splash data. The package-private methods can be called from other classes in this package, as
 * SplashMessageHandler does with restoreSession.
 */
package cn.zalravia.mobile.activity.splash;

import android.app.Notification;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.baidu.UtilsBaiDu;
import cn.zalravia.mobile.common.CityCache;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.IndexResponse;
import cn.zalravia.mobile.common.LoggisticsDictResponse;
import cn.zalravia.mobile.common.O2OCityResponse;
import cn.zalravia.mobile.chat2.AppPreferenceManager;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.ScreenUtils;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushSettings;

import java.util.HashMap;
import java.util.Map;

/**
 * 闪屏页
 *
 */
public class SplashActivity extends BaseActivity {

    // 闪屏延迟时间
    public static final int SPLASH_DELAY_MS = 2000;
    /**
     * Message code the splash handler acts on; onDestroy removes pending messages with this code.
     */
    public static final int MSG_ENTER_MAIN = 1003;
    /**
     * Preference key of the stored logistics data version, read by checkLogisticsVersion.
     */
    public static final String LOGISTICS_VERSION_KEY = "logistics_version";
    /**
     * Must match the literal key that CityDictCallback writes.
     */
    private static final String CITY_VERSION_KEY = "city_version";
    /**
     * Key of a stored cache id, sent with the city list request when present.
     */
    private static final String CACHE_ID_KEY = "cache_id";
    /**
     * Built with this activity, so the messages it handles act on this instance.
     */
    Handler handler = new SplashMessageHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.e("enter splash page");

        setContentView(R.layout.activity_splash);
        // A null city version means no dictionary has been saved yet, so the full list is
        // requested; otherwise only the stored version is checked.
        if (AppPreferenceManager.getInstance().getString(CITY_VERSION_KEY) == null) {
            requestCityDict();
        } else {
            checkCityVersion(AppPreferenceManager.getInstance().getString(CITY_VERSION_KEY));
        }
        // These calls only start requests. Their callbacks run later and do not hold up the
        // delayed message.
        checkLogisticsVersion();
        // The enter-main message that follows uses a 1000 ms delay, not SPLASH_DELAY_MS.
        requestCityList();

        // 延迟向主页跳转
        handler.sendEmptyMessageDelayed(MSG_ENTER_MAIN, 1000);

        // 初始化推送
        initPush();

    }

    /**
     * Called by SplashMessageHandler when no guide, deep link or push data applies. It sends a
     * signed home splash request with device id, client version and source, and SplashDataCallback
     * parses the reply as SubLayoutResponse.
     */
    final void restoreSession() {

        // 启动页正常访问流程
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "mall.home.splash");
        // A failure to read the device id is only printed, and the request goes out without
        // deviceNo.
        try {
            params.put("deviceNo", ScreenUtils.getUniqueId(SplashActivity.this)); // 设备唯一标识码
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("clientVersion", ScreenUtils.getVersionName(SplashActivity.this)); // 客户端版本号
        params.put("source", "102"); // 数据来源

        HttpClient2.getSignedWithContext(this, AppConfig.API_ROUTER_URL, params,
                new SplashDataCallback(this, IndexResponse.SubLayoutResponse.class));
    }

    /**
     * 初始化推送
     */
    private void initPush() {
        Resources resource = getResources();
        final String pkgName = getPackageName();

        // 打开Log
        if (!UtilsBaiDu.hasBind(getApplicationContext())) {
            // Starts the push service with the manifest API key only when UtilsBaiDu reports no
            // binding yet. It also turns on debug mode and location.
            PushManager.startWork(getApplicationContext(),
                    PushConstants.LOGIN_TYPE_API_KEY,
                    UtilsBaiDu.getMetaValue(SplashActivity.this, "api_key"));
            PushSettings.enableDebugMode(SplashActivity.this, true);
            PushManager.enableLbs(this.getApplicationContext());
        }

        // Push: 设置自定义的通知样式。
        CustomPushNotificationBuilder cBuilder =
                new CustomPushNotificationBuilder(
                        resource.getIdentifier("notification_custom_builder",
                                "layout", pkgName),
                        resource.getIdentifier("notification_icon", "id", pkgName),
                        resource.getIdentifier("notification_title", "id", pkgName),
                        resource.getIdentifier("notification_text", "id", pkgName));
        // 指定定制的 Notification Flags
        cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
        // Auto-cancel removes the notification when it is tapped; the defaults add system sound
        // and vibration.
        cBuilder.setNotificationDefaults(Notification.DEFAULT_SOUND |
                Notification.DEFAULT_VIBRATE);
        // 指定最顶层状态栏小图标
        cBuilder.setStatusbarIcon(this.getApplicationInfo().icon);
        // 指定下拉状态栏时显示的通知图标
        cBuilder.setLayoutDrawable(resource.getIdentifier("simple_notification_icon",
                "drawable", pkgName));
        // Registers the custom layout builder under notification builder id 1.
        PushManager.setNotificationBuilder(this, 1, cBuilder);
        // startPush calls startWork again without the binding check, so an unbound device gets two
        // startWork calls.
        startPush();
    }

    /**
     * 开启推送
     */
    private void startPush() {
        PushManager.startWork(getApplicationContext(),
                PushConstants.LOGIN_TYPE_API_KEY,
                UtilsBaiDu.getMetaValue(SplashActivity.this, "api_key"));
        PushSettings.enableDebugMode(SplashActivity.this, true);
    }

    /**
     * 延迟跳转到首页
     */
    final void delayEnterMain() {
        // A new SplashTimeoutHandler rather than the handler field, so onDestroy does not remove
        // this 2000 ms message.
        Handler handler = new SplashTimeoutHandler(this);
        handler.sendEmptyMessageDelayed(0, 2000);
    }

    /**
     * 请求城市字典
     */
    final void requestCityDict() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "mall.dict.cityDict");
        // The response is parsed as CityCache and handled by CityDictCallback.
        HttpClient2.post(AppConfig.API_ROUTER_URL, params, new CityDictCallback(this, CityCache.class));
    }

    /**
     * 检测城市版本
     */
    private void checkCityVersion(String currVersion) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "mall.dict.checkCityVersion");
        params.put("dataVersion", currVersion);

        // Sends the stored version; CityVersionCheckCallback receives a plain HttpBaseResponse.
        HttpClient2.post(AppConfig.API_ROUTER_URL, params, new CityVersionCheckCallback(this, HttpBaseResponse.class));
    }

    /**
     * 检测物流版本号
     */
    private void checkLogisticsVersion() {
        String version = AppPreferenceManager.getInstance().getString(LOGISTICS_VERSION_KEY);
        // A missing or empty version falls back to "V0.1", so a first launch sends
        // dataVersion=V0.1.
        if (version == null || version.equals("")) {
            version = "V0.1";
        }
        checkExpressVersion(version);
    }

    private void checkExpressVersion(String version) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "mall.dict.checkExpressVersion");
        params.put("dataVersion", version);

        HttpClient2.post(AppConfig.API_ROUTER_URL, params, new ExpressVersionCheckCallback(this, HttpBaseResponse.class));
    }

    /**
     * 请求物流公司列表
     */
    final void requestExpressDict() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "mall.dict.expressDict");

        // The response is parsed as LoggisticsDictResponse.
        HttpClient2.post(AppConfig.API_ROUTER_URL, params, new LogisticsDictCallback(this, LoggisticsDictResponse.class));
    }

    /**
     * 请求三级城市数据
     */
    private void requestCityList() {
        Map<String, String> params;
        params = new HashMap<String, String>();
        // cacheId is added only when one was stored. This request also goes to ACTIVE_ROUTER_URL,
        // unlike the others.
        if (AppPreferenceManager.getInstance().getString(CACHE_ID_KEY) != null) {
            params.put("cacheId", AppPreferenceManager.getInstance().getString(CACHE_ID_KEY));
        }
        params.put("method", "o2o.convPeople.getCityList");
        HttpClient2.post(AppConfig.ACTIVE_ROUTER_URL, params, new CityListCallback(this, O2OCityResponse.class));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpClient2.init(this);
        // Dropping the pending message stops the handler from starting the guide or the main flow
        // after the activity is destroyed.
        handler.removeMessages(MSG_ENTER_MAIN);// 移除延迟消息
    }


}
