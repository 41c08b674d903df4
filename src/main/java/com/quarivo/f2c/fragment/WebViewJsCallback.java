/*
 * Forwards each JSON string from the page script to the fragment's handler as message 110, with
 * the string in obj, so it is parsed on the handler's thread.
 */
package com.quarivo.f2c.fragment;

import android.os.Message;

import com.quarivo.f2c.web.JsBridgeListener;

class WebViewJsCallback implements JsBridgeListener{
	
	final WebViewFragment fragment;
	
	WebViewJsCallback(WebViewFragment fragment){
		this.fragment = fragment;
	}
	

	@Override
	public void onClick(String json) {
		Message message = fragment.handler.obtainMessage(110);
		message.obj = json;
		fragment.handler.sendMessage(message);
		
	}
	
}
