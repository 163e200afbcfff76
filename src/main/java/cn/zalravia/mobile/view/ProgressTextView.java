/*
 * A RelativeLayout that inflates a layout holding a progress bar and a text view. Every
 * constructor calls init, which attaches the layout to this view and caches both children in
 * fields.
 */
package cn.zalravia.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zalravia.mobile.R;

public class ProgressTextView extends RelativeLayout{

	private ProgressBar progressBar;
	private TextView textView;

	public ProgressTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public ProgressTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ProgressTextView(Context context) {
		super(context);
		init();
	}

	private void init(){
		// The layout is inflated with this view as its root, so the children are attached here and
		// findViewById can find them straight away.
		LayoutInflater.from(this.getContext()).inflate(R.layout.view_progresstext, this);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		textView = (TextView) findViewById(R.id.textview);
	}
}
