/*
 * Drives a pooled WebView identified by a tag: it wires the chrome and web clients, attaches the
 * view to a parent, loads URLs and builds signed payment request URLs. pay fetches an order record
 * ID, then payDirect or payWithNotify builds a parameter string, signs it with signParams and
 * loads it. The order ID and isDomestic they store are read later by ControllerPageListener,
 * through buildReturnUrl, when the return URL is reached. attachTo must run before pay, because
 * the payment methods send status messages on the handler it stores. destroyWebView resets the
 * state so the next attachTo rewires the clients.
 */
package com.quarivo.f2c.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.PayRequests;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;
import com.quarivo.f2c.ui.utils.ClientInfo;
import com.quarivo.f2c.ui.utils.DecimalUtils;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Web页面控制器
 * 
 * 
 */
public class WebViewController {

	/**
	 * Key used with WebViewPool to obtain this controller's WebView, navigate back in it and
	 * release it.
	 */
	private String tag = null;
	// 当前载入页URL
	private String currentUrl = null;
	private WebViewClient webViewClient = null;
	// 订单ID
	String orderRecordId;

	// 是否走储值方式的标志
	boolean isDomestic = false;
	//获取基础路径
	private String payBaseUrl = AppConfig.PAY_SERVER + "/wealthcenter/";
	private String payTestUrl = AppConfig.PAY_TEST_SERVER + "/wealthcenter/";
	/**
	 * getPayBaseUrl returns payBaseUrl while this is true and payTestUrl otherwise.
	 */
	private boolean useDefaultUrl = true;

	// 网页监听器
	private PageListener pageListener = new ControllerPageListener(this);
	// 控制器Web客户端
	private WebChromeClient chromeClient = new ControllerChromeClient(this);
	// js 事件监听器
	JsCallback jsCallback = new JsMessageListener(this);

	// 进度对话框
	LoadingDialog progressDialog;

	// 消息传递器
	Handler handler;

	protected Context context;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param objTag
	 */
	public WebViewController(Context context, String objTag) {
		progressDialog = new LoadingDialog(context);
		progressDialog
				.setMessage(context.getString(R.string.text_please_wait));
		progressDialog.setCanceledOnTouchOutside(false);
		if (objTag == null || context == null) {
			throw new IllegalArgumentException(
					"param 'context and tag' must be not null");
		}
		tag = objTag;
		this.context = context;
		// context is assigned before createWebViewClient because the clients read it to open
		// assets. The page listener is attached to the client here, before any WebView uses it.
		LegacyWebViewClient client = createWebViewClient();
		webViewClient = client;
		client.setPageListener(pageListener);
	}

	/**
	 * 构建支付结果查询URL
	 * 
	 * @param orderId
	 *            订单ID
	 * @return 带签名的查询URL
	 */
	final String buildReturnUrl(boolean isDomestic, String orderId) {
		// The query is signed the same way as the payment request. For order "42" it yields
		// "internal_partner_id=<id>&order_id=42&pay_way=tenpaywap&client_sign=<lowercase md5>"
		// appended to the payquery base. The result is never null.
		final String spid = "YOUR_PARTNER_ID";
		final String platform = "tenpaywap";
		final String url = getPayBaseUrl() + "payquery?";

		String pendingUrl = String
				.format("internal_partner_id=%s&order_id=%s&pay_way=%s",
						spid, orderId, platform);
		pendingUrl += String.format("&client_sign=%s", signParams(pendingUrl));
		return url + pendingUrl;
	}

	@SuppressLint("JavascriptInterface")
	private void addJsInterface(WebView view) {
		// The page reaches jsCallback as window.windowCallback; attachTo only adds it on API 17 or
		// higher.
		view.addJavascriptInterface(jsCallback, "windowCallback");
	}

