/*
 * Shared base for the app's screens, tying each activity to the application object, the event bus
 * and the login flow, and offering common dialog, keyboard and network helpers. onCreate registers
 * the chat-notification callback on the bus and resumes a TCP connection for a stored session, and
 * onDestroy unregisters that same callback instance. goToLogin opens the login screen with
 * REQUEST_LOGIN, and onActivityResult passes a successful result to the OnActionCompleteListener
 * set on this activity. Update checks and session refresh send signed requests through HttpClient2
 * and show the shared loading dialog, with callbacks built around this activity.
 */
package cn.zalravia.mobile.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.setting.SettingActivity;
import cn.zalravia.mobile.activity.user.LoginActivity;
import cn.zalravia.mobile.common.UpdateResponse;
import cn.zalravia.mobile.common.UserInformationResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.observer.BusEvent;
import cn.zalravia.mobile.observer.DataCallback;
import cn.zalravia.mobile.observer.EventBus;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppLogger;
import cn.zalravia.mobile.util.ScreenUtils;
import cn.zalravia.mobile.view.ConfirmDialog;
import cn.zalravia.mobile.view.LoadingDialog;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseActivity extends FragmentActivity {
	public AppLogger logger = AppLogger.getInstance();
	public MallApplication app;
	/**
	 * Set by showDownloadProgress from the inflated layout; it stays null until that dialog has
	 * been shown once.
	 */
	private TextView downloadTipsView;
	ProgressBar progressBar;
	/**
	 * Shared by goToLogin and onActivityResult; both must use this value for a login result to be
	 * recognised.
	 */
	public static final int REQUEST_LOGIN =110;

	/**
	 * Created lazily by showLoading and set back to null by hideLoading, so the next show after a
	 * hide builds a fresh dialog.
	 */
	public LoadingDialog loadingDialog ;
    private OnActionCompleteListener resultListener;
    /**
     * Created once per activity so the instance registered in onCreate is the same one
     * unregistered in onDestroy.
     */
    private DataCallback messageListener=new ChatNotificationCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (MallApplication)getApplication();
        // Subscribes to the "action_notify_message" event, paired with the unregister call in
        // onDestroy.
        EventBus.getInstance().register(messageListener,new BusEvent("action_notify_message"));
		restoreSession();

	}

	/**
	 * Starts a connection only when a user session exists and none is open yet, so recreating
	 * activities does not open a second one.
	 */
	private void restoreSession() {
		if(app.getUserSession() != null && app.getTcpConnection() == null)
			app.startTcpConnection();
	}

    public OnActionCompleteListener getResultListener() {
        return resultListener;
    }

    public void setResultListener(OnActionCompleteListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The sharing library's SSO handler for this request code, if any, gets the result before
        // the login check runs.
        UMSsoHandler ssoHandler= SocializeConfig.getSocializeConfig().getSsoHandler(requestCode);
                if (ssoHandler != null) {
                    ssoHandler.authorizeCallBack(requestCode, resultCode, data);
                }
        //登录回调
        if(requestCode==REQUEST_LOGIN&&resultCode==RESULT_OK){
            // Only RESULT_OK for REQUEST_LOGIN reaches the listener; a cancelled login, or no
            // listener set, is ignored.
            if(resultListener!=null){
                resultListener.onLoginResult();
            }
        }
    }

    public MallApplication getApp() {
		return app;
	}
	public void showLoading(){
		if(loadingDialog==null){
			loadingDialog=new LoadingDialog(this);
		}
		// Avoids calling show again when several requests start loading in a row.
		if(!loadingDialog.isShowing()){
			loadingDialog.show();
		}
	}
	public void hideLoading(){
		if(loadingDialog!=null&&loadingDialog.isShowing()){
			// Any exception from dismiss is printed, and the reference is still cleared
			// afterwards.
			try{
				loadingDialog.dismiss();
			}catch(Exception e){
				e.printStackTrace();
			}
			loadingDialog = null;
		}
	}

	public int getDialogWidth(){
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Three quarters of the screen width in pixels; a 1080-pixel-wide display gives 810.
        return dm.widthPixels*3/4;
	}
	
	public void hideKeyboard(){
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);  
		// Nothing happens when no view has focus, since the window token comes from the focused
		// view.
		if(imm != null && getCurrentFocus() != null)
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	public void showKeyboard(View view){
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);  
		// Needs some view to hold focus already; otherwise the keyboard is not requested and the
		// given view does not take focus.
		if(imm != null && getCurrentFocus() != null){
			imm.showSoftInput(view, InputMethodManager.HIDE_NOT_ALWAYS);
			view.requestFocus();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only when back is pressed while the loading dialog is showing; the key is still passed
		// to the default handling afterwards.
		if(keyCode == KeyEvent.KEYCODE_BACK && loadingDialog != null && loadingDialog.isShowing()) {
			HttpClient2.init(this);	
		}		
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.a.f.b(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.a.f.a(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getInstance().unregister(messageListener);
	}

	/**
	 * 检查更新
	 */
	protected void checkUpdate(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "mall.update.version");
		int versionCode = ScreenUtils.getVersionCode(this) ;
		// The installed version code is sent as a string, so version code 12 goes out as "12".
		params.put("dataVersion", String.valueOf(versionCode));
		// Only the settings screen shows the loading dialog; checks started elsewhere run without
		// it.
		if(this instanceof SettingActivity)
			showLoading();
		HttpClient2.getSignedWithContext(this, AppConfig.API_ROUTER_URL, params, new UpdateCheckCallback(this, UpdateResponse.class));
	}

	
	/**
	 * 显示更新提醒对话框
	 * */
	public void showUpdateDialog(final String appUrl, boolean forceUpdate, String message){
		View view = LayoutInflater.from(this).inflate(R.layout.update_tips_layout, null);
		TextView messageTextView = (TextView)view.findViewById(R.id.update_message_textView);
		messageTextView.setText(message);
		ConfirmDialog dialog = new ConfirmDialog(this);
		// Neither back nor an outside touch closes the dialog, so the user must choose a button.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContent(view);
		// A forced update gets only the positive button, leaving no way to postpone.
		if(!forceUpdate)
			dialog.setNegativeButton("以后再说", new DismissOnlyListener(this, dialog,forceUpdate ));
		dialog.setPositiveButton("立即更新", new UpdateConfirmListener(this, dialog, forceUpdate, appUrl));
		// A failure to show is printed rather than thrown.
		try{
			dialog.show();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 初始化进度对话框
	 * */
	public void showDownloadProgress(){
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setTitleText("下载进度");
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_loading_layout, null);	
		// Kept in fields; each call replaces the references from any earlier progress dialog.
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		downloadTipsView = (TextView)view.findViewById(R.id.download_tips_textview);
		dialog.setContent(view);
		dialog.show();
	}

	public void goToLogin(){
		Intent intent=new Intent(this,LoginActivity.class);
		// REORDER_TO_FRONT brings an existing login activity forward instead of stacking a new
		// one.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivityForResult(intent, REQUEST_LOGIN);
	}

	public void showMessageDialog(String message,boolean isExit){
		ConfirmDialog dialog=new ConfirmDialog(this);
		dialog.setMessage(message);
		// The isExit flag is handed to the button listener together with the dialog.
		dialog.setPositiveButton(new DialogExitListener(this,dialog,isExit));
		dialog.show();
	}

    public void refreshUserSession(){
        Map<String,String> params=new HashMap<String, String>();
        params.put("method", "mall.customer.update.session");
        // Needs a current user session, since its user and session ids are read without a check.
        params.put("userId", app.getUserSession().getUserId());
        params.put("sessionId", app.getUserSession().getSessionId());
        showLoading();
        // Unlike checkUpdate this sends a POST, and the callback parses the reply as a
        // UserInformationResponse.
        HttpClient2.postSigned(this, AppConfig.API_ROUTER_URL, params, new LoginResponseCallback(this, UserInformationResponse.class));
    }
	
	/**
	 * Set through setResultListener; its one method is called only after a successful login
	 * result.
	 */
	public interface OnActionCompleteListener{
	    public void onLoginResult();
	}
}
