/*
 * Runs about two seconds after a result page finishes. It sets
 * WebViewQianbaoActivity.payInProgress and makes the page pass its result element's HTML to
 * JsBridgeImpl.showTimerUI.
 */
package com.quarivo.f2c.web;

import android.webkit.WebView;

import com.quarivo.f2c.activity.WebViewQianbaoActivity;

class TimerCallbackTask implements Runnable {
    final PageListenerImpl pageListener;

    final WebView webView;

    TimerCallbackTask(PageListenerImpl listener, WebView childView) {
        this.pageListener = listener;
        this.webView = childView;
    }

    @Override
    public void run() {
        WebViewQianbaoActivity.payInProgress = true;
        // If the page has no element with id result, the script fails before calling the bridge,
        // so no message is sent. payInProgress is still set.
        webView.loadUrl("javascript:" +
                "window.windowCallback.showTimerUI(document.getElementById('result').innerHTML);");
    }
}
