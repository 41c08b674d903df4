/*
 * Runs the goPay.html payment flow in a PayWebController-managed web view, started from an ORDER
 * JSON extra whose action "order" launches a QianbaoJsonThread. It takes a "1#"-prefixed token
 * from a static counter under tokenLock and releases it on destroy. A hidden tip text view is
 * added straight to the window below the title and holds a countdown message, and startCountdown
 * posts a shared countdown runnable on a lazily made Handler. While the static payInProgress flag
 * is set, key presses trigger the page's result action instead of leaving.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.web.PayWebController;
import com.quarivo.f2c.widget.ToastUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class WebViewQianbaoActivity extends Activity {
   private static ArrayList tokenList = new ArrayList(10);
   private static int tokenCounter = 0;
   static Object tokenLock = new Object();
   /**
    * Read by onKeyDown; nothing in this class assigns it.
    */
   public static boolean payInProgress = false;
   private String pageUrl;
   TextView tipText;
   Handler handler;
   private Runnable countdownRunnable;
   TitleBar titleBar;
   private String tokenKey = null;
   PayWebController payWebController = null;
   private boolean resultShown = false;
   private QianbaoHandler qianbaoHandler = new QianbaoHandler(this);
   private WindowManager windowManager = null;
   private WindowManager.LayoutParams layoutParams = null;
   /**
    * The count placed in the tip text when the tip is built.
    */
   public long countdownSeconds = 3L;

   private void setupTitleBar() {
      this.titleBar = (TitleBar)this.findViewById(R.id.main_title);
      this.titleBar.setTitle(R.string.payment).setLeftTextVisible(false).setOnActionListener(new QianbaoCallback(this));
      this.titleBar.setVisibility(View.VISIBLE);
   }

   private void showTipView() {
      this.getApplication();
      // The tip goes into the window rather than the layout, so onDestroy has to remove it.
      this.windowManager = (WindowManager)this.getSystemService("window");
      this.tipText = new TextView(this);
      this.layoutParams = new WindowManager.LayoutParams();
      this.layoutParams.gravity = 49;
      this.layoutParams.x = 0;
      // The tip spans the full display width and sits 51 dp, converted to pixels, from the top.
      this.layoutParams.y = DensityUtils.dipToPx(this, 51.0F);
      this.layoutParams.width = this.windowManager.getDefaultDisplay().getWidth();
      this.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
      this.layoutParams.format = 1;
      this.tipText.setBackgroundColor(this.getResources().getColor(R.color.white_background));
      String format = this.getResources().getString(R.string.timeover_jump);
      this.tipText.setGravity(Gravity.CENTER);
      this.tipText.setText(String.format(format, this.countdownSeconds));
      this.windowManager.addView(this.tipText, this.layoutParams);
      // The tip is added hidden, so nothing shows until its visibility changes.
      this.tipText.setVisibility(View.GONE);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.container);
      ViewGroup container = (ViewGroup)this.findViewById(R.id.main_container);
      this.tokenKey = this.generateToken();
      this.payWebController = new PayWebController(this, this.tokenKey);
      this.payWebController.attachTo(this, container, (String)null, this.qianbaoHandler);
      this.setupTitleBar();
      this.showTipView();
      String orderJson = this.getIntent().getStringExtra("ORDER");
      this.pageUrl = "goPay.html";
      // With no ORDER extra the web view stays empty.
      if(orderJson != null) {
         try {
            this.payWebController.attachTo(this, container, (String)null, this.qianbaoHandler);
            JSONObject order = new JSONObject(orderJson);
            if(order.optString("action").equals("order")) {
               new QianbaoJsonThread(this, order).start();
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      this.qianbaoHandler.removeMessages(110);
      // A view added through the window manager isn't removed with the activity, so it is detached
      // here.
      if(this.windowManager != null && this.tipText != null) {
         this.windowManager.removeView(this.tipText);
      }
      synchronized(tokenLock) {
         tokenList.remove(this.tokenKey);
         if(tokenList.size() <= 0) {
            tokenCounter = 0;
         }
      }

      if(this.payWebController != null) {
         this.payWebController.destroyWebView();
      }
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      boolean handled;
      // While payment is in progress, any key press triggers the page's result click and is
      // reported unhandled without calling the default handler.
      if(payInProgress) {
         this.payWebController.triggerResultClick();
         ToastUtils.show(this, R.string.press_key_back1);
         handled = false;
      } else {
         // Otherwise any key shows the payment-failure toast before the default handling runs.
         ToastUtils.show(this, R.string.paydfailure);
         handled = super.onKeyDown(keyCode, event);
      }

      return handled;
   }

   @Override
   protected void onPause() {
      super.onPause();
      AnalyticsHelper.pageStart(this, "WebViewQianbaoActivity");
      AnalyticsHelper.initialize(this);
   }

   @Override
   protected void onResume() {
      super.onResume();
      AnalyticsHelper.pageStart(this, "WebViewQianbaoActivity");
      AnalyticsHelper.initialize(this);
   }

   private String generateToken() {
      synchronized(tokenLock) {
         // Tokens run "1#0", "1#1", and so on, unique among live instances.
         String token = "1#" + tokenCounter;
         ++tokenCounter;
         tokenList.add(token);
         return token;
      }
   }

   private static String padTwoDigits(long value) {
      // Example: 5 gives "05" and 12 gives "12".
      return (value > 9L ? "" : "0") + value;
   }

   public String formatCountdown(long totalSeconds) {
      String result;
      // Zero or negative input gives an empty string.
      if(totalSeconds <= 0L) {
         result = "";
      } else {
         // Example: 90061 gives days 1 and hours 1, and the seconds expression 90061 - 86400 -
         // 3600 - 60 = 1 becomes "01".
         long days = Math.abs(totalSeconds / 86400L);
         long hours = Math.abs((totalSeconds - 86400L * days) / 3600L);
         // only the remaining seconds end up in the text
         String seconds = padTwoDigits(Math.abs(totalSeconds - days * 86400L - hours * 3600L
               - 60L * Math.abs((totalSeconds - 86400L * days - 3600L * hours) / 60L)));
         // The padded seconds fill the same timeover_jump format used by the tip view.
         result = String.format(this.getResources().getString(R.string.timeover_jump), seconds);
      }

      return result;
   }

   final void startCountdown() {
      // The handler and runnable are made once and reused, so each call posts the same runnable
      // again; new Handler() binds to the calling thread's looper, so the first call needs a
      // thread that has one.
      synchronized(tokenLock) {
         if(this.handler == null) {
            this.handler = new Handler();
         }

         if(this.countdownRunnable == null) {
            this.countdownRunnable = new QianbaoCountdownRunnable(this);
         }

         this.handler.post(this.countdownRunnable);
      }
   }
}
