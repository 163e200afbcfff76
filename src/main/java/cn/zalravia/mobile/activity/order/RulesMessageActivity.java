/*
 * Shows a web page with a back button and a progress bar. The URL comes from the "url" extra. When
 * that extra is absent, a bundled asset page loads and gets a fixed agreement title.
 */
package cn.zalravia.mobile.activity.order;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;

public class RulesMessageActivity extends BaseActivity {
	ProgressBar progressBar; // 进度
	private String pageUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rules_message_layout);
		pageUrl = getIntent().getStringExtra("url");
		initViews();
	}

	private void initViews() {
		ImageView backImage = (ImageView) findViewById(R.id.top_head_left_imageView);
		backImage.setImageResource(R.drawable.back_button);
		backImage.setVisibility(View.VISIBLE);
		backImage.setOnClickListener(new BackClickListener(this));
		
		TextView titleTextView = (TextView) findViewById(R.id.top_head_middle_textView);
		titleTextView.setVisibility(View.VISIBLE);
		
		progressBar = (ProgressBar) findViewById(R.id.progress_webpayer);
		WebView mWebView = (WebView) findViewById(R.id.collect_webview);
		mWebView.setWebChromeClient(new WebChromeClient());
		mWebView.setWebViewClient(new WebViewClient());
		// The title is set only for the bundled page. A passed URL keeps whatever text the layout
		// gives the title view.
		if (pageUrl == null) {
			titleTextView.setText("代收货服务协议");
			mWebView.loadUrl("file:///android_asset/message.html");
		} else {
			mWebView.loadUrl(pageUrl);
		}
		// A WebView holds one chrome client, so this replaces the plain one set above, and it is
		// in place for the load already started.
		mWebView.setWebChromeClient(new ProgressChromeClient(this));

	}

}
