/*
 * Passes each web page progress change of a UrlRegexWebViewActivity to the default WebChromeClient
 * handling.
 */
package com.quarivo.f2c.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {
	final UrlRegexWebViewActivity activity;
	
	ProgressChromeClient(UrlRegexWebViewActivity activity) {
		this.activity = activity;
	}
	
	@Override        
    public void onProgressChanged(WebView view, int progress) { 
        super.onProgressChanged(view, progress);
	}					
}
