/*
 * Gives PayWebController's WebView its browser-chrome behaviour: alerts become toasts, confirm and
 * prompt dialogs keep default handling, and load progress drives the controller's shared
 * LoadingDialog.
 */
package com.quarivo.f2c.web;

import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.quarivo.f2c.widget.ToastUtils;

class PayChromeClient extends WebChromeClient {
    final PayWebController controller;

    PayChromeClient(PayWebController payWebController) {
        this.controller = payWebController;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage cm) {
        return super.onConsoleMessage(cm);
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
    public boolean onJsAlert(WebView view, String url, String message,
                             final JsResult result) {
        // Cancels the alert and returns true, so the script continues without a native dialog.
        ToastUtils.show(controller.context, message);
        result.cancel();
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message,
                               JsResult result) {
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
                              String defaultValue, JsPromptResult result) {
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    /**
     * 加载进度
     *
     * @param view        WebView
     * @param newProgress 当前加载进度
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The dialog is shown only early in a load (below 25) if not already showing, and
        // dismissed from 90 upward. For example, progress 10 shows it, 60 leaves it as it is, and
        // 95 dismisses it.
        if (newProgress < 25 && !controller.progressDialog.isShowing()) {
            controller.progressDialog.show();
        } else if (newProgress >= 90) {
            controller.progressDialog.dismiss();
        }
        super.onProgressChanged(view, newProgress);
    }
}