	/** 直接支付 **/
	private boolean payDirect(JSONObject model, int from, String clientIp) {
		// 支付方式
		final String platform = "tenpaywap";
		// 平台id
		final String spid = "YOUR_PARTNER_ID";
		final String url = getPayBaseUrl() + "payrequest?";

		double num = 0;
		String recordId = null;

		try {
			// getString and getDouble throw JSONException for missing keys, which becomes message
			// -100; an empty record ID becomes message -101. In both cases nothing is loaded.
			recordId = model.getString("OBNumRecordID");
			// Num is scaled by 100 before formatting, so Num 12.5 gives 1250 for the amount field.
			num = DecimalUtils.multiply2(model.getDouble("Num"), 100);

			if (TextUtils.isEmpty(recordId)) {
				handler.sendEmptyMessage(-101);
				return false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(-100);
			return false;
		}
		// These values are stored for buildReturnUrl. from is the "overseas" value passed by pay,
		// and 0 makes isDomestic true.
		orderRecordId = recordId;
		isDomestic = from == 0;
		boolean hasClientIp = !TextUtils.isEmpty(clientIp);

		String returnUrl = getReturnUrl(from == 0, orderRecordId);
		String pendingUrl = null;

		// client_ip is left out entirely when empty. Keys appear in alphabetical order and values
		// are inserted without URL encoding. signParams hashes exactly this text, so any change in
		// order or content changes client_sign.
		if (hasClientIp) {
			pendingUrl = String
					.format("amount=%s&bank_code=1&bank_type=3&client_ip=%s&currency_type=CNY&internal_partner_id=%s&order_id=%s&pay_way=%s&return_url=%s",
							DecimalUtils.formatMoney(num), clientIp, spid,
							orderRecordId, platform, returnUrl);
		} else {
			pendingUrl = String
					.format("amount=%s&bank_code=1&bank_type=3&currency_type=CNY&internal_partner_id=%s&order_id=%s&pay_way=%s&return_url=%s",
							DecimalUtils.formatMoney(num), spid, orderRecordId,
							platform, returnUrl);
		}
		pendingUrl += String.format("&client_sign=%s", signParams(pendingUrl));
		pendingUrl = url + pendingUrl;

		AnalyticsHelper.onEvent(context, "order_pay", "buildCode");

		loadUrl(pendingUrl);
		return true;
	}

	/**
	 * 计算请求参数的签名
	 * 
	 * @param pendingUrl
	 *            待签名的参数串
	 * @return 小写的签名字符串
	 */
	private String signParams(String pendingUrl) {
		// The key is appended to a local copy only, so it never appears in the URL. Only the
		// lowercased MD5 of "params&internal_key=key" is sent, as client_sign.
		final String key = "YOUR_INTERNAL_KEY";
		pendingUrl += "&internal_key=" + key;
		String sign = StringUtils.md5Of(pendingUrl);
		return sign.toLowerCase();
	}

	/**
	 * 获取支付完成后的返回地址
	 */
	private String getReturnUrl(boolean isDomestic, String orderId) {
		// Both arguments are ignored: every payment returns to AppConfig.PAY_RETURN_URL, the
		// prefix ControllerPageListener watches for.
		return AppConfig.PAY_RETURN_URL;
	}

	/** Notification of payment **/
	private boolean payWithNotify(JSONObject model, int from, String clientIp) {
		// 支付方式
		final String platform = "tenpaywap";
		// 平台id
		final String spid = "YOUR_PARTNER_ID";
		final String url = getPayBaseUrl() + "payrequest?";

		double num = 0;
		String recordId = null;
		String batchNum = null;
		try {
			// Validation matches payDirect, except that orderBatchNum is also required; an empty
			// batch number gives message -101.
			recordId = model.getString("OBNumRecordID");
			batchNum = model.getString("orderBatchNum");
			num = DecimalUtils.multiply2(model.getDouble("Num"), 100);

			if (TextUtils.isEmpty(recordId) || TextUtils.isEmpty(batchNum)) {
				handler.sendEmptyMessage(-101);
				return false;
			}

		} catch (JSONException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(-100);
			return false;
		}
		orderRecordId = recordId;
		isDomestic = from == 0;
		// notify_url is placed between internal_partner_id and order_id, keeping the signed string
		// in the same key order.
		String notifyUrl = AppConfig.SERVER_URL + "/payment/service";
		boolean hasClientIp = !TextUtils.isEmpty(clientIp);

		String returnUrl = getReturnUrl(from == 0, orderRecordId);
		String pendingUrl = null;

		if (hasClientIp) {
			pendingUrl = String
					.format("amount=%s&bank_code=1&bank_type=3&client_ip=%s&currency_type=CNY&internal_partner_id=%s&notify_url=%s&order_id=%s&pay_way=%s&return_url=%s",
							DecimalUtils.formatMoney(num), clientIp, spid,
							notifyUrl, orderRecordId, platform, returnUrl);
		} else {
			pendingUrl = String
					.format("amount=%s&bank_code=1&bank_type=3&currency_type=CNY&internal_partner_id=%s&notify_url=%s&order_id=%s&pay_way=%s&return_url=%s",
							DecimalUtils.formatMoney(num), spid, notifyUrl,
							orderRecordId, platform, returnUrl);
		}
		pendingUrl += String.format("&client_sign=%s", signParams(pendingUrl));
		pendingUrl = url + pendingUrl;

		AnalyticsHelper.onEvent(context, "order_pay", "buildCode");
		loadUrl(pendingUrl);
		return true;
	}

	/**
	 * 判断版本
	 */
	private boolean isSdkSupported() {
		// The JavaScript interface is only registered from API 17.
		return Build.VERSION.SDK_INT >= 17;
	}

	private String getTag() {
		return tag;
	}

	/**
	 * 创建WebView客户端实例的工厂方法
	 * 
	 * @return 针对当前平台的WebView客户端实例
	 */
	private LegacyWebViewClient createWebViewClient() {
		// shouldInterceptRequest(WebView, String) exists from API 11, so older versions get the
		// client without it.
		return Build.VERSION.SDK_INT < 11 ? new LegacyWebViewClient(context)
				: new ModernWebViewClient(context);
	}

	private void postShowProgress() {
		if (handler != null) {
			// Nothing is shown when attachTo has not set a handler.
			handler.post(new ShowProgressTask(this));
		}
	}

	// 判断地址
	private String getPayBaseUrl() {
		if (useDefaultUrl) {
			return payBaseUrl;
		} else {
			return payTestUrl;
		}
	}

	public WebView getWebView(Context context) {
		// The pool is keyed by tag; loadUrl and reload pass null for the context.
		return WebViewPool.obtainWebView(context, getTag());
	}

	/**
	 * 附着到指定的视图组件下
	 * 
	 * @param context
	 *            应用上下文
	 * @param parent
	 *            父视图组
	 * @param startupUrl
	 *            启动时嵌入的indexURL（可选）
	 * @param handler
	 *            消息处理器（可选）
	 */
	public void attachTo(Context context, ViewGroup parent, String startupUrl,
			Handler handler) {

		WebView wv = getWebView(context);
		// currentUrl is null on the first attach and after destroyWebView, so the clients are set
		// only then; later attaches reuse the configured view.
		if (currentUrl == null) {
			wv.setWebViewClient(webViewClient);
			wv.setWebChromeClient(chromeClient);
			wv.setVerticalScrollBarEnabled(false);
		}

		// A View can have only one parent, so the WebView is detached from its old one first; with
		// a null parent it is only detached.
		if (wv.getParent() != parent) {
			// 用此WebView可将原来的从父控件中拆下
			WebViewPool.detachFromParent(wv);

			if (parent != null) {
				parent.addView(wv, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT));
			}
		}

		// Replaces any earlier handler; loadUrl, postShowProgress and the listeners all use the
		// latest one.
		this.handler = handler;

		if (isSdkSupported()) {
			addJsInterface(wv);
		}
		// The startup URL is loaded only when it differs from the last one. Attaching twice with
		// the same URL loads it once, unless destroyWebView ran in between. loadUrl itself does
		// not update currentUrl.
		if (startupUrl != null && !startupUrl.equals(currentUrl)) {
			currentUrl = startupUrl;
			loadUrl(startupUrl);
		}
	}

