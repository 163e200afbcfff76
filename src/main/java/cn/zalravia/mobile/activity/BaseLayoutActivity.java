/*
 * Base activity that wraps each screen in a shared frame: a title bar, hidden at first, above a
 * content area that holds the subclass's layout. The show methods reveal the title bar and fill
 * its middle, left or right slots with text, icons, colours and click listeners. It also builds
 * network-error and empty-data views with click listeners, which hideStateViews and showStateViews
 * toggle together. Empty hooks are left for subclasses.
 */
package cn.zalravia.mobile.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravia.mobile.R;

public abstract class BaseLayoutActivity extends BaseActivity {

    /**
     * Holds the subclass layout added in onCreate, and subclasses may add more children.
     */
    protected LinearLayout contentLayout;

    private View errorView;

    private View emptyView;
    /**
     * Attached to the back arrow by showBackButton.
     */
    View.OnClickListener backClickListener = new HeaderBackClickListener(this);

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		// BaseActivity's setup (application, event bus, session) runs before this layout is set.
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        contentLayout = (LinearLayout) findViewById(R.id.main_content_layout);
        //错误View
        errorView = createErrorView();
        //空view
        emptyView = createEmptyView();
        //子view
        if (getContentLayoutId() != 0) {
            // Inflated with contentLayout as parent but not attached, so the child gets
            // LinearLayout parameters, and addView then attaches it. A layout id of 0 skips this
            // step.
            View newView = LayoutInflater.from(this).inflate(getContentLayoutId(), contentLayout, false);
            contentLayout.addView(newView);
        }
        // The title bar starts hidden, and any title or button method below makes it visible
        // again.
        findViewById(R.id.top_title_layout).setVisibility(View.GONE);
	}

    /**
     * Returns the subclass content layout resource, or 0 for none.
     */
    public abstract int getContentLayoutId();

    public View getErrorView() {
        return errorView;
    }

    public View getEmptyView() {
        return emptyView;
    }

    protected View createErrorView() {
        // Inflated with no parent, so it appears only once a subclass adds it to a layout.
        View view = LayoutInflater.from(this).inflate(R.layout.network_error_layout, null);
        view.setOnClickListener(new ErrorViewClickListener(this));
        return view;
    }

    protected View createEmptyView() {
        View view = LayoutInflater.from(this).inflate(R.layout.empty_data_layout, null);
        view.setOnClickListener(new EmptyViewActionListener(this));
        return view;
    }

    /**
     * Both views must exist, which holds once onCreate has run.
     */
    public void hideStateViews() {
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }
    /**
     * Shows both views at once, so a caller wanting only one must hide the other itself.
     */
    public void showStateViews() {
        emptyView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.VISIBLE);
    }
	protected void onPageInit() {

	}

	/**
	 * 点击网络错误页面，子类重新加载
	 */
	protected void onErrorViewClick() {

	}

	/**
	 * 点击空数据页面，子类处理
	 */
	protected void onEmptyViewClick() {

	}

	/**
	 * 页面Resume或者activity布局隐藏可见状态发生变化的逻辑
	 */
	public void onPageShow(){

	}

    public void showTitle(String text) {
        findViewById(R.id.top_title_layout).setVisibility(View.VISIBLE);
        TextView mText = (TextView) findViewById(R.id.top_head_middle_textView);
        mText.setText(text);
        mText.setVisibility(View.VISIBLE);
    }

    public void showTitleWithIcon(String text, int res) {
        findViewById(R.id.top_title_layout).setVisibility(View.VISIBLE);
        TextView mText = (TextView) findViewById(R.id.top_head_middle_textView);
        mText.setText(text);
        Drawable d = getResources().getDrawable(res);
        // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
        // minimum size and placed left of the text.
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        mText.setCompoundDrawables(d, null, null, null);
        mText.setVisibility(View.VISIBLE);
    }

    public void showTitleWithColor(String text, int textColor) {
        findViewById(R.id.top_title_layout).setVisibility(View.VISIBLE);
        TextView mText = (TextView) findViewById(R.id.top_head_middle_textView);
        mText.setText(text);
        // textColor is a colour value, not a resource id.
        mText.setTextColor(textColor);
        mText.setVisibility(View.VISIBLE);
    }

    /**
     * 标题栏左边显示回退按钮
     */
    public void showBackButton() {
        findViewById(R.id.top_title_layout).setVisibility(View.VISIBLE);
        ImageView mImg = (ImageView) findViewById(R.id.top_head_left_imageView);
        mImg.setImageResource(R.drawable.back_button);
        mImg.setVisibility(View.VISIBLE);
        mImg.setOnClickListener(backClickListener);
    }

    /**
     * The default back action just finishes the activity, and subclasses can override it.
     */
    protected void goBack() {
        finish();
    }


    public void showRightText(String text, View.OnClickListener listener) {
        findViewById(R.id.top_title_layout).setVisibility(View.VISIBLE);
        TextView mText = (TextView) findViewById(R.id.top_head_right_textView);
        mText.setText(text);
        mText.setVisibility(View.VISIBLE);
        mText.setOnClickListener(listener);
    }

    public void showRightTextWithColor(String text, View.OnClickListener listener, int textColor) {
        findViewById(R.id.top_title_layout).setVisibility(View.VISIBLE);
        TextView mText = (TextView) findViewById(R.id.top_head_right_textView);
        mText.setText(text);
        mText.setTextColor(textColor);
        mText.setVisibility(View.VISIBLE);
        mText.setOnClickListener(listener);
    }

    public void showRightTextResource(int res, View.OnClickListener listener, int size) {
        findViewById(R.id.top_title_layout).setVisibility(View.VISIBLE);
        TextView mText = (TextView) findViewById(R.id.top_head_right_textView);
        // res is a string resource id.
        mText.setText(res);
        // setTextSize with a plain number uses sp units, so 16 means 16 sp.
        mText.setTextSize(size);
        mText.setVisibility(View.VISIBLE);
        mText.setOnClickListener(listener);
    }

    public void showRightIcon(int res, View.OnClickListener listener) {
        findViewById(R.id.top_title_layout).setVisibility(View.VISIBLE);
        ImageView mImg = (ImageView) findViewById(R.id.top_head_right_imageView);
        mImg.setImageResource(res);
        mImg.setVisibility(View.VISIBLE);
        mImg.setOnClickListener(listener);
    }

}
