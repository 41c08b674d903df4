/*
 * Handles page JavaScript dialogs and load progress for a WebViewController. Alerts become toasts,
 * non-empty confirm messages go to the controller's jsCallback, and the controller's progress
 * dialog follows the loading percentage.
 */
package com.quarivo.f2c.web;

import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.quarivo.f2c.widget.ToastUtils;

class ControllerChromeClient extends WebChromeClient {

	final WebViewController controller;

	ControllerChromeClient(WebViewController controller) {
		super();
		this.controller = controller;
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		return super.onConsoleMessage(consoleMessage);
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		ToastUtils.show(controller.context, message);
		// cancel() answers the page's alert without showing a native dialog, and returning true
		// tells the WebView the alert was handled.
		result.cancel();
		return true;
	}

	/**
	 * 将确认框的消息作为js回调转发给控制器
	 */
	public boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {
		boolean res = false;
		// An empty message returns false and leaves the confirm to the WebView's default handling.
		// Otherwise confirm() makes the page's confirm() return true.
		if (!TextUtils.isEmpty(message)) {
			controller.jsCallback.onClick(message);
			result.confirm();
			res = true;
		}
		return res;
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		if (TextUtils.isEmpty(message)) {
		}
		return false;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// Shows the dialog below 30 and dismisses it at 75 or more; values from 30 to 74 leave it
		// as it is. For example, 10 shows it, 50 keeps its state and 80 dismisses it.
		if(newProgress<30&&!controller.progressDialog.isShowing()){
			controller.progressDialog.show();
		}else if(newProgress >= 75){
		     controller.progressDialog.dismiss();
		}
		super.onProgressChanged(view, newProgress);
	}

};
