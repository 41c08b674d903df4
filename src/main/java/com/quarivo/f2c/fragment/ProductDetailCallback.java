package com.quarivo.f2c.fragment;

import android.webkit.WebSettings;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.Extra;

/**
 * Loads the product detail HTML into the WebView and attaches the WebView to the root layout; on
 * a failed request it dismisses the loading dialog, which the WebView's progress dismisses otherwise.
 */
class ProductDetailCallback implements RequestListener {
	final ProductDetailFragment owner;

	ProductDetailCallback(ProductDetailFragment productdetailfragment) {
		owner = productdetailfragment;
	}

	@Override
	public void onRequest(RequestParams requestparams) {
		if (requestparams.tag == RequestType.PRODUCT_DETAIL && requestparams.result != null) {
			Extra extra = (Extra) requestparams.result;
			// optString gives an empty string when "data" is missing, so the page still loads.
			String html = extra.json.optString("data");
			WebSettings websettings = owner.webView.getSettings();
			owner.webView.setWebChromeClient(owner.chromeClient);
			websettings.setSupportZoom(true);
			websettings.setBuiltInZoomControls(true);
			websettings.setUseWideViewPort(true);
			// The viewport meta and style are prefixed so images fit the screen width and
			// paragraphs have no spacing.
			String pageHead = (new StringBuilder())
					.append("<meta name=\"viewport\" content=\"target-densitydpi=device-dpi,width=device-width\"/>")
					.append("<style>p{margin:0;padding:0;}p img{width:100%}</style>")
					.toString();
			// replaceAll takes a regular expression, so the dot matches any character.
			html = html.replaceAll(".JPG", owner.imageSuffix);
			owner.webView.loadDataWithBaseURL("file://", (new StringBuilder())
					.append(pageHead).append(html).toString(), "text/html", "Utf-8",
					"about:blank");
			// Runs on every successful response; the WebView must not already have a parent.
			owner.rootView.addView(owner.webView);
		} else
			owner.loadingDialog.dismiss();
	}
}
