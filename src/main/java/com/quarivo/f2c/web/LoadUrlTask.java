package com.quarivo.f2c.web;

import android.webkit.WebView;

import com.quarivo.f2c.ui.utils.ApiRequestBuilder;

/**
 * 载入URL任务
 */
class LoadUrlTask implements Runnable {

	final WebViewController controller;
	/** WebView */
	final WebView view;
	/** 要加载的URL */
	final String url;

	/**
	 * 构造函数
	 * 
	 * @param controller
	 * @param view
	 * @param url
	 */
	LoadUrlTask(WebViewController controller, WebView view, String url) {
		this.controller = controller;
		this.view = view;
		this.url = url;
	}

	@Override
	public void run() {
		ApiRequestBuilder.loadUrl(view, url);
	}
}
