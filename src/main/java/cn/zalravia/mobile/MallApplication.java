package cn.zalravia.mobile;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Vibrator;
import android.util.Log;
import android.widget.TextView;

import cn.zalravia.mobile.activity.pay.PaymentActivity;
import cn.zalravia.mobile.chat.XmppClient.ConnectionState;
import cn.zalravia.mobile.chat.XmppClient;
import cn.zalravia.mobile.crash.CrashHandler;
import cn.zalravia.mobile.chat2.AppPreferenceManager;
import cn.zalravia.mobile.chat2.ChatManager2;
import cn.zalravia.mobile.chat2.CityManager;
import cn.zalravia.mobile.chat2.LoginPreferenceManager;
import cn.zalravia.mobile.chat2.UserInfo2;
import cn.zalravia.mobile.chat.message.ChatSession;
import cn.zalravia.mobile.observer.EventBus;
import cn.zalravia.mobile.util.AppLogger;
import cn.zalravia.mobile.util.AppUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.GeofenceClient;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds app-wide state: chat sessions, the user session, location and image loading. Reached
 * through getInstance after onCreate.
 */
public class MallApplication extends Application {

	private static MallApplication instance;

	XmppClient tcpConnection;
	UserInfo2 userSession;
	private ArrayList<ChatSession> chatSessions = null;
	private long timestamp;
	private String activeChatStoreName = null;
	private PaymentActivity.PaymentParams paymentParams;
	private static Context appContext;
	private String cityCode;
	private LocationClientOption.LocationMode locationMode = LocationClientOption.LocationMode.Hight_Accuracy;
	private String coordType = "gcj02";
	private BDLocation location;
	//定位之后默认显示城市
	private String defaultCity="上海";
	public GeofenceClient geofenceClient;
	public LocationClient locationClient;
	public BaiduLocationListener locationListener;
	private BroadcastReceiver networkReceiver = new NetworkReceiver(this);
	AppLogger logger = AppLogger.getInstance();
	public TextView locationTextView;

	public Vibrator vibrator;
	

