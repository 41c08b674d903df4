/*
 * Receives calls from page JavaScript, where PayWebController registers it as windowCallback. It
 * turns each call into a message on the controller's Handler, so the work leaves the bridge
 * thread.
 */
package com.quarivo.f2c.web;

import android.os.Message;
import android.webkit.JavascriptInterface;

class JsBridgeImpl implements JsBridge {
    final PayWebController controller;

    JsBridgeImpl(PayWebController payWebController) {
        this.controller = payWebController;
    }

    /**
     * 发送消息给Activity
     *
     * @param message 消息
     */
    @Override
    @JavascriptInterface
    public void onClick(String message) {
        Message msg = controller.handler.obtainMessage(110);
        msg.obj = message;
        controller.handler.sendMessage(msg);
    }

    @Override
    @JavascriptInterface
    public void showTimerUI(String html) {
        if (html == null) {
            return;
        }
        // Only result HTML containing this literal text sends message 120. Null or other content
        // sends nothing.
        int index = html.indexOf("返回商户");
        if (index != -1) {
            controller.handler.sendEmptyMessage(120);
        }
    }
}
