package com.quarivo.f2c.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;

/**
 * 打开帖子内容中链接的网页页面，链接由 Intent 数据的 uid 参数传入。
 */
public class UrlRegexWebViewActivity extends Activity {

	private String url;
	private WebView webView;
	/**
	 * Only its scheme is compared with the incoming URI; host and path are not checked.
	 */
	private static final Uri SCHEME_URI = Uri.parse("app.example://message_private_url");
	
	private void parseUrlFromIntent() {
		Uri uri = getIntent().getData();
        if (uri != null && SCHEME_URI.getScheme().equals(uri.getScheme())) {
            url = uri.getQueryParameter("uid");
        }
        // indexOf(...) == 0 means the address starts with "www". An address that already has a
        // scheme is left as it is.
        if(url.indexOf("www")==0){
        	url = "http://"+url;
        }

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_urlweb);
		
		parseUrlFromIntent();			
		webView = (WebView)findViewById(R.id.bands_web);
		webView.setWebViewClient(new UrlRegexWebViewClient(this));
		webView.setWebChromeClient(new ProgressChromeClient(this));
		webView.loadUrl(url); 
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.pageStart(UrlRegexWebViewActivity.this, "帖子内容url跳转web");
		AnalyticsHelper.initialize(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.pageEnd(UrlRegexWebViewActivity.this, "帖子内容url跳转web");
		AnalyticsHelper.shutdown(this);
	}
}
