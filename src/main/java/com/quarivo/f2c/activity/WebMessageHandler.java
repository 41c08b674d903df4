/*
 * Dispatches messages sent to WebViewActivity. Code 110 carries a JSON command whose "action"
 * selects navigation, login, address screens, redirects, orders or product pages. Other codes load
 * a URL directly, show a local page before loading a detail page, open the payment gateway with a
 * token, or finish after a failure. Any JSON error in a command is printed and the rest of that
 * command is skipped.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.widget.ToastUtils;

class WebMessageHandler extends Handler {

	final WebViewActivity activity;

	WebMessageHandler(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 110:
			try {
				JSONObject json;
				// msg.obj must be a JSON string with an "action" field, which is compared ignoring
				// case.
				json = new JSONObject((String) msg.obj);

				String action = json.getString("action");

				if (action.equalsIgnoreCase("back")) {
					// "back" goes back in the page history and closes the activity only when there
					// is no history left.
					if (!activity.webController.goBackIfPossible())
						activity.finish();
				} else if (action.equalsIgnoreCase("menu")) {
					activity.finish();
				} else if (action.equalsIgnoreCase("regist")) {
					// Registration opens only when no CMS user id is stored; otherwise an
					// already-registered toast is shown.
					if (PreferenceStore.getCmsUserId() > 0) {
						ToastUtils.show(activity, R.string.info_has_resiger);
					} else {
						Intent intent = new Intent(activity,
								RegisterActivityShort.class);
						activity.startActivity(intent);
					}
				} else if (action.equalsIgnoreCase("login")) {
					// The name of the page's callback comes from "extra" and is stored, so it is
					// still available when login returns with request code 2.
					activity.jsFunction = json.getString("extra");
					if (activity.userId > 0) {
						Object[] types = { activity.jsFunction,
								activity.userId, activity.cmsUserId,
								activity.userName };
						// For callback f, user 5, CMS id 7 and name a, this builds
						// javascript:f('{"uid":5,"cmsid":7,"name":"a"}').
						String loadingUrl = String
								.format("javascript:%s('{\"uid\":%s,\"cmsid\":%s,\"name\":\"%s\"}')",
										types);

						activity.webController.loadUrl(loadingUrl);
					} else {
						Intent intent = new Intent(activity, LoginActivity.class);
						intent.putExtra("from", -1);
						activity.startActivityForResult(intent, 2);
					}
				} else if (action.equalsIgnoreCase("editAddress")) {  //编辑已有收货地址
					// Address editing uses request code 11 and adding an address uses 10, so
					// onActivityResult can tell the two apart.
					Intent intent = new Intent(activity,
							ShoppingAddressManagementActivity.class);
					activity.startActivityForResult(intent, 11);

				} else if (action.equalsIgnoreCase("addAddress")) {  //添加新收货地址
					Intent intent = new Intent(activity, 
							AddDeliveryAddressActivity.class);
					activity.startActivityForResult(intent, 10);

				} else if (action.equalsIgnoreCase("redirect")) {
					// The USER_ID default is -1, so with no user the URL ends in "uid=" with an
					// empty value.
					int uid = activity.prefs.getInt("USER_ID", -1);
					String redirectUrl = json.getString("url");
					// Joins with "&" when the URL already has a query: "p.html?x=1" with uid 42
					// becomes "p.html?x=1&uid=42", and "p.html" becomes "p.html?uid=42".
					String separator = redirectUrl.contains("?") ? "&" : "?";
					redirectUrl = String.format("%suid=%s",
							redirectUrl + separator, uid > 0 ? uid : "");
					activity.webController.loadUrl(ApiRequestBuilder
							.getAssetHtmlUrl(redirectUrl));
				} else if (action.equalsIgnoreCase("order")) {
					JSONObject data = json.getJSONObject("data");// 取出订单信息
					// The order's "data" object is passed to a separate thread, so pay does not
					// run on the thread that handles these messages.
					new WebOrderThread(this, data).start();
				} else if (action.equalsIgnoreCase("product")) {
					Intent intent = new Intent(activity,
							ProductDetailActivity.class);
					intent.putExtra("series_id", json.optString("sid"));
					intent.putExtra("source_url", "wap/");
					activity.startActivity(intent);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		case 7:
			activity.webController.loadUrl((String) msg.obj);
			break;
		case 8:
			// Code 8 first loads a local asset page, then passes msg.obj to loadDetail.
			activity.webController.loadUrl("file:///android_asset/jumping.htm");
			String url = (String) msg.obj;

			activity.loadDetail(url);

			break;
		case 100:// 财付通支付
			// Code 100 appends msg.obj, unencoded, as the token_id query value of the payment
			// gateway page.
			activity.webController
					.loadUrl("https://wap.tenpay.com/cgi-bin/wappayv2.0/wappay_gate.cgi?token_id="
							+ (String) msg.obj);
			break;
		case -100:
			ToastUtils.show(activity, R.string.prompt_pay_failed);
			activity.finish();
			break;
		case -101:
			ToastUtils.show(activity, R.string.info_order_fail);
			activity.finish();
			break;
		default:
			break;
		}
	}

}
