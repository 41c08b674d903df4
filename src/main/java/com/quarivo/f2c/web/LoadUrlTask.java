/*
 * Runnable that loads a URL into a given WebView through ApiRequestBuilder.loadUrl when a Handler
 * runs it; WebViewController.loadUrl posts it to the front of the handler queue.
 */
package com.quarivo.f2c.web;

import android.webkit.WebView;

import com.quarivo.f2c.ui.utils.ApiRequestBuilder;

/**
 * 载入URL任务
 */
class LoadUrlTask implements Runnable {

	final WebViewController controller;
	final PayWebController payController;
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
		this.payController = null;
		this.view = view;
		this.url = url;
	}

	LoadUrlTask(PayWebController payWebController, WebView childView, String data) {
		this.controller = null;
		this.payController = payWebController;
		this.view = childView;
		this.url = data;
	}

	@Override
	public void run() {
		// The two constructors differ only in which controller field they set; run uses neither,
		// only view and url.
		ApiRequestBuilder.loadUrl(view, url);
	}
}
