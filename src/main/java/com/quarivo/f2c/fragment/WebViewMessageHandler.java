/*
 * Runs web view commands on the handler's thread for its WebViewFragment. Code 7 loads a URL from
 * msg.obj, and 100 builds a payment gateway URL from a token id. Code 110 parses a JSON command
 * from the page and dispatches on its action: it opens login or address screens for a result,
 * loads a redirected asset page, or starts an OrderThread for payment.
 */
package com.quarivo.f2c.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.quarivo.f2c.BaseActivity;
import com.quarivo.f2c.activity.AddDeliveryAddressActivity;
import com.quarivo.f2c.activity.LoginActivity;
import com.quarivo.f2c.activity.ShoppingAddressManagementActivity;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

class WebViewMessageHandler extends Handler {
	
	
	final WebViewFragment fragment;
	
	WebViewMessageHandler(WebViewFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// The host activity is cast to BaseActivity once and serves as the context for each screen
		// opened below.
		BaseActivity activity = (BaseActivity) fragment.getActivity();
		switch (msg.what) {
		case 7:
			String weixinPayUrl = (String) msg.obj;
			fragment.webViewController.loadUrl(weixinPayUrl);
			break;

		case 100:
			String tokenId = (String) msg.obj;
			String redirect_Url = "https://wap.tenpay.com/cgi-bin/wappayv2.0/wappay_gate.cgi?token_id=" + tokenId;
			fragment.loadUrl(redirect_Url);
			break;
		case 110:
			// A missing action, extra, url or data key throws JSONException before anything is
			// changed; the exception is logged and the message dropped.
			try {
				JSONObject data = new JSONObject((String) msg.obj);
				String action = data.getString("action");
				if (action.equalsIgnoreCase("back")) {
					if (fragment.webViewController.goBackIfPossible()) {
					}
				} else if (action.equalsIgnoreCase("menu")) {
				} else if (action.equalsIgnoreCase("login")) {
					// The extra value is kept on the fragment before the login screen opens with
					// request code 2.
					fragment.callbackName = data.getString("extra");
					Intent intent = new Intent(activity, LoginActivity.class);
					fragment.startActivityForResult(intent, 2);
				} else if (action.equalsIgnoreCase("editAddress")) {
					Intent intent = new Intent(activity, ShoppingAddressManagementActivity.class);
					fragment.startActivityForResult(intent, 11);
				} else if (action.equalsIgnoreCase("addAddress")) {
					Intent intent = new Intent(activity, AddDeliveryAddressActivity.class);
					fragment.startActivityForResult(intent, 10);
				} else if (action.equalsIgnoreCase("redirect")) {
					String url = data.getString("url");
					String loadUrl = ApiRequestBuilder.getAssetHtmlUrl(url);
					fragment.webViewController.loadUrl(loadUrl);
				} else if (action.equalsIgnoreCase("order")) {
					// The payment call runs on its own thread with the command's data object, not
					// on this handler's thread.
					JSONObject jsonObject = data.getJSONObject("data");
					Thread thread = new OrderThread(this, jsonObject);
					thread.start();
				} else if (action.equalsIgnoreCase("home")) {
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
