/*
 * Routes page JavaScript alerts from a WebViewHolder's WebView to toasts shown with the holder's
 * context, and leaves console messages to default handling.
 */
package com.quarivo.f2c.web;

import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.quarivo.f2c.widget.ToastUtils;

class HolderChromeClient extends WebChromeClient {

    final WebViewHolder holder;

    HolderChromeClient(WebViewHolder webViewHolder) {
        this.holder = webViewHolder;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return super.onConsoleMessage(consoleMessage);
    }

    /**
     * js提示
     *
     * @param view    webView
     * @param url     当前地址
     * @param message js提示信息
     * @param result  js结果
     * @return 是否继续提示
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        ToastUtils.show(holder.context, message);
        // Cancelling the result and returning true means the WebView shows no dialog of its own,
        // and the script's alert call returns at once.
        result.cancel();
        return true;
    }

}
