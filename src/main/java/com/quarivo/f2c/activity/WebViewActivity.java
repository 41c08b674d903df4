/*
 * Hosts a web page in a controller-managed web view. The page is either the intent's URL with the
 * signed-in user's ids, name and device series appended as query parameters, or, when no URL is
 * given, a goPay.html flow started from an ORDER JSON extra. Each instance takes a token from a
 * static counter shared under tokenLock, hands it to its WebViewController, and releases it on
 * destroy. Finishing clears all web cookies. A result for request 2 pushes the refreshed user into
 * a page JavaScript function, and results 10 and 11 reload the page.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.PayRequests;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.ScreenInfo;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;
import com.quarivo.f2c.web.WebViewController;
import com.quarivo.f2c.widget.ToastUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class WebViewActivity extends Activity {
   /**
    * Tokens held by live instances; the counter restarts at 0 only once this list is empty.
    */
   private static ArrayList tokenList = new ArrayList(10);
   private static int tokenCounter = 0;
   private static Object tokenLock = new Object();
   public boolean showPay;
   int userId;
   int cmsUserId;
   String userName;
   private boolean showTitle;
   SharedPreferences prefs;
   /**
    * Name of the page JavaScript function called with user data when request 2 returns.
    */
   String jsFunction;
   String url;
   /**
    * The intent URL, with only cmsid and name appended for a signed-in user (no uid or device
    * series); it is unchanged for a guest.
    */
   String originalUrl;
   private String tokenKey = null;
   WebViewController webController = null;
   private WebMessageHandler messageHandler = new WebMessageHandler(this);
   String mobileSeries;

   @Override
   public void finish() {
      // createInstance must come before getInstance, which throws without it; the cookies are
      // cleared before closing so the next page starts without this session.
      CookieSyncManager.createInstance(this);
      CookieManager cookieManager = CookieManager.getInstance();
      cookieManager.removeAllCookie();
      CookieSyncManager.getInstance().sync();
      super.finish();
   }

   public WebViewActivity() {
      this.mobileSeries = ScreenInfo.mobileSeries;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.container);
      ViewGroup container = (ViewGroup)this.findViewById(R.id.main_container);
      // The token must exist before the controller is built, because the controller receives it.
      this.tokenKey = this.generateToken();
      this.webController = new WebViewController(this, this.tokenKey);
      this.prefs = PreferenceStore.getUserPrefs();
      // -1 marks a user who isn't signed in; only ids above 0 add user parameters.
      this.userId = this.prefs.getInt("USER_ID", -1);
      this.cmsUserId = this.prefs.getInt("CMS_USER_ID", -1);
      this.userName = PreferenceStore.getUserName();
      Intent intent = this.getIntent();
      this.url = this.originalUrl = intent.getStringExtra("URL");
      this.showTitle = intent.getBooleanExtra("showTitle", false);
      this.showPay = intent.getBooleanExtra("showpay", false);
      if(this.showTitle || this.showPay) {
         this.setupTitleBar();
      }

      if(!TextUtils.isEmpty(this.url)) {
         String separator;
         // Example: "a.html" becomes "a.html?mobileSeries=S" for a guest, while "a.html?x=1" with
         // uid 7 becomes "a.html?x=1&uid=7&cmsid=...&name=...&mobileSeries=S".
         if(this.url.contains("?")) {
            separator = "&";
         } else {
            separator = "?";
         }

         this.url = this.url + (this.userId > 0
               ? String.format("%suid=%s&cmsid=%s&name=%s&mobileSeries=%s", separator, this.userId,
                     this.cmsUserId, this.userName, this.mobileSeries)
               : String.format("%smobileSeries=%s", separator, this.mobileSeries));
         // The page loads with the extended URL; originalUrl is changed only afterwards.
         this.webController.attachTo(this, container, this.url, this.messageHandler);
         String originalSeparator;
         if(this.originalUrl.contains("?")) {
            originalSeparator = "&";
         } else {
            originalSeparator = "?";
         }

         this.originalUrl = this.originalUrl + (this.userId > 0
               ? String.format("%scmsid=%s&name=%s", originalSeparator, this.cmsUserId, this.userName)
               : "");
      } else {
         // Without a URL, the web view is attached with no page only when an ORDER extra exists,
         // and a WebJsonThread starts only when the order's action is "order".
         String orderJson = intent.getStringExtra("ORDER");
         this.url = "goPay.html";
         if(orderJson != null) {
            try {
               this.webController.attachTo(this, container, (String)null, this.messageHandler);
               JSONObject order = new JSONObject(orderJson);
               if(order.optString("action").equals("order")) {
                  new WebJsonThread(this, order).start();
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      }
   }

   @Override
   public void onDestroy() {
      // Drops any pending what-110 messages so none reach the handler once the screen is gone.
      this.messageHandler.removeMessages(110);
      synchronized(tokenLock) {
         tokenList.remove(this.tokenKey);
         // Resetting only when no instance holds a token keeps live tokens unique.
         if(tokenList.size() <= 0) {
            tokenCounter = 0;
         }
      }

      if(this.webController != null) {
         this.webController.destroyWebView();
      }

      super.onDestroy();
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // In pay mode, a first back press shows the payment-failure toast and finishes; the event
      // still goes to the default handler afterwards.
      if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && this.showPay) {
         ToastUtils.show(this, R.string.paydfailure);
         this.finish();
      }

      return super.onKeyDown(keyCode, event);
   }

   @Override
   protected void onPause() {
      super.onPause();
      AnalyticsHelper.pageEnd(this, "WebViewActivity");
      AnalyticsHelper.shutdown(this);
   }

   @Override
   protected void onResume() {
      super.onResume();
      AnalyticsHelper.pageStart(this, "WebViewActivity");
      AnalyticsHelper.initialize(this);
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      switch(requestCode) {
      case 2:
         // The user is reread from preferences; only a signed-in result calls the page function,
         // e.g. javascript:fn('7','12','name','series').
         this.userId = PreferenceStore.getUserId();
         this.cmsUserId = PreferenceStore.getCmsUserId();
         this.userName = PreferenceStore.getUserName();
         if(this.userId > 0) {
            this.webController.loadUrl(String.format("javascript:%s('%s','%s','%s','%s')", this.jsFunction,
                  "" + this.userId, "" + this.cmsUserId, this.userName, "" + this.mobileSeries));
            String.format("javascript:%s('{\"uid\":%s,\"cmsid\":%s,\"name\":%s}')", this.jsFunction,
                  this.userId, this.cmsUserId, this.userName);
         }
         break;
      case 10:
      case 11:
         // Results 10 and 11 both reload the current page.
         this.webController.reload();
         break;
      default:
         break;
      }
   }

   private String generateToken() {
      synchronized(tokenLock) {
         // Tokens run "5#0", "5#1", and so on; the "5#" prefix differs from the "1#" used by
         // WebViewQianbaoActivity.
         String token = "5#" + tokenCounter;
         ++tokenCounter;
         tokenList.add(token);
         return token;
      }
   }

   private void setupTitleBar() {
      TitleBar titleBar = (TitleBar)this.findViewById(R.id.main_title);
      // The title is the activity title when showTitle is set and the pay title otherwise; action
      // 1 is the share button, shown only with the showShare extra.
      titleBar.setTitle(this.showTitle ? R.string.myavtivity_title_temple : R.string.tenpay).setLeftTextVisible(false)
            .addAction(new TitleBarAction(1, 0, R.drawable.shareicon)).setOnActionListener(new WebShareCallback(this));
      titleBar.setActionVisible(this.getIntent().getBooleanExtra("showShare", false), 1);
      titleBar.setVisibility(View.VISIBLE);
   }

   final void loadDetail(String id) {
      // The detail for id is fetched asynchronously, and WebPayListener gets the result together
      // with a reference to this screen.
      PayRequests.fetchDetailAsync(this, id, new WebPayListener(this));
   }
}
