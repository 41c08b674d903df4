/*
 * Drives a sign-up form made of a username, password, confirmation and agreement checkbox. Each
 * field is checked locally when it loses focus. A username that passes is sent to the server by
 * checkUserName, and its RegisterRequestState is kept per name in nameChecks so later calls can
 * reuse it. onSubmit repeats the local checks, then rejects a name whose cached result is 1 and
 * submits straight away when it is -1. Otherwise it sets registering and starts a check with
 * requestId 3. Server replies arrive through RegisterCallback and SubmitRegistrationCallback, and
 * updateSubmitButton toggles the button as the form fills.
 */
package com.quarivo.f2c.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.R;
import com.quarivo.f2c.login.RegisterApi;
import com.quarivo.f2c.net.AsyncHttpClient;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.widget.ToastUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends Activity implements View.OnClickListener,
		View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * Set only by validatePassword: true when the password length is 6 to 16.
	 */
	private boolean usernameValid = false;
	/**
	 * True once the confirmation equals the password, and onSubmit requires it.
	 */
	private boolean confirmValid = false;

	private final int stateInit = 0;
	private final int stateValid = 1;
	private final int stateEmpty = 0;
	private final int stateFormatError = 1;
	private final int stateTaken = 2;
	private final int stateRegistering = 3;
	private final int stateError = 4;

	int pendingState;
	/**
	 * Set when onSubmit has to wait for a username check before registering.
	 */
	boolean registering = false;

	EditText usernameEdit;
	EditText passwordEdit;
	private EditText confirmEdit;
	Button submitButton;
	private CheckBox agreeCheck;
	private TextView agreementLink;
	LoadingDialog loadingDialog;
	RegisterApi registerApi;
	private String userName;
	/**
	 * Copied from the confirmation field once it matches, and sent by submitRegistration.
	 */
	private String password;
	private String requestBody;
	Handler handler;
	/**
	 * Maps a username to its RegisterRequestState. A state with status 0 makes checkUserName reuse
	 * it, and onSubmit reads result 1 as already registered and -1 as ready to submit.
	 */
	HashMap nameChecks = new HashMap();

	private void setupListeners() {
		this.submitButton.setOnClickListener(this);
		this.usernameEdit.setOnFocusChangeListener(this);
		this.passwordEdit.setOnFocusChangeListener(this);
		this.confirmEdit.setOnFocusChangeListener(this);
		this.agreeCheck.setOnCheckedChangeListener(this);
		this.agreementLink.setOnClickListener(this);

		this.usernameEdit.addTextChangedListener(new UsernameWatcher(this));
		this.passwordEdit.addTextChangedListener(new PasswordWatcher(this));
		this.confirmEdit
				.addTextChangedListener(new ConfirmPasswordWatcher(this));
	}

	/**
	 * requestId 4 comes from focus validation and 3 from onSubmit. A reused state is only ever
	 * raised to 3, never lowered.
	 */
	private void checkUserName(String name, int requestId) {
		RegisterRequestState state = (RegisterRequestState) nameChecks.get(name);
		if ((state != null) && (state.status == 0)) {
			if (requestId == 3) {
				state.requestId = 3;
			}
		} else {
			Iterator it = nameChecks.keySet().iterator();
			while (it.hasNext()) {
				String key = (String) it.next();
				AsyncHttpClient longTranc = ((RegisterRequestState) nameChecks
						.get(key)).task;
				if (longTranc != null) {
					longTranc.cancel(this, true);
				}
			}
			state = new RegisterRequestState(this);
			state.requestId = requestId;
			state.status = 0;
			nameChecks.put(name, state);

			// The name is placed into the JSON as typed, then the JSON is Base64-encoded and
			// appended to API_URL.
			String postData = "{\"methodName\":\"userNameCheck\","
					+ "\"data\":" + "{" + "\"name\":\"" + name + "\"}}";
			requestBody = Base64.encodeToString(postData.getBytes(),
					Base64.DEFAULT);
			requestBody = AppConfig.API_URL + requestBody;
			// Base64.DEFAULT inserts line breaks into long output, so they are stripped to keep
			// the URL on one line.
			requestBody = StringUtils.replaceIgnoreCase("(\r\n|\r|\n|\n\r)",
					"", requestBody);
			AsyncHttpClient task = new AsyncHttpClient();
			state.task = task;
			task.request(requestBody, new RegisterCallback(this, name));
		}
	}

	private void submitRegistration(String userName, String phoneNumber) {
		// Sends the password stored by validateConfirm, and onSubmit passes an empty phone number.
		String registerUrl = ApiRequestBuilder.userRegister(userName, password,
				phoneNumber);
		AsyncHttpClient longTranc = new AsyncHttpClient();
		longTranc.request(registerUrl, new SubmitRegistrationCallback(this));
	}

	/**
	 * matches() requires the whole string to be digits: "12345" gives true and "a123" false. An
	 * empty string also gives true.
	 */
	private static boolean isAllDigits(String username) {
		Pattern pattern = Pattern.compile("^[0-9]*");
		Matcher matcher = pattern.matcher(username);
		return matcher.matches();
	}

	final void updateSubmitButton() {
		if (isFormIncomplete()) {
			this.submitButton.setEnabled(false);
			this.submitButton.setTextColor(Color.GRAY);
		} else {
			this.submitButton.setEnabled(true);
			this.submitButton.setTextColor(-2555904);
		}
	}

	/**
	 * Checks only that every field is filled and the box ticked, not that the values are valid.
	 */
	private boolean isFormIncomplete() {
		String psw = this.passwordEdit.getText().toString();
		String csw = this.confirmEdit.getText().toString();
		String uname = this.usernameEdit.getText().toString();
		return (!this.agreeCheck.isChecked()) || (TextUtils.isEmpty(uname))
				|| (TextUtils.isEmpty(psw)) || (TextUtils.isEmpty(csw));
	}

	private void initViews() {
		setupTitleBar();
		this.usernameEdit = ((EditText) findViewById(R.id.reg_username));
		this.passwordEdit = ((EditText) findViewById(R.id.reg_password));
		this.confirmEdit = ((EditText) findViewById(R.id.reg_confirm));
		this.submitButton = ((Button) findViewById(R.id.submit));
		this.agreeCheck = ((CheckBox) findViewById(R.id.agree_check));
		this.agreementLink = ((TextView) findViewById(R.id.agreement_link));
		// Starts disabled, and updateSubmitButton enables it later.
		this.submitButton.setEnabled(false);
	}

	private void setupTitleBar() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setTitleText(R.string.register_activity_title).setActionVisible(false)
				.setOnActionListener(new RegisterDialogListener(this));
	}

	final void onSubmit() {
		AnalyticsHelper.onEvent(this, "register_click", "doNext");

		boolean isAlphaNumLegal = StringUtils
				.isAlphaNumeric(this.usernameEdit.getText().toString());
		if (!isAlphaNumLegal) {
			ToastUtils.show(this, R.string.error_registerAcc);
			return;
		}
		boolean isAllDigits = isAllDigits(this.usernameEdit.getText()
				.toString());
		if (isAllDigits) {
			ToastUtils.show(this, R.string.error_registerAcc2);
			return;
		}

		// Both checks rerun on the current text. The || stops at a validatePassword failure, so
		// the confirmation is not checked then.
		if ((!validatePassword()) || (!validateConfirm())
				|| (!this.usernameValid) || (!this.confirmValid))
			return;
		String userName = this.usernameEdit.getText().toString();
		RegisterRequestState state = (RegisterRequestState) nameChecks
				.get(userName);
		int len = 0;
		int midResult = 0;
		String s = this.usernameEdit.getText().toString().trim();
		char[] c = s.toCharArray();
		// CJK characters count as two towards the length limit
		for (int i = 0; i < c.length; i++) {
			// Example: "ab" plus two CJK characters weighs 2 + 2×2 = 6 and passes, while "abc"
			// weighs 3 and is rejected.
			if ((c[i] >= 0x4e00) && (c[i] <= 0x9fbb))
				midResult += 2;
			else
				midResult++;
		}
		len = midResult;
		if ((len < 4) || (len > 20)) {
			ToastUtils.show(this, R.string.login_ueser_name_filure);
		} else {
			// A cached result of 1 shows the already-registered error without sending a new
			// request.
			if ((state != null) && (state.result == 1)) {
				ToastUtils.show(this, R.string.error_accountRegistered);
			} else {
				// The dialog is built once and reused on later submits.
				if (loadingDialog == null) {
					loadingDialog = new LoadingDialog(this);
					loadingDialog.setMessage(getResources().getString(
							R.string.tip_registering));
					loadingDialog.setTitle(null);
					loadingDialog.show();
				} else if (!loadingDialog.isShowing()) {
					loadingDialog.show();
				}
				// Any other cached result, or no state at all, goes through checkUserName with
				// requestId 3.
				if ((state != null) && (state.result == -1)) {
					submitRegistration(userName, "");
					AnalyticsHelper.onEvent(this, "register_add", "userRegister");
				} else {
					registering = true;
					checkUserName(userName, 3);
				}
			}
		}
	}

	/**
	 * Applies the same rules as onSubmit, but empty input gets its own message and a valid name
	 * starts a check with requestId 4.
	 */
	private void validateUserName() {
		String userName = usernameEdit.getText().toString();
		char[] c = userName.toCharArray();
		boolean isAlphaNumLegal = StringUtils.isAlphaNumeric(this.usernameEdit
				.getText().toString());
		boolean isAllDigits = isAllDigits(this.usernameEdit.getText()
				.toString());

		if (TextUtils.isEmpty(userName)) {
			ToastUtils.show(this, R.string.confirm_accountEmpty);
		} else if ((isAlphaNumLegal) && (!isAllDigits)) {
			int len = 0;
			int midResult = 0;
			// CJK characters count as two towards the length limit
			for (int i = 0; i < c.length; i++) {
				if ((c[i] >= 0x4e00) && (c[i] <= 0x9fbb)) {
					midResult += 2;
				} else {
					midResult++;
				}
			}
			len = midResult;
			if ((len < 4) || (len > 20)) {
				ToastUtils.show(this, R.string.error_username1);
			} else {
				this.userName = this.usernameEdit.getText().toString();
				checkUserName(this.userName, 4);
			}
		} else {
			if (!isAlphaNumLegal) {
				ToastUtils.show(this, R.string.error_registerAcc);
			} else if (isAllDigits) {
				ToastUtils.show(this, R.string.error_registerAcc2);
			}

		}
	}

	private boolean validateConfirm() {
		String psw = this.passwordEdit.getText().toString();
		String csw = this.confirmEdit.getText().toString();
		// Empty fields return false silently and leave confirmValid unchanged.
		if ((TextUtils.isEmpty(psw)) || (TextUtils.isEmpty(csw)))
			return false;
		if (!csw.equals(psw)) {
			ToastUtils.show(this, R.string.error_pwdNotSame);
			this.confirmValid = false;
			return false;
		}
		this.password = this.confirmEdit.getText().toString();
		this.confirmValid = true;
		return true;
	}

	private boolean validatePassword() {
		int len = this.passwordEdit.getText().toString().toCharArray().length;
		String psw = this.passwordEdit.getText().toString();
		String csw = this.confirmEdit.getText().toString();
		// When both fields are empty, it returns false with no toast. Otherwise only the password
		// length counts: "12345" (5 characters) and any 17-character password fail, while 6 to 16
		// characters pass. An empty password with a filled confirmation also fails the length
		// check.
		if ((TextUtils.isEmpty(psw)) && (TextUtils.isEmpty(csw))) {
			usernameValid = false;
		} else {
			if ((len >= 17) || (len <= 5)) {
				this.usernameValid = false;
				ToastUtils.show(this, R.string.error_lengthpassword);
				return false;
			}
			this.usernameValid = true;
			return true;
		}
		return false;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.agree_check:
			// Clearing focus fires onFocusChange, so ticking the box validates whichever field was
			// being edited.
			if (isChecked) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(this.agreeCheck.getWindowToken(), 0);
				this.confirmEdit.clearFocus();
				this.usernameEdit.clearFocus();
				this.passwordEdit.clearFocus();
			}
			// Runs on both tick and untick.
			updateSubmitButton();
			break;
		default:

		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.submit: {
			onSubmit();
			break;
		}
		case R.id.agreement_link: {
			Intent agreement = new Intent(this, UserAgreement.class);
			startActivity(agreement);
			break;
		}
		}
	}

	@Override
	@SuppressLint("HandlerLeak")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_up_activity);

		// initViews must run before setupListeners, which attaches to the views it finds.
		initViews();
		setupListeners();

		registerApi = new RegisterApi();
		handler = new RegisterHandler(this);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.reg_username:
			// Validation runs only on losing focus, not while typing.
			if (!hasFocus) {
				validateUserName();
			}
			break;
		case R.id.reg_password:
			if (hasFocus == false) {
				validatePassword();
			}
			break;
		case R.id.reg_confirm:
			if (hasFocus == false)
				validateConfirm();
			break;
		default:

		}
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsHelper.pageEnd(this, "注册");
		// Analytics is initialised on each resume and shut down on each pause.
		AnalyticsHelper.shutdown(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsHelper.pageStart(this, "注册");
		AnalyticsHelper.initialize(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(this.confirmEdit.getWindowToken(), 0);
		this.confirmEdit.clearFocus();
		this.usernameEdit.clearFocus();
		this.passwordEdit.clearFocus();
		return super.onTouchEvent(event);
	}
}
