/*
 * WebViewClient that hands page-finished and URL-override decisions to an optional PageListener
 * and cancels loads that hit SSL certificate errors. Without a listener, navigation follows the
 * default client.
 */
package com.quarivo.f2c.web;

import android.content.Context;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Android 3.0以下版本的WebView客户端类，不重写shouldInterceptRequest方法
 */
public class LegacyWebViewClient extends WebViewClient {

	/**
	 * 上下文环境
	 */
	protected Context context;
	
	/**
	 * 页面监听器
	 */
	private PageListener pageListener;
	
	public LegacyWebViewClient(Context context) {
		this.context=context;
	}
	
	public void setPageListener(PageListener pl) {
		pageListener = pl;
	}
	@Override
     public void onPageFinished(WebView view, String url) {
		if (pageListener != null) {
			pageListener.onPageFinished(view, url);
		}
		
    }

	/**
	 * 遇到SSL证书错误时取消请求
	 */
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // cancel() stops the load instead of proceeding past the certificate error.
        handler.cancel();
    }

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// A listener returning true blocks the navigation; otherwise the default decision applies.
		if (pageListener != null && pageListener.shouldOverrideUrl(view, url)) {
			return true;
		} else {
			return super.shouldOverrideUrlLoading(view, url);
		}
	}
}
