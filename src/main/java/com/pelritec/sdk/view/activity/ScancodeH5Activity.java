/*
 * Shows a web payment page in a WebView. The "type" extra decides whether the "payInfo" extra is
 * loaded as HTML markup (1) or as a URL (any other value, default 0), and the "title" extra fills
 * the header. A progress dialog covers loading until the page reports 100 percent. Both exits, the
 * back key and the close button, finish with RESULT_OK.
 */
package com.pelritec.sdk.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pelritec.ui.ResourceUtil;
import com.pelritec.ui.BaseActivity;

public class ScancodeH5Activity extends BaseActivity {
	
	public ProgressDialog loadingDialog;
	public static final int REQUESTCODE = 1000;

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		// -1 is the value of Activity.RESULT_OK, so back returns the same result as the close
		// button.
		setResult(-1, intent);
		finish();
	}
	
	public View.OnClickListener closeClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	};
	
	@SuppressLint("SetJavaScriptEnabled") 
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this, "ly_h5_webview"));
		Intent intent = getIntent();
		
		TextView title = (TextView) findViewById(ResourceUtil.getId(this, "tv_title"));
		title.setText(intent.getStringExtra("title"));
		
		View backView = findViewById(ResourceUtil.getId(this, "tv_back"));
		// With the in-page back hidden, close and the system back key are the only exits.
		backView.setVisibility(View.GONE);
		View closeView = findViewById(ResourceUtil.getId(this, "tv_close"));
		closeView.setOnClickListener(closeClickListener);
		
		final WebView webView = (WebView) findViewById(ResourceUtil.getId(this, "webview"));
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Every navigation, including links inside the page, loads in this same WebView instead of
		// being handed to another app.
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		
		});
		
		webView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// loadingDialog is assigned before any load starts, so this callback finds it set.
				if (newProgress == 100 && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}
		});
		// type 为 1 时 payInfo 是 HTML 内容，否则是地址
		int type = intent.getIntExtra("type", 0);
		// Shown before loading begins and dismissed only by the progress callback above.
		loadingDialog = ProgressDialog.show(this, null, "loading...");
		String payInfo = intent.getStringExtra("payInfo");
		if(type == 1){
			// loadData would read % and # in the HTML as URL escapes; this form takes it as is.
			webView.loadDataWithBaseURL(null, payInfo, "text/html", "utf-8", null);
		}else{
			webView.loadUrl(payInfo);
		}
	}
}
