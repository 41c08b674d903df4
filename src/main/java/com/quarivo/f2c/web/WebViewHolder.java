/*
 * Wraps the pooled WebView stored under a tag for general pages, with no payment logic. The
 * constructor creates the WebView in WebViewPool straight away and installs its clients, so later
 * getWebView(null) and loadUrl calls find it. attachTo then reparents the WebView, optionally
 * exposes a JsBridgeListener, and loads a URL only when it changes. Alerts become toasts through
 * HolderChromeClient, which reads context.
 */
package com.quarivo.f2c.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.quarivo.f2c.ui.utils.ApiRequestBuilder;

public class WebViewHolder {
    private String tag = null;

    private String currentUrl = null;

    private WebViewClient webViewClient = null;

    private WebChromeClient chromeClient = new HolderChromeClient(this);

    protected Context context;

    /**
     * A null context or tag throws before anything is created.
     */
    public WebViewHolder(Context context, String tag) {
        if (tag == null || context == null) {
            throw new IllegalArgumentException("param 'context and tag' must be not null");
        }
        this.tag = tag;
        this.context = context;
        webViewClient = createWebViewClient();
        WebView webView = getWebView(context);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
    }

    /**
     * 添加js交互
     *
     * @param webView     WebView
     * @param jsBridgeImp JsBridgeListener
     */
    @SuppressLint("JavascriptInterface")
    private void addJsBridge(WebView webView, JsBridgeListener jsBridgeImp) {
        webView.addJavascriptInterface(jsBridgeImp, "windowCallback");
    }

    private String getTag() {
        return this.tag;
    }

    /**
     * 根据当前安卓版本选择WebViewClient
     *
     * @return 返回对应兼容版本
     */
    private WebViewClient createWebViewClient() {
        if (Build.VERSION.SDK_INT < 11) {
            return new LegacyWebViewClient(context);
        } else {
            return new ModernWebViewClient(context);
        }

    }

    public WebView getWebView(Context context) {
        return WebViewPool.obtainWebView(context, this.getTag());
    }


    /**
     * A non-null listener is registered under windowCallback on every call, replacing any object
     * of that name. A null parent only detaches the view.
     */
    public void attachTo(Context context, ViewGroup parent, String url,
                         JsBridgeListener jsBridgeImp) {
        WebView childView = getWebView(context);

        if (childView.getParent() != parent) {
            WebViewPool.detachFromParent(childView);
            if (parent != null) {
                parent.addView(childView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
            }
        }

        if (jsBridgeImp != null) {
            addJsBridge(childView, jsBridgeImp);
        }

        // A null URL or the current one is not reloaded.
        if (url == null || url.equals(currentUrl)) {
            return;
        } else {
            currentUrl = url;
            loadUrl(url);
        }
    }

    /**
     * Ignores null or empty URLs, trims others and loads them straight away. Nothing happens once
     * the pooled WebView is gone.
     */
    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String data = url.trim();
        WebView childView = this.getWebView(null);
        if (childView == null) {
            return;
        }
        ApiRequestBuilder.loadUrl(childView, data);
    }

    /**
     * A null client is ignored. A new one is stored and set on the pooled WebView at once.
     */
    public void setWebViewClient2(WebViewClient webViewClient) {
        if (webViewClient == null) {
            return;
        }
        this.webViewClient = webViewClient;
        getWebView(null).setWebViewClient(webViewClient);
    }


    /**
     * Performs the back navigation rather than just checking. Returns true only if there was
     * history and the WebView went back.
     */
    public boolean hasGoBack() {
        return WebViewPool.goBack(getTag());
    }

    /**
     * Removes and destroys the pooled WebView for this tag.
     */
    public void destroyWebView() {
        WebViewPool.releaseWebView(this.getTag());
    }
}
