/*
 * Ties the loading dialog to WebView progress, which runs from 0 to 100. Below 10 it shows the
 * dialog if hidden; from 50 on it dismisses it; between 10 and 49 it leaves the dialog as it is.
 */
package com.quarivo.f2c.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProductDetailChromeClient extends WebChromeClient {
	final ProductDetailFragment owner;

	ProductDetailChromeClient(ProductDetailFragment productdetailfragment) {
		owner = productdetailfragment;
	}

	@Override
	public void onProgressChanged(WebView webview, int i) {
		if (i < 10 && !owner.loadingDialog.isShowing())
			owner.loadingDialog.show();
		else if (i >= 50)
			owner.loadingDialog.dismiss();
		super.onProgressChanged(webview, i);
	}
}
