/*
 * Displays the user agreement from AppConfig.AGREEMENT_URL in a WebView with JavaScript turned on.
 * A title bar with its home icon hidden sits above it. A custom page client and key listener are
 * attached, and an AgreementRef object is given to page scripts under the name "f2c". Analytics
 * records the page as "UserAgreement" from resume to pause.
 */
package com.quarivo.f2c.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.view.TitleBar;

public class UserAgreement extends Activity {
	
	WebView webView;
	
	private void initTitleBar() {
		TitleBar titleBar =(TitleBar)findViewById(R.id.title_bar);
		titleBar.setTitle(R.string.sidebar_agreement).setHomeVisible(false).setOnActionListener(new ToolbarListener(this));
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_agreement);
		initTitleBar();
		webView = (WebView)findViewById(R.id.ad_web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new UrlLoadClient(this));
		webView.setOnKeyListener(new BackKeyListener(this));
		webView.loadUrl(AppConfig.AGREEMENT_URL);
		// Scripts in the loaded page reach this object as window.f2c. On API 17 and later, only
		// its methods annotated with @JavascriptInterface can be called.
		webView.addJavascriptInterface(new AgreementRef(this),"f2c");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		AnalyticsHelper.pageEnd(this, "UserAgreement");
		AnalyticsHelper.shutdown(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsHelper.pageStart(this,"UserAgreement");
		AnalyticsHelper.initialize(this);
	}
}
