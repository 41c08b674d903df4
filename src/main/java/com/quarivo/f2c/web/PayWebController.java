/*
 * Builds signed payment request URLs from an order's JSON and loads them in the pooled WebView
 * kept under this controller's tag. Outcomes go to a caller-supplied Handler as integer message
 * codes. attachTo must run first: it fetches the WebView from WebViewPool, installs
 * PayChromeClient and the client wired to PageListenerImpl, registers JsBridgeImpl, and stores the
 * Handler that pay, loadUrl and those helpers all read. pay then fetches a record ID, picks the
 * UnionPay or Tenpay builder, signs the parameters and loads the URL. Navigation to returnUrl and
 * the page's result element later report back through the same Handler.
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
import com.quarivo.f2c.mould.PayRequests;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;
import com.quarivo.f2c.ui.utils.ClientInfo;
import com.quarivo.f2c.ui.utils.DecimalUtils;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class PayWebController {

    /**
     * 当前tag
     */
    private String tag = null;
    /**
     * 当前已加载过的url
     */
    private String currentUrl = null;

    /**
     * 设备版本号判断，选择合适的webView帮助类
     */
    private WebViewClient webViewClient = null;

    /**
     * android与js交互接口名称
     */
    private String jsInterfaceName = "JSWebView";

    /**
     * 支付url
     */
    private String payUrl = AppConfig.PAY_SERVER + "/wealthcenter/payrequest?";
    /**
     * getPayBaseUrl chooses this whenever AppConfig.envType is not 3, and payUrl otherwise.
     */
    private String payTestUrl = AppConfig.PAY_TEST_SERVER + "/wealthcenter/payrequest?";
    // 回收地址
    final String returnUrl = "http://www.shop.example" + "/return";

    //判断是跨境还是国内支付
    private boolean isDomestic = false;// 默认为跨境
    /**
     * 其他事件监听
     */
    private PageListener pageListener = new PageListenerImpl(this);
    /**
     * webView 加载 进度
     */
    private WebChromeClient chromeClient = new PayChromeClient(this);
    /**
     * 回调，支付结果返回后，执行的方法
     */
    JsBridge jsCallback = new JsBridgeImpl(this);

    /**
     * 当前支付订单号
     */
    private String orderId;

    /**
     * Used for toasts, analytics events and the PayRequests lookups in pay.
     */
    protected Context context;

    /**
     * Shared with PayChromeClient, which shows and dismisses it from load progress. Touches
     * outside the dialog do not cancel it.
     */
    public LoadingDialog progressDialog;

    /**
     * Set by attachTo and null until then. JsBridgeImpl, PageListenerImpl and the pay builders
     * post their result codes here.
     */
    Handler handler;

    /**
     * The last WebView handed out by attachTo. triggerResultClick does nothing while it is null.
     */
    private WebView webView;

    /**
     * Rejects a null context or tag. The tag is the WebViewPool key, so controllers with equal
     * tags share one WebView.
     */
    public PayWebController(Context context, String tag) {
        if (tag == null || context == null) {
            throw new IllegalArgumentException("param 'context and tag' must be not null");
        }
        this.tag = tag;
        this.context = context;
        this.progressDialog = new LoadingDialog(context);
        this.progressDialog.setCanceledOnTouchOutside(false);
        // createWebViewClient returns a LegacyWebViewClient or its ModernWebViewClient subtype, so
        // the cast below always holds. The client is given pageListener so that URL loads reach
        // PageListenerImpl.
        webViewClient = createWebViewClient();
        ((LegacyWebViewClient) webViewClient).setPageListener(pageListener);
    }

    /**
     * 获取支付回收地址
     *
     * @param isDomestic 是否是国内
     * @return 回收地址
     */
    private String buildReturnUrl(boolean isDomestic, String orderId) {
        // Always returns returnUrl, whatever the arguments, so every payment comes back to the one
        // address that PageListenerImpl intercepts.
        return returnUrl;
    }

    /**
     * 添加js交互
     *
     * @param webView WebView
     */
    @SuppressLint("JavascriptInterface")
    private void addJsInterface(WebView webView) {
        // Registration happens only on API 17 and above, under the name windowCallback that
        // TimerCallbackTask's script calls.
        if (Build.VERSION.SDK_INT >= 17) {
            webView.addJavascriptInterface(jsCallback, "windowCallback");
        }
    }

    /**
     * 银联支付，构造支付地址
     *
     * @param data 订单信息
     * @return true 构造支付地址成功；false构造支付地址错误
     */
    private boolean payWithUnionPay(JSONObject data, int isOverseas, String ip) {
        // The base URL already ends in payrequest?, so the parameter string is appended directly.
        String payUrl = getPayBaseUrl();

        String OBNumRecordID;
        //传给银联多少钱，单位为分
        double iUnionAmount;
        // A missing or non-numeric key throws and sends -100, and an empty record ID sends -101.
        // Both paths need the handler set by attachTo.
        try {
            OBNumRecordID = data.getString("OBNumRecordID");
            iUnionAmount = DecimalUtils.multiply2(data.getDouble("Num"), 100);
            if (TextUtils.isEmpty(OBNumRecordID)) {
                handler.sendEmptyMessage(-101);
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(-100);
            return false;
        }

        // Records the order and the domestic flag (overseas 0 means domestic) before the URL is
        // built.
        orderId = OBNumRecordID;
        isDomestic = isOverseas == 0 ? true : false;
        boolean hasIp = !TextUtils.isEmpty(ip);
        String reurnUrl = buildReturnUrl(isOverseas == 0 ? true : false, OBNumRecordID);

        //parameter 从上往下排列
        String pars_paynotify_arr;
        // Keys appear in ASCII order of their names. With an IP the template has five %s and takes
        // five arguments; without one, client_ip is fixed in the text and only four are passed.
        // Each template and its argument list must therefore change together.
        if (hasIp) {
            pars_paynotify_arr = "address=aaa&amount=%s&bank_type=Credit Card&city=aaa&client_ip=%s&country=CN&currency_type=CNY&" +
                    "email=finance@shop.example&firstName=aaa&internal_partner_id=YOUR_PARTNER_ID&lastName=aaa&notify_url=".concat("http://www.shop.example") +
                    "&order_id=%s&payMethod=Unionpay&pay_way=qianbaowap&phone=111&return_url=%s&uid=%s&zip=111";
            pars_paynotify_arr = String.format(pars_paynotify_arr, DecimalUtils.formatMoney(iUnionAmount), ip, OBNumRecordID, reurnUrl, PreferenceStore.getUserId());
        } else {
            pars_paynotify_arr = "address=aaa&amount=%s&bank_type=Credit Card&city=aaa&client_ip=127.0.0.1&country=CN&currency_type=CNY&" +
                    "email=finance@shop.example&firstName=aaa&internal_partner_id=YOUR_PARTNER_ID&lastName=aaa&notify_url=".concat("http://www.shop.example") +
                    "&order_id=%s&payMethod=Unionpay&pay_way=qianbaowap&phone=111&return_url=%s&uid=%s&zip=111";
            pars_paynotify_arr = String.format(pars_paynotify_arr, DecimalUtils.formatMoney(iUnionAmount), OBNumRecordID, reurnUrl, PreferenceStore.getUserId());
        }
        //生成支付串的记录
        pars_paynotify_arr = String.format(pars_paynotify_arr + "&client_sign=%s", signParams(pars_paynotify_arr));
        // client_sign is the signature of the parameter text before client_sign itself was added.
        // Any change to a key, a value or their order changes the signature.
        payUrl += pars_paynotify_arr;
        // Logs the analytics event before the load is queued through loadUrl, which posts to the
        // handler.
        AnalyticsHelper.onEvent(context, "order_pay", "buildCode");
        this.loadUrl(payUrl);
        return true;
    }

    /**
     * 生成参数签名
     *
     * @param data 要签名的参数串
     * @return String
     */
    private String signParams(String data) {
        // Appends internal_key and the key to the parameter text, hashes that with
        // StringUtils.md5Of and lowercases the result. Only the hash reaches the loaded URL.
        String internal_key = "";
        internal_key = "YOUR_INTERNAL_KEY";
        data += "&internal_key=" + internal_key;
        data = StringUtils.md5Of(data);
        data = data.toLowerCase();
        return data;
    }

    /**
     * 财付通支付，根据订单号，加载支付地址
     *
     * @param data 当前订单的信息
     * @return 返回当前支付是否成功
     */
    private boolean payWithTenpay(JSONObject data, int isOverseas, String ip) {

        String payUrl = getPayBaseUrl() + "payrequest?";

        String OBNumRecordID;
        String orderBatchNum;
        //支付金额，单位为分
        double iUnionAmount;
        // Tenpay also needs orderBatchNum. Either value empty sends -101; a missing key sends
        // -100.
        try {
            OBNumRecordID = data.getString("OBNumRecordID");
            orderBatchNum = data.getString("orderBatchNum");
            iUnionAmount = DecimalUtils.multiply2(data.getDouble("Num"), 100);
            if (TextUtils.isEmpty(OBNumRecordID) || TextUtils.isEmpty(orderBatchNum)) {
                handler.sendEmptyMessage(-101);
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(-100);
            return false;
        }
        orderId = OBNumRecordID;
        isDomestic = (isOverseas == 0 ? true : false);

        // notify_url here comes from AppConfig.BASE_URL and is filled through %s, unlike in the
        // UnionPay template.
        String notifyUrl = AppConfig.BASE_URL + "/payment/service";
        boolean hasIp = !TextUtils.isEmpty(ip);
        String reurnUrl = buildReturnUrl(isOverseas == 0, OBNumRecordID);

        //parameter 从上往下排列
        String pars_paynotify_arr;
        // Follows the same ASCII key order and the same five-or-four argument rule as the UnionPay
        // templates.
        if (hasIp) {
            pars_paynotify_arr = "amount=%s&bank_code=1&bank_type=3&client_ip=%s&currency_type=CNY&" +
                    "internal_partner_id=YOUR_PARTNER_ID&notify_url=%s&" +
                    "order_id=%s&pay_way=tenpaywap&return_url=%s";
            pars_paynotify_arr = String.format(pars_paynotify_arr, DecimalUtils.formatMoney(iUnionAmount), ip, notifyUrl, OBNumRecordID, reurnUrl);
        } else {
            pars_paynotify_arr = "amount=%s&bank_code=1&bank_type=3&currency_type=CNY&" +
                    "internal_partner_id=YOUR_PARTNER_ID&notify_url=%s&" +
                    "order_id=%s&pay_way=tenpaywap&return_url=%s";
            pars_paynotify_arr = String.format(pars_paynotify_arr, DecimalUtils.formatMoney(iUnionAmount), notifyUrl, OBNumRecordID, reurnUrl);
        }
        //生成支付串的记录
        pars_paynotify_arr = String.format(pars_paynotify_arr + "&client_sign=%s", signParams(pars_paynotify_arr));
        payUrl += pars_paynotify_arr;
        AnalyticsHelper.onEvent(context, "order_pay", "buildCode");
        this.loadUrl(payUrl);
        return true;
    }

    /**
     * Returns false only on API levels 9 and 10, where attachTo skips JavaScript registration.
     */
    private boolean isSdkSupported() {
        return Build.VERSION.SDK_INT != 9 && Build.VERSION.SDK_INT != 10;
    }


    private String getTag() {
        return this.tag;
    }

    /**
     * 根据当前安卓版本选择WebViewClient
     *
     * @return 返回对应兼容版本
     */
    private LegacyWebViewClient createWebViewClient() {
        // Below API 11 this returns the base client, otherwise ModernWebViewClient. Both are built
        // with the controller's context.
        if (Build.VERSION.SDK_INT < 11) {
            return new LegacyWebViewClient(this.context);
        } else {
            return new ModernWebViewClient(this.context);
        }

    }

    /**
     * Does nothing until attachTo supplies a Handler. Otherwise ShowProgressTask runs on that
     * Handler's thread.
     */
    private void showProgress() {
        if (handler == null) {
            return;
        }
        handler.post(new ShowProgressTask(this));
    }

    private String getPayBaseUrl() {
        return AppConfig.envType == 3 ? payUrl : payTestUrl;
    }

    /**
     * With a null context this only returns an existing pooled WebView, or null. With a context it
     * creates and configures one when missing.
     */
    public WebView getWebView(Context context) {
        return WebViewPool.obtainWebView(context, this.getTag());
    }

    /**
     * 释放WebView
     */
    public void destroyWebView() {
        // Clearing currentUrl makes the next attachTo install the clients again on the fresh
        // WebView and load its URL, even if the URL is unchanged.
        this.currentUrl = null;
        WebViewPool.releaseWebView(this.getTag());
    }

    public void attachTo(Context context, ViewGroup parent, String url, Handler handler) {
        WebView childView = this.getWebView(context);
        webView = childView;
        // currentUrl is null on first attach and after destroyWebView, so the clients are set once
        // per WebView life. An attach with a null URL leaves it null, so the clients are set again
        // next time.
        if (currentUrl == null) {
            childView.setWebViewClient(this.webViewClient);
            childView.setWebChromeClient(this.chromeClient);
            childView.setVerticalScrollBarEnabled(false);
        }
        // Moves the WebView only when its parent differs. A null parent just detaches it.
        if (childView.getParent() != parent) {
            WebViewPool.detachFromParent(childView);
            if (parent != null) {
                parent.addView(childView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
            }
        }
        // Each attach replaces the Handler that every callback and pay builder posts to.
        this.handler = handler;
        if (isSdkSupported()) {
            this.addJsInterface(childView);
        }
        // A null URL or the one already loaded skips loading, so re-attaching keeps the current
        // page.
        if (url == null || url.equals(this.currentUrl)) {
            return;
        } else {
            this.currentUrl = url;
            this.loadUrl(url);
        }
    }

    /**
     * Null or empty URLs are ignored, and others are trimmed. Nothing loads unless the pooled
     * WebView already exists. Without a Handler the load runs at once through
     * ApiRequestBuilder.loadUrl. With one, LoadUrlTask goes to the front of the Handler's queue
     * and runs before messages already waiting.
     */
    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String data = url.trim();
        WebView childView = this.getWebView(null);
        if (childView == null) {
            return;
        }
        if (null == handler) {
            ApiRequestBuilder.loadUrl(childView, data);
        } else {
            handler.postAtFrontOfQueue(new LoadUrlTask(this, childView, data));
        }
    }

    /**
     * @param obj 订单信息
     * @return true 支付地址成功
     */
    public boolean pay(JSONObject obj) {
        // from 2 selects Tenpay, and any other value selects UnionPay. Any exception while reading
        // overseas, orderBatchNum or Num, or during the PayRequests lookup, returns false without
        // posting a code.
        boolean result = false;
        showProgress();
        int from = obj.optInt("from", 0);// 2 走财付通支付，其它走银联支付
        int isOverseas = 0;// 0->国内支付，1->国际支付
        try {
            isOverseas = obj.getInt("overseas");
            String OBNumRecordID;
            String orderBatchNum = obj.getString("orderBatchNum");
            if (from == 2) {
                OBNumRecordID = PayRequests.fetchReturnData(this.context, orderBatchNum);
            } else {
                double num = obj.getDouble("Num");
                OBNumRecordID = PayRequests.fetchData(this.context, orderBatchNum, num);
            }
            // An empty lookup result leaves obj unchanged. The builder then fails with -100 or
            // -101 unless obj already held OBNumRecordID.
            if (!TextUtils.isEmpty(OBNumRecordID)) {
                obj.put("OBNumRecordID", OBNumRecordID);
            }
        } catch (Exception e) {
            return result;
        }
        // The client IP comes from ClientInfo.getPrimaryId, falling back to getFallbackId. If both
        // are empty, the builders use the template without a supplied IP.
        String ip = ClientInfo.getPrimaryId();
        if (TextUtils.isEmpty(ip)) {
            ip = ClientInfo.getFallbackId();
        }
        if (from != 2) {
            result = payWithUnionPay(obj, isOverseas, ip);
        } else {
            result = payWithTenpay(obj, isOverseas, ip);
        }
        return result;
    }

    /**
     * 手动触发页面中result元素的点击
     */
    public void triggerResultClick() {
        // Needs a prior attachTo. The script clicks the element with id result only if the page
        // has one.
        if (webView != null) {
            webView.loadUrl("javascript:var v = document.getElementById('result'); if(v != null) {v.click();}");
        }
    }
}
