/*
 * Collects a new password for the second step of a password reset and posts it, with the user id
 * and name, to the findpwds.html endpoint. onCreate reads the id, name and optional title from the
 * Intent, then initViews attaches two text watchers, the submit button and the title bar's close
 * listener. A submit tap does anything only when canSubmit is true: it compares the two fields,
 * shows a reusable loading dialog and hands the reply to ResetPasswordActivity2CasCallback. A
 * Handler and a SharedPreferences editor are created after the views and kept in fields.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.R;
import com.quarivo.f2c.net.AsyncHttpClient;
import com.quarivo.f2c.net.RequestParams;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.widget.ToastUtils;

public class ResetPasswordActivity2Cas extends Activity implements View.OnClickListener {

	private TitleBar titleBar;
	private String userId;
	private String userName;
	private int titleText;
	EditText passwordInput;
	EditText confirmInput;
	TextView passwordError;
	TextView confirmError;
	Button submitButton;
	private SharedPreferences.Editor prefsEditor;

	Handler handler;
	LoadingDialog loadingDialog;
	boolean canSubmit;

	/**
	 * Accepts 6 to 16 ASCII letters or digits and nothing else. For example, "abc123" passes,
	 * "abc12" is too short and "abc 123" fails on the space. str must not be null, because
	 * String.matches would throw.
	 */
	final boolean isValidPassword(String str) {
		String pattern = "^[a-zA-Z0-9]{6,16}$";
		return str.matches(pattern);
	}

	private void initViews() {
		initTitleBar();
		// A title_text extra of 0, which is the default when the extra is absent, keeps the title
		// set by initTitleBar.
		if (titleText != 0) {
			titleBar.setTitleResource(titleText);
		}
		passwordInput = (EditText) findViewById(R.id.rpst2_password);
		confirmInput = (EditText) findViewById(R.id.rpst2_confirm);
		passwordError = (TextView) findViewById(R.id.rpst2_password_error);
		confirmError = (TextView) findViewById(R.id.rpst2_confirm_error);
		submitButton = (Button) findViewById(R.id.rpst2_submit);

		ResetPasswordActivity2CasPasswordWatcher pwdWatcher = new ResetPasswordActivity2CasPasswordWatcher(this);
		passwordInput.addTextChangedListener(pwdWatcher);
		ResetPasswordActivity2CasConfirmWatcher cfmWatcher = new ResetPasswordActivity2CasConfirmWatcher(this);
		confirmInput.addTextChangedListener(cfmWatcher);

		// Both error labels start hidden. The submit button below starts unclickable with the gray
		// background.
		passwordError.setVisibility(View.GONE);
		confirmError.setVisibility(View.GONE);

		submitButton.setOnClickListener(this);
		submitButton.setClickable(false);
		submitButton.setBackgroundResource(R.drawable.push_button_all_gray);
	}

	private void initTitleBar() {
		titleBar = (TitleBar) findViewById(R.id.reset_pwd_2_title_bar);
		titleBar.setTitleResource(R.string.title_password_reset)
				.setContentVisible(false)
				.setOnActionListener(new ResetPasswordActivity2CasCloseListener(this));
	}

	private void submitReset() {
		String url = AppConfig.BASE_URL + "findpwds.html";
		AsyncHttpClient api = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("id", userId);
		params.put("userName", userName);
		// The password is trimmed here, so leading or trailing spaces typed in the field are not
		// sent.
		params.put("userPwd", passwordInput.getText().toString().trim());

		api.post(url, params, new ResetPasswordActivity2CasCallback(this));
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_bar_close:
			finish();
			break;
		case R.id.rpst2_password:
			if (passwordError.isShown()) {
				passwordError.setVisibility(View.GONE);
			}
			break;
		case R.id.rpst2_confirm:
			if (confirmError.isShown()) {
				confirmError.setVisibility(View.GONE);
			}
			break;
		case R.id.rpst2_submit:
			// While canSubmit is false the whole branch is skipped, so the tap does nothing at
			// all, not even hiding the keyboard.
			if (canSubmit) {
				passwordInput.clearFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);

				// The confirmation is trimmed but the password is compared untrimmed, so "abc123 "
				// against "abc123 " counts as a mismatch and shows confirmError. An empty or
				// all-space confirmation only raises a toast.
				String confirm = confirmInput.getText().toString().trim();
				if (TextUtils.isEmpty(confirm)) {
					ToastUtils.showToastById(this, R.string.error_input_empty);
				} else if (!passwordInput.getText().toString().equals(confirm)) {
					confirmError.setVisibility(View.VISIBLE);
				} else {
					// The dialog is built once and reused on later submits. Because it is
					// cancelable, a back press can hide it while the request is still running.
					if (loadingDialog == null) {
						loadingDialog = new LoadingDialog(this);
						loadingDialog.setMessage(getResources().getString(R.string.loading_text));
						loadingDialog.setCancelable(true);
					}
					loadingDialog.show();
					submitReset();
				}
			}
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_password_step2_cas);
		// Both extras are sent to the server unchanged in submitReset, and a missing extra leaves
		// its field null.
		Intent intent = getIntent();
		this.userId = intent.getStringExtra("reset_userid");
		this.userName = intent.getStringExtra("reset_username");
		this.titleText = intent.getIntExtra("title_text", 0);
		initViews();

		SharedPreferences userPrefs = PreferenceStore.getUserPrefs();
		this.prefsEditor = userPrefs.edit();
		this.handler = new ResetPasswordActivity2CasHandler(this);
	}

	public void onPause() {
		super.onPause();
		AnalyticsHelper.pageEnd(this, "ResetPassword2");
		AnalyticsHelper.shutdown(this);
	}

	public void onResume() {
		super.onResume();
		AnalyticsHelper.pageStart(this, "ResetPassword2");
		AnalyticsHelper.initialize(this);
	}

	/**
	 * Runs for touches that no child view consumed. It hides the keyboard and drops focus from the
	 * password field before normal handling.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
		passwordInput.clearFocus();
		return super.onTouchEvent(event);
	}

}
