/*
 * Runs the fragment's webViewController.pay call with the order JSON on a separate thread, which
 * the web view message handler starts.
 */
package com.quarivo.f2c.fragment;

import org.json.JSONObject;

class OrderThread extends Thread{
	
	final WebViewMessageHandler handler;
	final JSONObject data;
	
	OrderThread(WebViewMessageHandler fragmentHandler,JSONObject jsonObject){
		this.handler = fragmentHandler;
		this.data = jsonObject;
	}
    public void run() {
    	handler.fragment.webViewController.pay(data);
    };
}