	/**
	 * 加载Url
	 * 
	 * @param url
	 *            请求Url
	 */
	public void loadUrl(String url) {
		if (!TextUtils.isEmpty(url)) {
			String tmpUrl = url.trim();
			WebView wv = getWebView(null);
			if (wv != null) {

				// Without a handler the URL loads at once on the calling thread. With one,
				// LoadUrlTask goes to the front of the queue, ahead of tasks already posted. In
				// pay, ShowProgressTask is posted first, yet if neither has run, the payment URL
				// loads before the dialog shows.
				if (handler == null) {
					ApiRequestBuilder.loadUrl(wv, tmpUrl);
				} else {
					handler.postAtFrontOfQueue(new LoadUrlTask(this, wv,
							tmpUrl));
				}
			}
		}
	}

	/**
	 * 返回上一页（如果有）
	 */
	public boolean goBackIfPossible() {
		return WebViewPool.goBack(getTag());
	}

	public boolean pay(JSONObject model) {
		boolean bResult = false;
		// The progress task is posted before any validation, so it is already queued when pay
		// returns false.
		postShowProgress();
		String clientIp = null;
		int from = 0, channel = 0;
		double num = 0;
		String batchNum = null;
		// from defaults to 0, while overseas and orderBatchNum are required. A missing one, or any
		// exception from PayRequests, ends pay with false and no handler message.
		from = model.optInt("from", 0);
		try {
			channel = model.getInt("overseas");
			batchNum = model.getString("orderBatchNum");

			String OBNumRecordID = null;
			// When from is 2, the record is looked up from the batch alone through
			// fetchReturnData; any other value also needs Num and uses fetchData. The ID is put
			// into model only when non-empty. Otherwise the payment methods read any OBNumRecordID
			// the model already holds, and send message -100 if it is absent.
			if (from == 2) {
				OBNumRecordID = PayRequests.fetchReturnData(context, batchNum);
			} else {
				num = model.getDouble("Num");
				OBNumRecordID = PayRequests.fetchData(context, batchNum, num);
			}
			if (!TextUtils.isEmpty(OBNumRecordID)) {
				model.put("OBNumRecordID", OBNumRecordID);
			}

		} catch (Exception e) {
			return bResult;
		}

		clientIp = ClientInfo.getIpAddress();
		if (TextUtils.isEmpty(clientIp)) {
			clientIp = ClientInfo.getDefaultIpAddress();
		}

		// When from is 2, payWithNotify is used. The "overseas" value, not from, becomes their
		// from argument and so decides isDomestic.
		bResult = from == 2 ? payWithNotify(model, channel, clientIp)
				: payDirect(model, channel, clientIp);

		return bResult;
	}

	/**
	 * 功能：重新加载
	 */
	public void reload() {
		WebView wv = getWebView(null);
		if (wv != null) {
			wv.reload();
		}
	}

	/**
	 * 销毁WebView
	 */
	public void destroyWebView() {
		// Clearing currentUrl makes the next attachTo set the clients again and reload its startup
		// URL.
		currentUrl = null;
		WebViewPool.releaseWebView(getTag());
	}
}
