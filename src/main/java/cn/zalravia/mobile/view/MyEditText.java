package cn.zalravia.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 输入框: 内容变化时告诉监听者是否已填写(有内容为true，清空为false)，
 * 监听者据此显示清除图标、启用提交按钮.
 */
public class MyEditText extends EditText {

	/**
	 * Package-private so FilledTextWatcher can read it; null until setListener is called.
	 */
	FilledChangeListener listener;

	public MyEditText(Context context) {
		super(context);
		init();
	}

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MyEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Called from every constructor, so the watcher is attached whether the view is built in
		// code or inflated from a layout.
		addTextChangedListener(new FilledTextWatcher(this));
	}

	public void setListener(FilledChangeListener listener) {
		this.listener = listener;
	}

	public interface FilledChangeListener {
		public void onFilledChanged(boolean filled);
	}
}
