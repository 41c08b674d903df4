/*
 * Shows the web page named by the "url" extra in a WebView with JavaScript enabled.
 * WebChromeHandler receives the page's chrome events, and the title bar's actions go to
 * WebCallback. Back steps through the view's own history first and leaves the screen only when
 * there is none.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.view.TitleBar;

/**
 * Opens the page of the "url" extra, such as a link tapped in a chat message; the title bar shows
 * the page's title.
 */
public class WebActivity extends Activity {

	TitleBar titleBar;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setRightVisible(false).setOnActionListener(new WebCallback(this));
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient makes tapped links load inside this view rather than in an outside
		// browser.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeHandler(this));
		// A missing extra passes null to loadUrl.
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.pageStart(this, "WebActivity");
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.pageEnd(this, "WebActivity");
	}
}
