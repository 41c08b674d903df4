/*
 * Watches PayWebController's page navigation. A load of the return URL is stopped and turned into
 * a success or failure message. A finished page whose URL contains result schedules a delayed read
 * of its result element.
 */
package com.quarivo.f2c.web;

import android.os.Handler;
import android.webkit.WebView;

import com.quarivo.f2c.activity.WebViewQianbaoActivity;

class PageListenerImpl implements PageListener {
    final PayWebController controller;

    PageListenerImpl(PayWebController payWebController) {
        this.controller = payWebController;
    }

    /**
     * 拦截支付回收地址，通知支付结果
     *
     * @param view WebView
     * @param url  加载的地址
     * @return 阻断url加载
     */
    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        // status=1 in the URL sends 100 and clears WebViewQianbaoActivity.payInProgress; any other
        // return URL sends -100. Without a Handler the URL is not intercepted and loads normally.
        if (url.startsWith(controller.returnUrl) && controller.handler != null) {
            if (url.contains("status=1")) {//成功的返回
                controller.handler.sendEmptyMessage(100);
                WebViewQianbaoActivity.payInProgress = false;
            } else {//失败的返回
                controller.handler.sendEmptyMessage(-100);
            }
            return true;
        }
        return false;
    }

    /**
     * @param view WebView
     * @param url  加载的地址
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        // new Handler() binds to the looper of the calling thread, so TimerCallbackTask later runs
        // on that same thread.
        if (url.contains("result")) {
            // 延时2秒后读取结果内容
            new Handler().postDelayed(new TimerCallbackTask(this, view), 2000);
        }
    }
}