	public static Context getAppContext() {
		return appContext;
	}
	@Override
	public void onCreate() {
		super.onCreate();

		// The crash handler is installed first, so failures in the later init steps reach it.
		CrashHandler crashHandler = CrashHandler.getInstance();
		// 注册crashHandler
		crashHandler.init(getApplicationContext());
		Thread.setDefaultUncaughtExceptionHandler(crashHandler);
		logger.d("enter storefront application");
		// getAppContext and getInstance return null until this point in onCreate has run.
		appContext = getApplicationContext();
		instance = this;
		// The preference managers must be initialised before "userid_preferences" is read below.
		AppPreferenceManager.getInstance().init(this);
		LoginPreferenceManager.getInstance().init(this);
		CityManager.getInstance().init(this);

		EventBus.initialize();
		initImageLoader(this);
		initLocation();
		// This needs locationClient, which initLocation creates, so the order of these two calls
		// matters.
		startLocation();
		logger.d("----------------00");
		String sessionKey = AppPreferenceManager.getInstance().getString(
				"userid_preferences");
		// Only a non-empty stored key restores the user and starts ChatManager2. Otherwise
		// userSession stays null.
		if (sessionKey != null && !sessionKey.equals("")) {
			userSession = CityManager.getInstance().getUserInfo(sessionKey);
			ChatManager2.getInstance().init(this,userSession.getUserId());
		}
		// Listens for connectivity changes for the life of the application.
		registerReceiver(networkReceiver, new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));
		
		
	}

	@SuppressWarnings("unused")
	private String getProcessName(Context cxt) {
		int pid = android.os.Process.myPid();
		ActivityManager am = (ActivityManager) cxt
				.getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningApps = am
				.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
			if (procInfo.pid == pid) {
				return procInfo.processName;
			}
		}
		return "";
	}

	/**
	 * Each call replaces the client, marks it NOCONNECT and loads chat sessions on a new
	 * background thread.
	 */
	public void startTcpConnection() {
		tcpConnection = new XmppClient(this);
		tcpConnection.setConnectionState(ConnectionState.NOCONNECT);
		new Thread(new ChatSessionLoadTask(this)).start();
	}

	public void disconnectTcp() {
		// Nulling the list makes the lookups return null until sessions are loaded again.
		chatSessions = null;
		if (tcpConnection != null)
			tcpConnection.disconnect();
	}

	final void loadChatSessions() {
		// A null or empty room list leaves an empty list, not null.
		chatSessions = new ArrayList<ChatSession>();
		ArrayList<ChatSession> cartItems2 = ChatManager2.getInstance().getChatRooms();
		if (cartItems2 != null && cartItems2.size() > 0)
			chatSessions.addAll(cartItems2);
	}

	/**
	 * Matches on id and returns the first hit. A null id or an unloaded list gives null.
	 */
	public ChatSession findChatSession(String merchantId) {

		if (chatSessions == null)
			return null;
		if (merchantId != null)
			for (ChatSession item : chatSessions) {
				if (merchantId.equals(item.getId()))
					return item;
			}
		return null;
	}

	public ChatSession getSession(String storeName) {
		if (chatSessions == null || storeName == null)
			return null;
		for (ChatSession item : chatSessions) {
			if (storeName.equals(item.getShopName()))
				return item;
		}
		return null;
	}

	/**
	 * Creates the list if needed and adds the session without checking for an existing id. A
	 * repeated id adds another entry.
	 */
	public ChatSession addChatSession(String merchantId, String merchantName,
			String merchantPic) {
		ChatSession item = new ChatSession();
		item.setType(0);
		item.setShopLogo(merchantPic);
		item.setShopName(merchantName);
		item.setId(merchantId);
		if (chatSessions == null)
			chatSessions = new ArrayList<ChatSession>();
		chatSessions.add(item);
		ChatManager2.getInstance().saveChatRoom(item);
		return item;
	}

	private void initLocation() {
		locationClient = new LocationClient(getApplicationContext());
		locationListener=new BaiduLocationListener ();
		locationClient.registerLocationListener(locationListener);
		geofenceClient = new GeofenceClient(getApplicationContext());
		vibrator = (Vibrator) getApplicationContext().getSystemService(
				Context.VIBRATOR_SERVICE);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(locationMode);// 设置定位模式
		option.setCoorType(coordType);
		// The interval is 500 ms, but the listener stops the client after the first non-null fix.
		// Each start therefore yields one location.
		option.setScanSpan(500);// 设置发起定位请求的间隔时间为 ms
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		locationClient.setLocOption(option);
	}
	private void startLocation(){
		locationClient.start();
	}

	public class BaiduLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null) {
				return;
			}
			// Null results return early above and leave the client running.
			locationClient.stop();
			StringBuffer sb = new StringBuffer(256);
			sb.append("time : ");
			sb.append(location.getTime());
			sb.append("\nerror code : ");
			sb.append(location.getLocType());
			sb.append("\nlatitude : ");// 纬度
			sb.append(location.getLatitude());
			sb.append("\nlontitude : ");// 经度
			sb.append(location.getLongitude());
			sb.append("\nradius : ");// 半径
			sb.append(location.getRadius());
			if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
				sb.append("\nspeed : ");
				sb.append(location.getSpeed());
				sb.append("\nsatellite : ");
				sb.append(location.getSatelliteNumber());// 获取卫星数
				sb.append("\ndirection : ");
				sb.append("\naddr : ");
				sb.append(location.getAddrStr());// 获取地址信息
				sb.append(location.getDirection());// 获取方向
			} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
				sb.append("\naddr : ");
				sb.append(location.getAddrStr());
				// 运营商信息
				sb.append("\noperationers : ");
				sb.append(location.getOperators());
			}
			if (locationTextView != null) {
				locationTextView.setText(AppUtils.trimCityName(location
						.getCity()));
			}
			// When no city is reported, cityCode and defaultCity keep their previous values
			// (defaultCity starts as 上海). When a city is reported, both take the city name.
			if(location.getCity()!=null){
				setCityCode(location.getCity());
				setDefaultCity(location.getCity());
			}
			setLocation(location);
			Log.i("BaiduLocationApiDem", sb.toString());
		}

	}

	/**
	 * Returns 0 when sessions are not loaded or empty.
	 */
	public int getTotalUnreadCount() {
		int totalCount = 0;
		ArrayList<ChatSession> temp = getChatSessions();
		if (temp != null) {
			for (ChatSession item : temp) {
				totalCount = totalCount + item.getUnreadCount();
			}
		}
		return totalCount;
	}

	/**
	 * Returns null if sessions are not loaded. Sessions without a last message are dropped, and
	 * the result is a new list, so the stored order is unchanged.
	 */
	public ArrayList<ChatSession> getSortedChatSessions() {
		ArrayList<ChatSession> items = getChatSessions();
		if (items == null)
			return null;
		ArrayList<ChatSession> filteredItems = new ArrayList<ChatSession>();
		if (items != null && items.size() > 0) {
			for (ChatSession item : items) {
				if (item.getLastMessage() != null)
					filteredItems.add(item);
			}
		}
		return sortItems(filteredItems);
	}

	/**
	 * Sorts in place and returns the same list.
	 */
	public ArrayList<ChatSession> sortItems(ArrayList<ChatSession> items) {
		if (items == null)
			return null;
		Collections.sort(items, new ChatSessionTimeComparator(this));
		return items;
	}

	public static MallApplication getInstance() {
		return instance;
	}

	/**
	 * Uses 3 threads with LIFO order, so the newest requests load first. Limits are 50 MB memory
	 * (52,428,800 bytes), and 300 MB or 1000 files on disk.
	 */
	private void initImageLoader(Context cxt) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				cxt).threadPoolSize(3).threadPriority(3)
				.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache(50 * 1024 * 1024))
				.memoryCacheSize(50 * 1024 * 1024).diskCacheSize(300 * 1024 * 1024)
				.diskCacheFileCount(1000).build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	// -----------------------------------------------------------------------------------
	public UserInfo2 getUserSession() {
		return userSession;
	}

	public void setUserSession(UserInfo2 userSession) {
		this.userSession = userSession;
	}

	public ArrayList<ChatSession> getChatSessions() {
		return chatSessions;
	}

	public void setChatSessions(ArrayList<ChatSession> chatSessions) {
		this.chatSessions = chatSessions;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public String getActiveChatStoreName() {
		return activeChatStoreName;
	}

	public void setActiveChatStoreName(String activeChatStoreName) {
		this.activeChatStoreName = activeChatStoreName;
	}

	public XmppClient getTcpConnection() {
		return tcpConnection;
	}

	public void setTcpConnection(XmppClient tcpConnection) {
		this.tcpConnection = tcpConnection;
	}

	public PaymentActivity.PaymentParams getPaymentParams() {
		return paymentParams;
	}

	public void setPaymentParams(PaymentActivity.PaymentParams paymentParams) {
		this.paymentParams = paymentParams;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public String getDefaultCity() {
		return defaultCity;
	}
	public void setDefaultCity(String defaultCity) {
		this.defaultCity = defaultCity;
	}
	
	public TextView getLocationTextView() {
		return locationTextView;
	}

	public void setLocationTextView(TextView locationTextView) {
		this.locationTextView = locationTextView;
	}
	

	public BDLocation getLocation() {
		return location;
	}
	public void setLocation(BDLocation location) {
		this.location = location;
	}
	public boolean debugMode = false;
	@Override
	public void onTrimMemory(int level) {
		logger.d("onTrimMemory storefront application");
	}

}
