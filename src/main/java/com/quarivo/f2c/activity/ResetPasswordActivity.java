/*
 * First step of a password reset: the user types an account name, which is checked against a name
 * pattern and then looked up on the server. For a valid name, a loading dialog is shown and
 * queryUser builds a JSON request, Base64-encodes it and appends it to USER_INFO_URL. The reply
 * goes to the ResetPasswordRequestCallback created in onCreate. A later screen that returns result
 * 888 closes this one too.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.R;
import com.quarivo.f2c.net.AsyncHttpClient;
import com.quarivo.f2c.http.JsonResponseHandler;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;

public class ResetPasswordActivity extends Activity implements View.OnClickListener {
  EditText nameInput;
  TextView nameError;
  Button submitButton;
  LoadingDialog loadingDialog;
  /**
   * Title string resource from the title_text extra; 0 keeps the default reset-password title.
   */
  int titleTextRes;

  private TitleBar titleBar;
  private JsonResponseHandler callback;

  /*
   * (non-Javadoc)
   * @see android.app.Activity#onCreate(android.os.Bundle)
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_reset_password);
    titleTextRes = getIntent().getIntExtra("title_text", 0);
    initViews();
    // Created after the views, and before any click can reach queryUser, which passes it to the
    // request.
    callback = new ResetPasswordRequestCallback(this);
  }

  private void initViews() {
    initTitleBar();
    if (titleTextRes != 0) {
      titleBar.setTitleResource(titleTextRes);
    }
    nameInput = (EditText) findViewById(R.id.et_input);
    nameError = (TextView) findViewById(R.id.tv_reset_errorinfo);
    submitButton = (Button) findViewById(R.id.btn_confirm);

    nameInput.setOnClickListener(this);
    nameError.setVisibility(View.INVISIBLE);
    submitButton.setOnClickListener(this);

    nameInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
    nameInput.setOnEditorActionListener(new ResetPasswordEditorActionListener(this));
  }

  /**
   * 初始化TitleBar
   */
  private void initTitleBar() {
    titleBar = (TitleBar) findViewById(R.id.tb_titlebar);
    titleBar.setTitleResource(R.string.reset_pwd_title).setContentVisible(false)
            .setOnActionListener(new ResetPasswordDialogCallback(this));
  }

  /**
   * 用户验证
   */
  private void queryUser() {
    // The trimmed name is inserted as it is into a single-quoted JSON-like payload.
    String base64EncodedString = String.format(
            "{'methodName':'getuserInfoByNameOrMobile','data':{'name':'%s'}}",
            nameInput.getText().toString().trim());
    // Flag 0 is Base64.DEFAULT, which wraps long output with line breaks. The next line removes
    // them so the value can sit at the end of the URL.
    String str = Base64.encodeToString(base64EncodedString.getBytes(), 0);
    String cleaned = StringUtils.replaceIgnoreCase("(\r\n|\r|\n|\n\r)", "", str);
    String tempUrl = AppConfig.USER_INFO_URL + cleaned;
    new AsyncHttpClient().request(tempUrl, callback);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Passing 888 up and finishing lets a later step close the whole reset flow at once.
    if (resultCode == 888) {
      setResult(888);
      finish();
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.et_input:
        // Tapping the field hides an earlier name error.
        if (nameError.isShown()) {
          nameError.setVisibility(View.INVISIBLE);
        }
        break;
      case R.id.btn_confirm:
        nameInput.clearFocus();

        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);

        String userName = nameInput.getText().toString().trim();
        // Accepts either of two forms. One is 4 to 20 characters starting with a letter, followed
        // by letters, digits or underscores. The other is 3 to 16 characters starting with a
        // letter or CJK ideograph, followed by CJK ideographs or word characters. String.matches
        // must cover the whole input, so "ab1" fails the first form but passes the second.
        if (userName.matches("^[a-zA-Z]\\w{3,19}|[a-zA-Z\u4e00-\u9fa5][\u4e00-\u9fa5\\w]{2,15}$")) {
          // The dialog is built once and reused on later submits.
          if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setMessage(getResources().getString(R.string.login_wait));
            loadingDialog.setCancelable(true);
          }
          loadingDialog.show();
          queryUser();
        } else {
          nameError.setVisibility(View.VISIBLE);
        }
        break;
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    AnalyticsHelper.pageEnd(this, "找回密码");
    AnalyticsHelper.shutdown(this);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Any touch that reaches the activity hides the keyboard and drops focus from the name field.
    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
    nameInput.clearFocus();
    return super.onTouchEvent(event);
  }

  /*
   * (non-Javadoc)
   * @see android.app.Activity#onResume()
   */
  @Override
  public void onResume() {
    super.onResume();
    AnalyticsHelper.pageStart(this, "找回密码");
    AnalyticsHelper.initialize(this);
  }

}
