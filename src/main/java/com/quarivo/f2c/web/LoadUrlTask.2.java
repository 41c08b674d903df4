package com.quarivo.f2c.web;

import android.webkit.WebView;

import com.quarivo.f2c.ui.utils.ApiRequestBuilder;

class LoadUrlTask implements Runnable {
    final WebView webView;
    final PayWebController controller;
    final String url;

    LoadUrlTask(PayWebController payWebController, WebView childView, String data) {
        this.controller = payWebController;
        this.webView = childView;
        this.url = data;
    }

    @Override
    public void run() {
        ApiRequestBuilder.loadUrl(webView, url);
    }
}
