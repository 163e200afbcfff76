package cn.zalravia.mobile.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.chinatelecom.account.lib.ct.Authorizer;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.activity.BaseFragment;
import cn.zalravia.mobile.activity.MainActivity;
import cn.zalravia.mobile.activity.activitys.ShakeGetCouponActivity;
import cn.zalravia.mobile.activity.address.AddressListActivity;
import cn.zalravia.mobile.activity.auction.MyAuctionActivity;
import cn.zalravia.mobile.activity.club.ClubWebActivity;
import cn.zalravia.mobile.activity.magiconline.detection.DetectionActivity;
import cn.zalravia.mobile.activity.message.MessageCentreListActivity;
import cn.zalravia.mobile.activity.o2o.O2OServiceOrderListActivity;
import cn.zalravia.mobile.activity.order.OrderListActivity;
import cn.zalravia.mobile.activity.setting.SettingActivity;
import cn.zalravia.mobile.activity.setting.UserFeedBackActivity;
import cn.zalravia.mobile.activity.user.collection.CollectionMainActivity;
import cn.zalravia.mobile.adapter.OrderStatusAdapter;
import cn.zalravia.mobile.chat2.CityManager;
import cn.zalravia.mobile.chat2.UserInfo2;
import cn.zalravia.mobile.common.NotDoOrderCountResponse;
import cn.zalravia.mobile.common.UserInformationResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.observer.BusEvent;
import cn.zalravia.mobile.observer.DataCallback;
import cn.zalravia.mobile.observer.EventBus;
import cn.zalravia.mobile.share.ShareHelper;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

public class OwnFragment extends BaseFragment implements View.OnClickListener, BaseActivity.OnActionCompleteListener {
	
	private ImageView avatarView;
	private TextView userNameView;	
	private static final int REQUEST_CODE_USER_INFO = 1000;
	
	private DisplayImageOptions imageOptions;	
	
	GridView gridView;
	
	TextView goodsCountView;
	TextView storeCountView;
	
	UserInformationResponse userInfo;
	NotDoOrderCountResponse orderCount;
	
	public static OwnFragment newInstance() {
        OwnFragment fragment = new OwnFragment();
        return fragment;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_own, null);
		
