/*
 * Runs the mobile verification screen on the main thread: callbacks post messages here, and each
 * what code updates the send-code button, the two dialogs or the stored send counters. The flag
 * callback's 300 starts the SMS request. The SMS callback posts 0, and its arg1 -1 chains to 6,
 * which starts a countdown on 2 that ends by posting 5. Code 1 carries the verification check
 * result and starts login. In code 8, arg1 1 saves the account and opens HomeActivity. The handler
 * reads and writes many package fields of the activity directly.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.quarivo.f2c.R;
import com.quarivo.f2c.login.LoginManager;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.widget.ToastUtils;

class RegisterMobileVerificationHandler extends Handler {
  final RegisterMobileVerificationActivityCas activity;
  
  RegisterMobileVerificationHandler(
      RegisterMobileVerificationActivityCas activity) {
    // The no-argument Handler constructor binds to the looper of the constructing thread, so this
    // must be created on the UI thread that owns these views.
    super();
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
    case 300:
      activity.mobileInput.clearFocus();
      // The waiting dialog is created on first use and reused afterwards, so its message text is
      // set only once.
      if (activity.waitingDialog == null) {
        activity.waitingDialog = new LoadingDialog(
            activity.appContext);
        activity.waitingDialog.setMessage(activity.getResources()
            .getString(
                R.string.activity_registermobileverification_obtain_sms_code));
        activity.waitingDialog.show();
      } else {
        activity.waitingDialog.show();
      }
      // The request is started only after the dialog is showing, because the SMS callback forwards
      // results only while waitingDialog.isShowing() is true.
      activity.requestCode();

      activity.inputMethodManager.hideSoftInputFromWindow(
          activity.sendCodeButton.getWindowToken(), 0);
      break;
    // Reached when the flag callback sees a flag other than "1". The button is disabled, not just
    // made unclickable, so later setClickable(true) calls alone do not make it respond again.
    case 400:
      // 手机号已经注册
      activity.sendCodeButton.setEnabled(false);
      activity.sendCodeButton.setTextColor(activity.getResources()
          .getColor(R.color.ret_pwd2));
      activity.sendCodeButton
          .setBackgroundResource(R.drawable.user_register_code_default);
      ToastUtils
          .show(activity.getApplicationContext(),
              R.string.activity_registermobileverification_setphone_alreadyregister);
      break;
    // progressDialog is null-checked here because it is only created in case 1. The button is then
    // restored to its clickable style and label.
    case 500:
      // 网络出错
      if (activity.progressDialog != null
          && activity.progressDialog.isShowing())
        activity.progressDialog.dismiss();

      ToastUtils
          .show(activity.getApplicationContext(), activity
              .getResources()
              .getString(
                  R.string.activity_registermobileverification_setphone_http_error_text_reregister));
      activity.sendCodeButton.setTextColor(activity.getResources()
          .getColor(R.color.ret_pwd));
      activity.sendCodeButton
          .setBackgroundResource(R.drawable.user_register_code);
      activity.sendCodeButton
          .setText(R.string.user_activity_message_code_btn);
      activity.sendCodeButton.setClickable(true);
      break;
    // Reached from case 0 with arg1 -1. It adds one send to the stored counter, then starts the
    // countdown, with the first tick of case 2 after 100 ms.
    case 6:
      activity.waitingDialog.dismiss();
      PreferenceStore.setModifyNumForActive(PreferenceStore
          .getModifyNumForActive() + 1);
      // Case 2 decrements this value once per second, so 60 gives roughly a minute before case 5
      // runs.
      activity.retryCount = 60;
      // Set before timerTask starts on its own thread so that the ticker sees a pending request.
      activity.isRequesting = true;
      new Thread(activity.timerTask).start();
      activity.uiHandler.sendEmptyMessageDelayed(2, 100);
      break;
    // Results of the SMS request, as posted by the SMS callback.
    case 0:
      switch (msg.arg1) {
      case 1:
        activity.waitingDialog.dismiss();
        activity.sendCodeButton.setTextColor(activity.getResources()
            .getColor(R.color.ret_pwd));
        activity.sendCodeButton
            .setBackgroundResource(R.drawable.user_register_code);
        activity.sendCodeButton
            .setText(R.string.user_activity_message_code_btn);
        // The button is restored before the toast so the user can try again. An errType of -304
        // gets the fixed already-registered text, and any other value shows the server's Message.
        activity.sendCodeButton.setClickable(true);
        // 当验证码发送失败时
        if (-304 == msg.getData().getInt("errType")) {
          ToastUtils
              .show(activity.getApplicationContext(),
                  R.string.activity_registermobileverification_setphone_alreadyregister);
        } else {
          String msgStr = msg.getData().getString("msgStr");
          ToastUtils
              .show(activity.getApplicationContext(), msgStr);
        }

        // Clearing the flag stops the ticker from posting code 3.
        activity.isRequesting = false;
        break;
      // Success path: it reports the SMS_CODE event, shows the server message and then chains to
      // case 6 through the queue.
      case -1:
        activity.waitingDialog.dismiss();
        ApiRequests.reportEvent(RequestType.SMS_CODE);
        String msgStr = msg.getData().getString("msgStr");
        ToastUtils.show(activity.getApplicationContext(), msgStr);
        Message msg6 = activity.uiHandler.obtainMessage(6);
        activity.uiHandler.sendMessage(msg6);
        break;
      // Request failure from the SMS callback's onFailure.
      case 2:
        activity.waitingDialog.dismiss();
        ToastUtils
            .show(activity.getApplicationContext(),
                R.string.activity_registermobileverification_setphone_http_error_text);
        break;
      // Any other arg1 only clears isRequesting and leaves the dialog untouched.
      default:
        activity.isRequesting = false;
        break;
      }
      break;
    // Results of the verification check callback.
    case 1:
      switch (msg.arg1) {
      // Replaces waitingDialog with a new progressDialog. That dialog stays open until a branch of
      // code 8, 9 or 10 dismisses it.
      case -1:
        activity.waitingDialog.dismiss();
        activity.progressDialog = new LoadingDialog(
            activity.appContext);
        activity.progressDialog
            .setMessage(activity
                .getResources()
                .getString(
                    R.string.activity_registermobileverification_setphone_loading_text));
        activity.progressDialog.show();
        ToastUtils
            .show(activity.getApplicationContext(),
                R.string.registermobileverification_reane_dialog_text_1);
        AnalyticsHelper.onEvent(activity,
            "regiter_success",
            "USER_ACTIVATION");
        // A non-empty userNameFu from the check reply replaces userName before login. An empty
        // value keeps the name the activity already holds.
        String userNameFu = msg.getData().getString("userNameFu");
        if (!TextUtils.isEmpty(userNameFu)) {
          activity.userName = userNameFu;
        }
        LoginManager.getInstance().login(
            activity.appContext, activity.userName,
            activity.userPassword, "");
        break;
      case 1:
        activity.waitingDialog.dismiss();
        String msgStr1 = msg.getData().getString("msgStr");
        ToastUtils
            .show(activity.getApplicationContext(), msgStr1);
        break;
      case 2:
        activity.waitingDialog.dismiss();
        ToastUtils
            .show(activity.getApplicationContext(),
                R.string.activity_registermobileverification_setphone_http_error_text);
        break;
      }
      break;
    case 7:
      activity.waitingDialog.dismiss();
      ToastUtils
          .show(activity.appContext,
              R.string.activity_registermobileverification_timeouttoregister);
      break;
    // arg1 selects the outcome, and each listed branch dismisses progressDialog. An arg1 that is
    // not listed leaves the dialog showing.
    case 8:
      switch (msg.arg1) {
      case 0:
        activity.progressDialog.dismiss();
        ToastUtils
            .show(activity.getApplicationContext(),
                R.string.activity_registermobileverification_timeout_to_login);
        break;
      case -1:
        activity.progressDialog.dismiss();
        break;
      case 1:
        activity.progressDialog.dismiss();
        activity.saveAccount(activity.userName,
            activity.userPassword);
        // The profile fields are read straight from the activity and written in one commit, so
        // they must be filled before this message is posted.
        activity.userPrefsEditor = activity.userPrefs.edit();
        activity.userPrefsEditor.putInt("USER_ID",
            activity.userId);
        activity.userPrefsEditor.putInt("CMS_USER_ID",
            activity.updateUserId);
        activity.userPrefsEditor.putString("HEADIMAGEURL",
            activity.userAvatar);
        activity.userPrefsEditor.putString("NICKNAME",
            activity.userNick);
        activity.userPrefsEditor.putString("USERLEVEL",
            activity.userLevel);
        activity.userPrefsEditor.putString("USERSCORE",
            activity.userScore);
        activity.userPrefsEditor.commit();
        // The temporary auto-logon choice, which defaults to true when it was never stored, is
        // copied into the cache preferences as AUTOMATICLOGON.
        boolean autoLogon = PreferenceStore.getSharedPreferences()
            .getBoolean("TEMPAUTOMATICLOGON", true);
        activity.cachePrefsEditor.putBoolean("AUTOMATICLOGON",
            autoLogon);
        activity.cachePrefsEditor.commit();
        PreferenceStore.markSessionValid();
        activity.sendBroadcast(new Intent(
            "mybroadcast"));
        // Opens HomeActivity with the relogin extra, then finishes this screen so Back does not
        // return to it.
        Intent intentLogin = new Intent(activity.appContext,
            HomeActivity.class);
        intentLogin.putExtra("onNewIntent", "relogin");
        activity.startActivity(intentLogin);
        activity.finish();
        break;
      case 3:
        activity.progressDialog.dismiss();
        ToastUtils
            .show(activity.appContext,
                activity.getResources()
                    .getString(
                        R.string.activity_registermobileverification_in_another_place_to_login));
        break;
      case 4:
        activity.progressDialog.dismiss();
        ToastUtils
            .show(activity.appContext,
                activity.getResources()
                    .getString(
                        R.string.activity_registermobileverification_failed_to_login));
        break;
      }
      break;
    // Only arg1 4 is handled here, and any other value is ignored.
    case 9:
      switch (msg.arg1) {
      case 4:
        activity.progressDialog.dismiss();
        ToastUtils
            .show(activity.getApplicationContext(),
                R.string.activity_registermobileverification_setphone_http_error_text);
        break;
      }
      break;
    // Shows the register-failed text and closes the screen.
    case 10:
      activity.progressDialog.dismiss();
      ToastUtils
          .show(activity.appContext,
              activity.getResources()
                  .getString(
                      R.string.activity_registermobileverification_register_failed));
      activity.finish();
      break;
    case 2:// 倒计时
      // The decrement happens after the test. From 60 the label shows 59 down to 0, then the next
      // tick fails the test, leaves retryCount at -1 and posts 5 to reset the button.
      if (activity.retryCount-- > 0) {
        activity.uiHandler.sendEmptyMessageDelayed(2, 1000);
      } else {
        activity.uiHandler.sendEmptyMessage(5);
      }

      // Applied again on every tick so the button stays unclickable for the whole countdown.
      activity.sendCodeButton.setClickable(false);
      activity.sendCodeButton
          .setText(String
              .format(
                  activity.getResources()
                      .getString(
                          R.string.activity_registermobileverification_setphone_button_type),
                  activity.retryCount));
      activity.sendCodeButton.setTextColor(activity.getResources()
          .getColor(R.color.ret_pwd2));
      activity.sendCodeButton
          .setBackgroundResource(R.drawable.user_register_code_default);
      break;
    case 3:// 倒计时
      switch (msg.arg1) {
      case 4:
        activity.sendCodeButton
            .setText(activity
                .getResources()
                .getString(
                    R.string.activity_registermobileverification_setphone_button_type_again));
        // Sends are capped across three stored counters. Once their sum reaches 3, for example 1
        // active + 1 modify + 1 register, the button keeps its grey style and stays unclickable.
        if ((PreferenceStore.getModifyNumForActive()
            + PreferenceStore.getModifyNum() + PreferenceStore
              .getModifyNumForRegister()) >= 3) {
          activity.sendCodeButton.setTextColor(activity
              .getResources().getColor(R.color.ret_pwd2));
          activity.sendCodeButton
              .setBackgroundResource(R.drawable.user_register_code_default);
          activity.sendCodeButton.setClickable(false);
        } else {
          activity.sendCodeButton.setTextColor(activity
              .getResources().getColor(R.color.ret_pwd));
          activity.sendCodeButton
              .setBackgroundResource(R.drawable.user_register_code);
          activity.sendCodeButton.setClickable(true);
        }
        break;
      }
      break;
    // End of the countdown. It applies the same cap of 3 summed sends as case 3.
    case 5:
      activity.sendCodeButton.setText(activity.getResources()
          .getString(R.string.user_activity_message_code_btn_again));
      if ((PreferenceStore.getModifyNumForActive()
          + PreferenceStore.getModifyNum() + PreferenceStore
            .getModifyNumForRegister()) >= 3) {
        activity.sendCodeButton.setTextColor(activity.getResources()
            .getColor(R.color.ret_pwd2));
        activity.sendCodeButton
            .setBackgroundResource(R.drawable.user_register_code_default);
        activity.sendCodeButton.setClickable(false);
      } else {
        activity.sendCodeButton.setTextColor(activity.getResources()
            .getColor(R.color.ret_pwd));
        activity.sendCodeButton
            .setBackgroundResource(R.drawable.user_register_code);
        activity.sendCodeButton.setClickable(true);
      }
      break;
    }
  }
}
