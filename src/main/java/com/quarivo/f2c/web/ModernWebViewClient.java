/*
 * Adds request interception to LegacyWebViewClient. Asset pages whose URL carries a query string
 * are served straight from the asset folder as UTF-8 HTML.
 */
package com.quarivo.f2c.web;

import android.content.Context;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.IOException;

/**
 * Android 3.0+的WebView客户端类，支持shouldInterceptRequest方法
 */
public class ModernWebViewClient extends LegacyWebViewClient {
	
	public ModernWebViewClient(Context context) {
		super(context);
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		WebResourceResponse res = null;
		if (url.indexOf("file:///android_asset")==0&&url.contains("?")) {
			String page = url.substring(22,url.length());
			String fileName = page.substring(0, page.indexOf("?"));
			try {
				res = new WebResourceResponse("text/html", "UTF-8",
                        context.getAssets().open(fileName));
			} catch (IOException e) {
			}
			
		}
		
		return res;
	}
	
}