		gridView = (GridView) view.findViewById(R.id.gridView);
		OrderStatusAdapter adapter = new OrderStatusAdapter(getActivity(), orderCount);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new OwnFragmentItemClickListener(this));
		
		view.findViewById(R.id.own_coupon_button_layout).setOnClickListener(this);
		view.findViewById(R.id.own_order_button_layout).setOnClickListener(this);
		view.findViewById(R.id.own_adder_button_layout).setOnClickListener(this);
		view.findViewById(R.id.own_suggestion_button_layout).setOnClickListener(this);
		view.findViewById(R.id.own_service_order_button_layout).setOnClickListener(this);
		view.findViewById(R.id.own_share_app_button_layout).setOnClickListener(this);
		view.findViewById(R.id.own_pay_another_button_layout).setOnClickListener(this);
		view.findViewById(R.id.own_shake_layout).setOnClickListener(this);
		view.findViewById(R.id.own_auction).setOnClickListener(this);
		view.findViewById(R.id.own_tuan).setOnClickListener(this);
		view.findViewById(R.id.message_imageView).setOnClickListener(this);
		view.findViewById(R.id.unread_messager_count_textview).setOnClickListener(this);
		view.findViewById(R.id.own_club_button_layout).setOnClickListener(this);
		view.findViewById(R.id.own_magic_online_layout).setOnClickListener(this);
		realNameButton = view.findViewById(R.id.real_name_authentication_button_layout);
		realNameButton.setOnClickListener(this);
		
		view.findViewById(R.id.collection_store_layout).setOnClickListener(this);
		view.findViewById(R.id.collection_goods_layout).setOnClickListener(this);
		
		userNameView = (TextView) view.findViewById(R.id.userName_textview);
		userNameView.setOnClickListener(new OwnFragmentClickListener(this));
		
		UserInfo2 uSession = getApp().getUserSession();
		if (uSession != null) {
			String nickName = uSession.getUserNick();
			String userName = uSession.getUserName();
			showUserName(uSession.getUserType(), userName == null ? nickName : userName);
		}
		
		goodsCountView = (TextView) view.findViewById(R.id.collection_goods_count_textView);
		storeCountView = (TextView) view.findViewById(R.id.collection_store_count_textView);
		
		avatarView = (ImageView) view.findViewById(R.id.user_img_imageview);
		avatarView.setOnClickListener(this);
		
		view.findViewById(R.id.setting_imageView).setOnClickListener(this);
		
		return view;
	}
	
	Handler handler = new OwnFragmentHandler(this);
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		imageOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.showImageForEmptyUri(R.drawable.user_icon)
		.showImageOnFail(R.drawable.user_icon)
		.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(getResources().getDimensionPixelSize(R.dimen.user_img_w_h)))
		.build();
		
		setResultListener(this);
		
		//初始化
		Authorizer.init(getActivity(), "YOUR_APP_ID", "YOUR_APP_SECRET");	
		
		UserInfo2 uSession = getApp().getUserSession();
		if (uSession != null && uSession.getUserType() == 0) {
			ImageLoader.getInstance().displayImage(uSession.getUserPhoto(), avatarView, imageOptions);
		} else {
			loadUserInfo();
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		EventBus.getInstance().register(chatListener, new BusEvent("action_chat_message"));
		EventBus.getInstance().register(chatReceiver, new BusEvent("action_chat_message"));
	}
	
	DataCallback chatListener = new OwnFragmentRefreshListener(this);
	DataCallback chatReceiver =	new OwnFragmentReloadListener(this);
	
	private void loadUserInfo() {
		if (getApp().getUserSession() == null) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "mall.customer.customerInfo");
		params.put("userId", getApp().getUserSession().getUserId());
		params.put("sessionId", getApp().getUserSession().getSessionId());
		
		showLoading();
		HttpClient2.postSigned(getActivity(), AppConfig.API_ROUTER_URL, params, new UserInfoCallback(this, UserInformationResponse.class));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		loadOrderStatistics();
		
		refreshUnreadCount();
	}
	
	private void loadOrderStatistics() {
		if (getApp().getUserSession() == null) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "mall.order.userOrderStatistics");
		params.put("userId", getApp().getUserSession().getUserId());
		params.put("sessionId", getApp().getUserSession().getSessionId());
		
		HttpClient2.postSigned(getActivity(), AppConfig.API_ROUTER_URL, params, new NotDoOrderCountCallback(this, NotDoOrderCountResponse.class));
		
	}
	
	final void updateUserInfo(UserInformationResponse user) {
		if (user == null) {
			return;
		}
		String nickName = user.getNickName();
		logger.e("nickName: " + nickName);
		if (nickName == null || nickName.equals("")) {
			nickName = getApp().getUserSession().getUserNick();
		}
		
		showUserName(getApp().getUserSession().getUserType(), nickName);
		String headImageUrl = user.getHeadImage();
		if (headImageUrl != null && (headImageUrl.startsWith("http://") || headImageUrl.startsWith("https://"))) {
			ImageLoader.getInstance().displayImage(user.getHeadImage(), avatarView, imageOptions);
		} else {
			ImageLoader.getInstance().displayImage(AppConfig.IMAGE_BASE_URL + user.getHeadImage() + "_150x150", avatarView, imageOptions);
		}
		getApp().getUserSession().setUserPhoto(user.getHeadImage());
		getApp().getUserSession().setUserName(nickName);
		
		CityManager.getInstance().saveUserInfo(getApp().getUserSession());
	}
	
	private void showUserName(int userType, String userName) {
		userNameView.setText(userName);
		if (userType == 0) {
			Drawable tianyiDrawable = getResources().getDrawable(R.drawable.tianyi_icon);
			tianyiDrawable.setBounds(0, 0, tianyiDrawable.getMinimumWidth(), tianyiDrawable.getMinimumHeight());
			userNameView.setCompoundDrawables(tianyiDrawable, null, null, null);
		} else {
			userNameView.setCompoundDrawables(null, null, null, null);
		}
	}

	@Override
	public void onClick(View target) {
		if (R.id.own_order_button_layout == target.getId()) {
			if (getApp().getUserSession() == null) {
				AppUtils.redirectToLogin(this);
			} else {
				Intent orderIntent = new Intent(getActivity(), OrderListActivity.class);
				startActivity(orderIntent);
			}
		} else if (R.id.own_coupon_button_layout == target.getId()) {
			if (getApp().getUserSession() == null) {
				AppUtils.redirectToLogin(this);
			} else {
				Intent couponIntent = new Intent(getActivity(), OwnCouponListActivity.class);
				startActivity(couponIntent);
			}
		} else if (R.id.setting_imageView == target.getId()) {
			startActivityForResult(new Intent(getActivity(), SettingActivity.class), 111);
		} else if (R.id.own_adder_button_layout == target.getId()) {
			if (getApp().getUserSession() == null) {
				AppUtils.redirectToLogin(this);
			} else {
				Intent addressIntent = new Intent(getActivity(), AddressListActivity.class);
				startActivity(addressIntent);
			}
		} else if (R.id.own_suggestion_button_layout == target.getId()) {
			Intent suggestionIntent = new Intent(getActivity(), UserFeedBackActivity.class);
			startActivity(suggestionIntent);
		} else if (R.id.user_img_imageview == target.getId()) {
			if (getApp().getUserSession() == null) {
				AppUtils.redirectToLogin(this);
			} else if (getApp().getUserSession().getUserType() ==  0){ //天翼会员登陆
				startAuthorization(getApp().getUserSession().getAccessToken());
			} else {
				Intent infoIntent = new Intent(getActivity(), UserInformationActivity.class);
				infoIntent.putExtra("extra_user_objet", userInfo);
				startActivityForResult(infoIntent, REQUEST_CODE_USER_INFO);
			}
		} else if (R.id.own_service_order_button_layout == target.getId()) {
			//预约列表
			if (getApp().getUserSession() == null) {
				AppUtils.redirectToLogin(this);
			} else {
				Intent orderIntent = new Intent(getActivity(), O2OServiceOrderListActivity.class);
				startActivity(orderIntent);
			}
		} else if (R.id.own_share_app_button_layout == target.getId()) {
			ShareHelper.getInstance().share(getActivity(), 
					getResources().getString(R.string.share_app_title), 
					getResources().getString(R.string.share_app_url), 
					getResources().getString(R.string.share_app_content), 
					null, null);
			return;
		} else if (R.id.own_pay_another_button_layout == target.getId()) {
			if (getApp().getUserSession() == null) {
				AppUtils.redirectToLogin(this);
			} else {
				Intent payIntent = new Intent(getActivity(), PayByAnotherActivity.class);
				startActivity(payIntent);
			}
		} else if (R.id.own_shake_layout == target.getId()) {
			if (getApp().getUserSession() == null) {
				AppUtils.redirectToLogin(this);
			} else {
				Intent shakeIntent = new Intent(getActivity(), ShakeGetCouponActivity.class);
				startActivity(shakeIntent);
			}
		} else if (R.id.own_magic_online_layout == target.getId()) {
			startActivity(new Intent(getActivity(), DetectionActivity.class));
			return;
		} else if (R.id.own_auction == target.getId()) {
			if (getApp().getUserSession() == null) {
				AppUtils.redirectToLogin(this);
			} else {
				startActivity(new Intent(getActivity(), MyAuctionActivity.class));
			}
		} else if (R.id.message_imageView == target.getId()
				   || R.id.unread_messager_count_textview == target.getId()) {
			//消息中心
			if (getApp().getUserSession() == null) {
				AppUtils.redirectToLogin(this);
			} else {
				Intent msgIntent = new Intent(getActivity(), MessageCentreListActivity.class);
				startActivity(msgIntent);
			}
		} else if (R.id.collection_goods_layout == target.getId()) {
			if (getApp().getUserSession() == null) {
				AppUtils.redirectToLogin(this);
			} else {
				Intent collectionIntent = new Intent(getActivity(), CollectionMainActivity.class);
				collectionIntent.putExtra(CollectionMainActivity.EXTRA_COLLECT, CollectionMainActivity.TYPE_GOODS);
				startActivity(collectionIntent);
			}
		} else if (R.id.collection_store_layout == target.getId()) {
			if (getApp().getUserSession() == null) {
				AppUtils.redirectToLogin(this);
			} else {
				Intent collectionIntent = new Intent(getActivity(), CollectionMainActivity.class);
				collectionIntent.putExtra(CollectionMainActivity.EXTRA_COLLECT, CollectionMainActivity.TYPE_SHOP);
				startActivity(collectionIntent);
			}
		} else if (R.id.own_see_history_layout == target.getId()) {
			//我的历史
			if (getApp().getUserSession() == null) {
				AppUtils.redirectToLogin(this);
			}
		} else if (R.id.real_name_authentication_button_layout == target.getId()) {
			if (getApp().getUserSession() == null) {
				AppUtils.redirectToLogin(this);
			} else {
				Intent realName = new Intent(getActivity(), RealNameActivity.class);
				realName.putExtra("kjgRegisterStatus", getApp().getUserSession().getKjgRegisterStatus());
				startActivity(realName);
			}
		} else if (R.id.own_tuan == target.getId()) {
			if (getApp().getUserSession() == null) {
				AppUtils.redirectToLogin(this);
			} else {
				startActivity(new Intent(getActivity(), MyTuanActivity.class));
			}
		} else if (R.id.own_club_button_layout == target.getId()) {
			if (getApp().getUserSession() != null) {
				((BaseActivity) getActivity()).refreshUserSession();
			} else {
				startActivity(new Intent(getActivity(), ClubWebActivity.class));
			}
		}
	}

	private void startAuthorization(String redirectUrl) {
		final Authorizer authorizer = Authorizer.getInstance(getActivity());
		
		new Thread(new OpenMyPageRunnable(this, authorizer, redirectUrl)).start();
	}
	
	public void refreshName(){
		userNameView.setText(getApp().getUserSession().getUserNick());
	}
	
	// 会话变化后刷新用户信息, 未登录时显示登录提示
	final void refreshUserInfo() {
		if (getApp().getUserSession() != null) {
			onLoginResult();
			return;
		}
		userInfo = null;
		orderCount = null;
		userNameView.setText(R.string.own_login_prompt);
		userNameView.setCompoundDrawables(null, null, null, null);
		avatarView.setImageResource(R.drawable.user_icon);
		gridView.setAdapter(new OrderStatusAdapter(getActivity(), orderCount));
		goodsCountView.setText("0");
		storeCountView.setText("0");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		HttpClient2.init(getActivity());
		EventBus.getInstance().unregister(chatListener);
		EventBus.getInstance().unregister(chatReceiver);
	}
	
	// 刷新未读消息数
	final void refreshUnreadCount() {
	    int count = getApp().getTotalUnreadCount();
	    if (count > 99) {
	        setUnreadBadge("99+");
	    } else {
	        setUnreadBadge(String.valueOf(count));
	    }
	}
	
	// 更新未读消息角标
	private void setUnreadBadge(String text) {
	    TextView unreadView = (TextView) findViewById2(R.id.unread_messager_count_textview);
	    if (text.equals("0")) {
	        unreadView.setVisibility(View.GONE);
	    } else {
	        unreadView.setVisibility(View.VISIBLE);
	    }
	    unreadView.setText(text);
	}
	
	private View realNameButton;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 111) {
			if (resultCode == Activity.RESULT_OK) {
				returnToHome();
			}
		} else if (requestCode == REQUEST_CODE_USER_INFO && resultCode == Activity.RESULT_OK) {
			userInfo = (UserInformationResponse) data.getSerializableExtra("extra_user_objet");
			if (userInfo != null) {
				updateUserInfo(userInfo);
			}
		}
	}
	
	final void returnToHome() {
		MainActivity parent = (MainActivity) getActivity();
		parent.switchTab(0);
		parent.removeFragment(this);
	}

	@Override
	public void onLoginResult() {
		UserInfo2 uSession = getApp().getUserSession();
		if (uSession != null) {
			String userName = uSession.getUserName();
			String nickName = uSession.getUserNick();
			showUserName(uSession.getUserType(), userName ==  null ? nickName : userName);
			//头像
			if (uSession != null && uSession.getUserType() == 0) {
				ImageLoader.getInstance().displayImage(uSession.getUserPhoto(), avatarView, imageOptions);
			} else {
				loadUserInfo();
			}
			loadOrderStatistics();
		}
	}
}
