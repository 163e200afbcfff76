/*
 * Base fragment that gives fragments the same helpers as BaseActivity: a lazily created loading
 * dialog, keyboard control, view lookup and the login-result callback. Once the host activity is
 * created, it inflates a network-error view and an empty-data view, each with its own click
 * listener, for subclasses to place in their layouts. Empty hook methods are left for subclasses
 * to override.
 */
package cn.zalravia.mobile.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.util.AppLogger;
import cn.zalravia.mobile.view.LoadingDialog;

public abstract class BaseFragment extends Fragment {
    public  AppLogger logger = AppLogger.getInstance();
    /**
     * Invoked from onActivityResult after a successful login started with REQUEST_LOGIN.
     */
    private BaseActivity.OnActionCompleteListener resultListener;
	private LoadingDialog loadingDialog;
	private View emptyView;
	private View errorView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built here because inflation needs getActivity(), which is available once the host
        // activity exists.
        errorView=createErrorView();
        emptyView=createEmptyView();
    }
    public View getErrorView() {
        return errorView;
    }

    public View getEmptyView() {
        return emptyView;
    }

    protected View createErrorView(){
        View view= LayoutInflater.from(getActivity()).inflate(R.layout.network_error_layout,null);
        view.setOnClickListener(new FragmentRefreshListener(this));
        return view;
    }

    protected View createEmptyView(){
        View view=LayoutInflater.from(getActivity()).inflate(R.layout.empty_data_layout,null);
        view.setOnClickListener(new FragmentActionListener(this));
        return view;
    }

    /**
     * 在Fragment的显示的时候状态不一致刷新
     */
    public void onPageShow(){

    }

    protected void onPageInit(){

    }

    /**
     * 点击网络错误页面，子类重新加载
     */
    protected void onRefreshClick(){

    }

    /**
     * 点击空数据页面，子类处理
     */
    protected void onActionClick(){

    }

    /**
     * Only valid after onActivityCreated, because before that both views are null.
     */
    public void hideStateViews() {
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    public void showLoading(){
		if(loadingDialog==null){
			loadingDialog=new LoadingDialog(getActivity());
		}
        // Logs whether the dialog is already visible before deciding to show it.
        logger.e("the result: "+loadingDialog.isShowing());
		if(!loadingDialog.isShowing()){
			loadingDialog.show();
		}
	}
	
	public void hideLoading(){
		// Dismiss failures are printed and the field is cleared either way, so the next
		// showLoading builds a new dialog.
		if(loadingDialog!=null&&loadingDialog.isShowing()){
			try{
				loadingDialog.dismiss();
			}catch(Exception e){
				e.printStackTrace();
			}
			loadingDialog = null;
		}
	}

	public View findViewById2(int res){
		// Returns null before onCreateView has produced a view or after that view is destroyed.
		return getView()!=null?getView().findViewById(res):null;
	}
	
	public MallApplication getApp(){
		// Needs the fragment to be attached, since getActivity() is null otherwise.
		return (MallApplication)getActivity().getApplication();
	}

	public void hideKeyboard(){
		InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Works through the host activity's focused view, and does nothing if no view has focus.
		if(imm != null && getActivity().getCurrentFocus() != null)
			imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	public void showKeyboard(View view){
		InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		if(imm != null && getActivity().getCurrentFocus() != null){
			imm.showSoftInput(view, InputMethodManager.HIDE_NOT_ALWAYS);
			view.requestFocus();
		}
	}

    public BaseActivity.OnActionCompleteListener getResultListener() {
        return resultListener;
    }

    public void setResultListener(BaseActivity.OnActionCompleteListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //登录回调
        if(requestCode==BaseActivity.REQUEST_LOGIN&&resultCode==Activity.RESULT_OK){
            if(resultListener!=null){
                resultListener.onLoginResult();
            }
        }
    }
}
