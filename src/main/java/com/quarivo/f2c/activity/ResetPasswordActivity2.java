/*
 * Final step of a password reset: the user types a new password twice and submits it for the user
 * id passed in. Text watchers on both fields are attached in initViews, and isValidPassword holds
 * the rule of 6 to 16 ASCII letters or digits. On submit, passwordValid must be true, and the
 * confirmation must be non-empty and equal to the new field. Then a loading dialog shows, and
 * submitNewPassword sends the id and password as a Base64 JSON payload to MODIFY_PASSWORD_URL. The
 * reply goes to ResetPasswordActivity2Callback.
 */
package com.quarivo.f2c.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.R;
import com.quarivo.f2c.net.AsyncHttpClient;
import com.quarivo.f2c.http.JsonResponseHandler;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.widget.ToastUtils;

public class ResetPasswordActivity2 extends Activity implements View.OnClickListener {
  /**
   * Gate for the submit button; while it is false, a tap does nothing.
   */
  boolean passwordValid;
  LoadingDialog loadingDialog;
  TextView newPasswordError;
  TextView confirmPasswordError;
  EditText confirmPasswordInput;
  EditText newPasswordInput;
  private Button submitButton;

  private int titleTextRes;

  private TitleBar titleBar;

  /**
   * Read as an int extra, 0 when absent, and written into the payload with %d.
   */
  private int userId;
  private SharedPreferences.Editor prefsEditor;
  private JsonResponseHandler callback;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_reset_password2);
    Intent x = getIntent();
    userId = x.getIntExtra("reset_userid", 0);
    titleTextRes = x.getIntExtra("title_text", 0);
    initViews();

    // Editor on the user preferences, opened once at creation.
    prefsEditor = PreferenceStore.getUserPrefs().edit();
    callback = new ResetPasswordActivity2Callback(this);
  }

  private void initViews() {
    initTitleBar();
    if (titleTextRes != 0) {
      titleBar.setTitleResource(titleTextRes);
    }
    newPasswordInput = (EditText) findViewById(R.id.et_rpw_newpwd);
    confirmPasswordInput = (EditText) findViewById(R.id.et_rpw_confirm);
    newPasswordError = (TextView) findViewById(R.id.tv_rebd_view);
    confirmPasswordError = (TextView) findViewById(R.id.tv_rpw_pwdnotsame);
    submitButton = (Button) findViewById(R.id.btn_rpw_submit);

    newPasswordInput.addTextChangedListener(new ResetPasswordActivity2NewPasswordWatcher(this));

    confirmPasswordInput.addTextChangedListener(new ResetPasswordActivity2ConfirmPasswordWatcher(this));

    newPasswordError.setVisibility(View.GONE);
    confirmPasswordError.setVisibility(View.GONE);
    submitButton.setOnClickListener(this);
  }

  final boolean isValidPassword(String text) {
    // Must match the whole string: "abc123" passes, while "abc12" (5 characters) or "abc 123"
    // (space) fail.
    return text.matches("^[a-zA-Z0-9]{6,16}$");
  }

  private void initTitleBar() {
    titleBar = (TitleBar) findViewById(R.id.layout_rpw_titlebar);
    titleBar.setTitleResource(R.string.reset_pwd_title).setContentVisible(false)
            .setOnActionListener(new ResetPasswordActivity2CloseListener(this));
  }

  /**
   * 提交新密码
   */
  @SuppressLint("DefaultLocale")
  private void submitNewPassword() {
    // Only the trimmed confirmation text is sent, since by this point it has been checked equal to
    // the new field.
    String base64EncodedString = String.format(
            "{'methodName':'modefiyPasswordById','data':{'id':%d,'password':'%s'}}", userId,
            confirmPasswordInput.getText().toString().trim());
    // Flag 0 wraps the output with line breaks, which the next line strips before the payload is
    // appended to the URL.
    String str = Base64.encodeToString(base64EncodedString.getBytes(), 0);
    String cleaned = StringUtils.replaceIgnoreCase("(\r\n|\r|\n|\n\r)", "", str);
    String tempUrl = AppConfig.MODIFY_PASSWORD_URL + cleaned;
    new AsyncHttpClient().request(tempUrl, callback);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.et_rpw_newpwd:
        if (newPasswordError.isShown()) {
          newPasswordError.setVisibility(View.GONE);
        }
        break;
      case R.id.et_rpw_confirm:
        if (confirmPasswordError.isShown()) {
          confirmPasswordError.setVisibility(View.GONE);
        }
        break;
      case R.id.tv_titlebar_rightbtn:
        finish();
        break;
      case R.id.btn_rpw_submit:
        // Returning here skips hiding the keyboard as well as the request.
        if (!passwordValid) {
          return;
        }
        newPasswordInput.clearFocus();
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(newPasswordInput.getWindowToken(), 0);
        String newPassword = confirmPasswordInput.getText().toString().trim();
        if (TextUtils.isEmpty(newPassword)) {
          ToastUtils.showToastById(this, R.string.toast_verify_code_null);
          return;
        }
        // The new field is compared untrimmed against the trimmed confirmation, so surrounding
        // spaces in the new field show the mismatch error.
        if (!newPasswordInput.getText().toString().equals(newPassword)) {
          confirmPasswordError.setVisibility(View.VISIBLE);
        } else {
          // Built once on the first valid submit and reused after that.
          if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setMessage(getResources().getString(R.string.login_wait));
            loadingDialog.setCancelable(true);
          }
          loadingDialog.show();
          submitNewPassword();
        }
        break;
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    AnalyticsHelper.pageEnd(this, "ResetPassword2");
    AnalyticsHelper.shutdown(this);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Every touch reaching the activity hides the keyboard using the new password field's window
    // token.
    InputMethodManager imm =
            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(newPasswordInput.getWindowToken(), 0);
    newPasswordInput.clearFocus();
    return super.onTouchEvent(event);
  }

  @Override
  public void onResume() {
    super.onResume();
    AnalyticsHelper.pageStart(this, "ResetPassword2");
    AnalyticsHelper.initialize(this);
  }

}
