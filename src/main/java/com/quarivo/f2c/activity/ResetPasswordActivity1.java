/*
 * Second step of a password reset: the account's phone number is shown masked, and the user enters
 * an SMS code. sendSmsCode refuses when the three stored modify counters add up to 3 or more.
 * Otherwise it draws a six-digit code, keeps it in verifyCode and asks the server to text it, with
 * replies going to smsCallback. verifyInput compares the typed code with verifyCode and, on a
 * match, starts ResetPasswordActivity2Cas with the user extras. A handler and a countdown runnable
 * hold timing state, and onPause clears their messages and cancels pending requests.
 */
package com.quarivo.f2c.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.ScreenInfo;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.widget.ToastUtils;

import java.security.SecureRandom;

public class ResetPasswordActivity1 extends Activity implements View.OnClickListener {
  private int titleTextRes;

  private TitleBar titleBar;
  private EditText maskedPhoneView;
  EditText codeInput;
  TextView errorView;
  TextView codeErrorView;
  Button resendButton;
  Button confirmButton;

  /**
   * The reset_phonenum extra overwrites this default; initViews wraps the value in a StringBuffer,
   * so it has to be non-null by then.
   */
  private String phoneNumber = "";
  private String userId;
  private String userName;
  private String userPwd;

  /**
   * The code last sent; it is 0 until sendSmsCode runs, and each send replaces it.
   */
  private int verifyCode;
  Resources resources;
  Handler timerHandler;
  SpannableString countdownText;
  LoadingDialog progressDialog;
  /**
   * Starting value of the resend countdown, in seconds.
   */
  int countdownSeconds = 60;
  /**
   * Replaced in onCreate by a span built from a color resource.
   */
  ForegroundColorSpan highlightSpan = new ForegroundColorSpan(Color.RED);

  Runnable countdownTask = new ResetPasswordCountdown(this);

