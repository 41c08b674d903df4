/*
 * Web view client that loads each URL the content web view asks about into that same view, and
 * returns true so navigation stays inside the layout.
 */
package com.quarivo.f2c.view.doublescroll;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ParentWebViewClient extends WebViewClient {
    final ParentScrollView parent;

    ParentWebViewClient(ParentScrollView p_parent) {
        super();
        parent = p_parent;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        parent.contentWebView.loadUrl(url);
        return true;
    }
}
