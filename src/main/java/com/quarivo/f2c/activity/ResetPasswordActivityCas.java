/*
 * Starts a password reset by posting the entered account name to the findpwd.html endpoint as a
 * form-encoded request, with ResetPasswordActivityCasCallback handling the reply. initViews wires
 * up the account field's click listener, text watcher and keyboard Next action, plus the Next
 * button and the title bar's close listener. A Next tap hides the keyboard, shows a reusable
 * loading dialog and calls requestReset. When an activity started for result from here returns
 * code 888, this screen passes 888 on to its own caller and finishes.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.quarivo.f2c.net.RequestParams;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;

public class ResetPasswordActivityCas extends Activity implements View.OnClickListener {
	
	EditText accountInput;
	TextView accountError;
	Button nextButton;
	private TitleBar titleBar;
	int titleText;
	String userId;
	String userPwd;
	
	Handler handler;
	LoadingDialog loadingDialog;
	
	private void initViews() {
		initTitleBar();
		// Zero, the default for a missing title_text extra, leaves the standard reset title in
		// place.
		if (titleText != 0) {
			titleBar.setTitleResource(titleText);
		}
		accountInput = (EditText) findViewById(R.id.reset_account_id);
		accountError = (TextView) findViewById(R.id.reset_account_error);
		nextButton = (Button) findViewById(R.id.reset_next_button);
		
		accountInput.setOnClickListener(this);
		accountError.setVisibility(View.GONE);
		nextButton.setOnClickListener(this);
		// The Next button starts unclickable and gray. The account field's text watcher is
		// attached just below.
		nextButton.setClickable(false);
		nextButton.setBackgroundResource(R.drawable.push_button_all_gray);
		
		accountInput.addTextChangedListener(new ResetPasswordActivityCasTextWatcher(this));
		// The keyboard offers a Next action, which ResetPasswordActivityCasEditorActionListener handles.
		accountInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		accountInput.setOnEditorActionListener(new ResetPasswordActivityCasEditorActionListener(this));
	}
	
	private void initTitleBar() {
		titleBar = (TitleBar)findViewById(R.id.title_bar);
		titleBar.setTitleResource(R.string.title_password_reset)
				.setContentVisible(false)
				.setOnActionListener(new ResetPasswordActivityCasCloseListener(this));
	}

	private void requestReset() {
		String url = AppConfig.BASE_URL + "findpwd.html";
		AsyncHttpClient api = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// The account name is trimmed, so surrounding spaces are not sent.
		params.put("userName", accountInput.getText().toString().trim());
		api.addHeader("Content-Type", "application/x-www-form-urlencoded");
		api.addHeader("Accept-Encoding", "gzip, deflate");
		api.post(url, params, new ResetPasswordActivityCasCallback(this));
	}
	
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 888 is the only result code acted on. Any other result, including RESULT_OK, leaves this
        // screen open.
        if (resultCode == 888) {
            setResult(888);
            finish();
        }
    }

	public void onClick(View view) {
		switch (view.getId()) {
		// Tapping the account field hides a visible error label, so an earlier error clears once
		// the user goes back to edit.
		case R.id.reset_account_id:
			if (accountError.isShown()) {
				accountError.setVisibility(View.GONE);
			}
			break;
		case R.id.reset_next_button:
			// The request goes out with the field's current text, and this path runs no check on
			// it.
			accountInput.clearFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(accountInput.getWindowToken(), 0);
			accountInput.getText().toString().trim();
			// The dialog is built on first use and reused after that. Because it is cancelable, a
			// back press can dismiss it while the request continues.
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(this);
				loadingDialog.setMessage(getResources().getString(R.string.loading_text));
				loadingDialog.setCancelable(true);
			}
			loadingDialog.show();
			requestReset();
			
			break;
		}
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_password_step1_cas);
		this.titleText = getIntent().getIntExtra("title_text", 0);
		initViews();

		this.handler = new ResetPasswordActivityCasHandler(this);
	}

	public void onPause() {
		super.onPause();
		AnalyticsHelper.pageEnd(this, "找回密码");
		AnalyticsHelper.shutdown(this);
	}
	
	public void onResume() {
		super.onResume();
		AnalyticsHelper.pageStart(this, "找回密码");
		AnalyticsHelper.initialize(this);
	}

	/**
	 * Touches not consumed by a child view hide the keyboard and drop focus from the account
	 * field.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(accountInput.getWindowToken(), 0);
		accountInput.clearFocus();
		return super.onTouchEvent(event);
	}
}
