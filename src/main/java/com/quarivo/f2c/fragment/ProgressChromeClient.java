/*
 * WebView progress hook that shows the fragment's progress layout when loading starts, below 10%,
 * and closes it once progress reaches 50%. Between those values it leaves the layout as it is.
 */
package com.quarivo.f2c.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {
    final ProductBaseInfoFragment2 fragment;

    ProgressChromeClient(ProductBaseInfoFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        if (newProgress < 10 && !fragment.progressLayout.isShowing()) {
            fragment.progressLayout.show();
        } else if (newProgress >= 50) {
            fragment.progressLayout.dismiss();
        }
        super.onProgressChanged(view, newProgress);
    }
}
