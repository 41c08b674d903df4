package com.quarivo.f2c.web;

import android.webkit.JavascriptInterface;

/**
 * 描述：js调用android接口
 */
public interface JsBridge {
    /**
     * 由Web端调用，发送数据给Android
     *
     * @param message 消息
     */
    @JavascriptInterface
    void onClick(String message);

    /**
     * 页面结果内容回调
     */
    @JavascriptInterface
    void showTimerUI(String html);

}
