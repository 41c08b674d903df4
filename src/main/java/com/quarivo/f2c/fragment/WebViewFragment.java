/*
 * Hosts a page in a WebViewController placed in the webview_container layout and reloads it on
 * every resume. The web view is destroyed when the stored USER_ID differs from the one seen at the
 * last view creation. Subclasses supply the start address through getUrl; activity results either
 * call a page JavaScript function with the signed-in ids or reload the page.
 */
package com.quarivo.f2c.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarivo.f2c.BaseActivity;
import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.web.JsBridgeListener;
import com.quarivo.f2c.web.WebViewController;

public class WebViewFragment extends BaseFragment {

	protected WebViewController webViewController = null;
	@SuppressLint("HandlerLeak")
	Handler handler = new WebViewMessageHandler(this);
	protected String getUrl() {
		return "";
	}

	public void loadPage(Context c, ViewGroup parent, String url,JsBridgeListener jsBridgeListener) {
		// The controller is created once and kept; later calls only reattach it with the new
		// parent and url.
		if (webViewController == null) {
			webViewController = new WebViewController(c,getPageName());
		}
		webViewController.attachTo(c, parent, url,handler);
	}


	public void reloadPage() {
		webViewController.reload();
	}

	public String processUrl(String url) {
		return ApiRequestBuilder.getAssetHtmlUrl(url);
	}

	public void loadUrl(String url) {
		// Empty or null urls are ignored, and so is any url sent before loadPage has created the
		// controller.
		if (!TextUtils.isEmpty(url)) {
			url = url.trim();
			if (webViewController != null) {
				webViewController.loadUrl(url);
			}
		}
	}

	protected SharedPreferences preferences;

	protected String callbackName;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 2:
				// preferences is assigned in onCreateView, which has to run before a result is
				// read here.
				int userid = preferences.getInt("USER_ID", -1);
				int cmsid = preferences.getInt("CMS_USER_ID", -1);
				if (userid > 0) {
					// Example: with callbackName cb, uid 7 and cmsid 9 produce
					// javascript:cb('{"uid":7,"cmsid":9,"name":""}'); nothing is sent when the
					// user id is not positive.
					String strval = String.format(
							"javascript:%s('{\"uid\":%s,\"cmsid\":%s,\"name\":\"\"}')",
							callbackName, userid, cmsid);
					webViewController.loadUrl(strval);
				}
			break;
		case 10:
		case 11:
			webViewController.reload();
			break;
		}

	}

	JsBridgeListener jsBridgeListener = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		BaseActivity activity=(BaseActivity) getActivity();
		preferences = PreferenceStore.getPreferences();
		int userId = preferences .getInt("USER_ID", -1);
		// lastUserId starts at 0, so the first creation records the stored id; the web view is
		// destroyed only when a controller already exists.
		if (userId!=lastUserId) {
			lastUserId=userId;
			if (webViewController!=null) {
				webViewController .destroyWebView();
			}
		}
		View rootView23 = inflater.inflate(R.layout.webview_container,
				container, false);
		ViewGroup contentLayout = (ViewGroup) rootView23
				.findViewById(R.id.webpage_layout);
		if (jsBridgeListener==null) {
			jsBridgeListener=new WebViewJsCallback(this);
		}
		loadPage(activity,contentLayout,getUrl(),jsBridgeListener);
		return rootView23;
	}

	int lastUserId=0;
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// webViewController exists here because loadPage in onCreateView creates it.
		reloadPage();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void hideSearchHint() {

	}

	@Override
	public String getPageName() {

		// The base returns null, and loadPage passes it to the WebViewController constructor.
		return null;
	}

}
