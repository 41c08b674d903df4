/*
 * When a detail-HTML request succeeds, this configures the fragment's WebView for zoom and a wide
 * viewport and attaches the progress chrome client. It then loads the returned data string as
 * HTML, behind a viewport meta tag and a style that stretches paragraph images to full width.
 */
package com.quarivo.f2c.fragment;

import android.webkit.WebSettings;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.Extra;

/**
 * 加载商品详情
 */
class DetailHtmlLoader implements RequestListener {
    final ProductBaseInfoFragment2 fragment;

    DetailHtmlLoader(ProductBaseInfoFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequest(RequestParams params) {
        if (params.tag == RequestType.DETAIL_HTML && params.result != null) {
            String summary = ((Extra) params.result).json.optString("data");
            WebSettings settings = fragment.webView.getSettings();
            fragment.webView.setWebChromeClient(fragment.chromeClient);
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
            settings.setUseWideViewPort(true);
            String imageStyle = "<meta name=\"viewport\" content=\"target-densitydpi=device-dpi,width=device-width\"/>"
                    + "<style>p{margin:0;padding:0;}p img{width:100%}</style>";
            // replaceAll treats its first argument as a regex, so the dot matches any character.
            // Each match of .JPG becomes the fragment's imageSuffix.
            summary = summary.replaceAll(".JPG", fragment.imageSuffix);
            // The base URL is null and about:blank serves as the history URL.
            fragment.webView.loadDataWithBaseURL(null, imageStyle + summary, "text/html", "Utf-8", "about:blank");
        }
    }
}