  /*
   * (non-Javadoc)
   * @see android.app.Activity#onCreate(android.os.Bundle)
   */
  @SuppressLint("HandlerLeak")
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_reset_password1);

    Intent intent = getIntent();
    phoneNumber = intent.getStringExtra("reset_phonenum");
    userId = intent.getStringExtra("reset_userid");
    userName = intent.getStringExtra("reset_username");
    userPwd = intent.getStringExtra("reset_userpwd");
    titleTextRes = intent.getIntExtra("title_text", 0);

    resources = getResources();
    progressDialog = new LoadingDialog(this);
    // The dialog message is set once here for sending SMS; sendSmsCode shows the dialog only if it
    // is not already showing.
    progressDialog.setMessage(resources.getString(R.string.sent_sms));
    highlightSpan = new ForegroundColorSpan(getResources().getColor(R.color.F8312A));
    initViews();

    // The handler holds this activity; onPause removes its pending messages.
    timerHandler = new ResetPasswordActivity1Handler(this);
  }

  /**
   * UI初始化
   */
  private void initViews() {
    initTitleBar();
    if (titleTextRes != 0) {
      titleBar.setTitleResource(titleTextRes);
    }
    maskedPhoneView = (EditText) findViewById(R.id.tv_reset_phone);
    codeInput = (EditText) findViewById(R.id.et_smscode);
    errorView = (TextView) findViewById(R.id.tv_rebd_view);
    codeErrorView = (TextView) findViewById(R.id.tv_reset_pwderror);
    resendButton = (Button) findViewById(R.id.btn_resend);
    confirmButton = (Button) findViewById(R.id.btn_confirm);

    codeErrorView.setVisibility(View.GONE);
    errorView.setVisibility(View.GONE);
    StringBuffer maskedNumber = new StringBuffer(phoneNumber);
    // Keeps the first three characters and everything after the eighth, so 13812345678 becomes
    // 138*****678. Numbers of 8 characters or fewer are shown unchanged.
    if (maskedNumber.length() > 8) {
      maskedNumber.replace(3, 8, "*****");
    }
    maskedPhoneView.setText(maskedNumber.toString());
    resendButton.setOnClickListener(this);
    confirmButton.setOnClickListener(this);
    codeInput.setOnClickListener(this);
    // Confirm starts disabled with the unclickable background; the text watcher on the code field
    // is attached right after.
    confirmButton.setClickable(false);
    confirmButton.setBackgroundResource(R.drawable.f2c_transparent_button_bg_unclickable);
    codeInput.addTextChangedListener(new ResetPasswordActivity1TextWatcher(this));
  }

  /**
   * 初始化TitleBar
   */
  private void initTitleBar() {
    titleBar = (TitleBar) findViewById(R.id.layout_rpw_titlebar);
    titleBar.setTitleResource(R.string.reset_pwd_title).setContentVisible(false)
            .setOnActionListener(new ResetPasswordActivity1CloseListener(this));
  }

  /**
   * 检查手机是否注册
   */
  private void checkPhoneRegistered() {
    // Checks ScreenInfo.phone, not the phoneNumber extra, with type 2; the reply goes to
    // smsCallback.
    ApiRequests.checkPhone(this, ScreenInfo.phone, 2, smsCallback);
  }

  /**
   * 发送验证码消息
   */
  final void sendSmsCode() {
    // 检查修改密码是否已经超过规定次数
    int allNum =
            (PreferenceStore.getModifyNumForActive() + PreferenceStore.getModifyNum() + PreferenceStore
                    .getModifyNumForRegister());
    // The three counters are summed, so 1 + 1 + 1 already blocks further sends. The resend button
    // is then disabled and restyled, and a limit toast is shown.
    if (allNum >= 3) {
      errorView.setVisibility(View.VISIBLE);
      resendButton.setEnabled(false);
      resendButton.setTextColor(getResources().getColor(R.color.grass));
      resendButton.setBackgroundResource(R.drawable.f2c_button_bg_red);
      ToastUtils.showToastById(getApplicationContext(), R.string.modifypw_limit);
    } else {
      if (!progressDialog.isShowing()) {
        progressDialog.show();
      }

      // 生成6位随机数
      verifyCode = new SecureRandom().nextInt(900000) + 100000;
      // The code drawn just above lies between 100000 and 999999, because nextInt(900000) returns
      // 0 to 899999. It is sent as a string with type 1.
      ApiRequests.sendVerifyCode(this, phoneNumber, verifyCode + "", 1, smsCallback);
    }

  }

  /**
   * 校验信息
   */
  private void verifyInput() {
    String inputCode = codeInput.getText().toString().trim();
    if (TextUtils.isEmpty(inputCode)) {
      ToastUtils.showToastById(this, R.string.toast_verify_code_null);
    } else if (inputCode.equals(String.valueOf(verifyCode))) {
      Intent intent = new Intent(this, ResetPasswordActivity2Cas.class);
      intent.putExtra("reset_userid", userId);
      intent.putExtra("reset_username", userName);
      intent.putExtra("reset_userpwd", userPwd);
      intent.putExtra("title_text", titleTextRes);
      // Started for a result so that result code 888 from the next step reaches onActivityResult
      // below.
      startActivityForResult(intent, 0);
    } else {
      codeErrorView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwards 888 and closes, so the whole chain of reset screens closes together.
    if (resultCode == 888) {
      setResult(888);
      finish();
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_resend:
        // Resend first checks the phone rather than sending a code directly.
        checkPhoneRegistered();
        break;
      case R.id.et_smscode:
        if (codeErrorView.isShown()) {
          codeErrorView.setVisibility(View.GONE);
        }
        break;
      case R.id.tv_titlebar_rightbtn:
        finish();
        break;
      case R.id.btn_confirm:
        codeInput.clearFocus();
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(codeInput.getWindowToken(), 0);
        verifyInput();
        break;
    }
  }

  @Override
  public void onPause() {
    // Drops every queued message with what 0 to 6 so none fires while the screen is paused. It
    // then cancels the phone-check, SMS and SMS-limit requests.
    if (timerHandler != null) {
      timerHandler.removeMessages(0);
      timerHandler.removeMessages(2);
      timerHandler.removeMessages(1);
      timerHandler.removeMessages(3);
      timerHandler.removeMessages(4);
      timerHandler.removeMessages(5);
      timerHandler.removeMessages(6);
    }
    super.onPause();
    AnalyticsHelper.pageEnd(this, "ResetPassword1");
    AnalyticsHelper.shutdown(this);
    ApiRequests.cancel(RequestType.PHONE_CHECK);
    ApiRequests.cancel(RequestType.SMS_CODE);
    ApiRequests.cancel(RequestType.SMS_LIMIT);
  }

  @Override
  public void onResume() {
    super.onResume();
    AnalyticsHelper.pageStart(this, "ResetPassword1");
    AnalyticsHelper.initialize(this);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Only the finger-up event hides the keyboard, unlike the other reset screens, which do it on
    // every touch event.
    if (event.getAction() == MotionEvent.ACTION_UP) {
      InputMethodManager imm =
              (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(codeInput.getWindowToken(), 0);
      codeInput.clearFocus();
    }
    return super.onTouchEvent(event);
  }

  /**
   * Declared last but still assigned at construction, because field initializers run before
   * onCreate. So checkPhoneRegistered and sendSmsCode always find it set.
   */
  private RequestListener smsCallback = new ResetPasswordActivity1Callback(this);

}
