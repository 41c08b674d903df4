/*
 * Drives a phone-number step for account activation in which the code is made and checked on the
 * device. The user types a mobile number, and the screen asks the server whether that number is
 * usable. A six-digit code is generated locally and sent by SMS, and on submit the typed code is
 * compared with that local value before the activation request goes out. Each request is a JSON
 * string, Base64-encoded onto the configured API URL and sent by GET, and its reply goes to a
 * callback object that holds this activity. Login results arrive through the Observer callback and
 * become uiHandler messages, while refreshSendButton uses dates kept in the user preferences to
 * reset or enforce a send limit.
 */
package com.quarivo.f2c.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.R;
import com.quarivo.f2c.login.LoginManager;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.NameAndPassword;
import com.quarivo.f2c.mould.types.UpdateEvent;
import com.quarivo.f2c.net.AsyncHttpClient;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.CredentialStore;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.widget.ToastUtils;

import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Observable;
import java.util.Observer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("HandlerLeak")
public class RegisterMobileVerificationActivity extends Activity implements View.OnClickListener, Observer {

	/**
	 * When this is 200 at onCreate, the name and password are read from the USERNAME and
	 * USEPASSWORD extras and it is reset to 0. Any other value selects the _RE keys. Being static,
	 * it is shared by every instance of this class.
	 */
	public static int sourceCode = 0;
	TextView titleText, hintText;
	Button sendCodeButton;
	private EditText mobileInput, codeInput;
	private Button submitButton;
	private InputMethodManager inputMethodManager;
	LoadingDialog progressDialog;
	LoadingDialog waitingDialog;
	
	/**
	 * Set by requestVerifyCode and 0 before that. The submit branch compares it, as decimal text,
	 * with what the user typed.
	 */
	private int verifyCode;
	/**
	 * Taken when Send is tapped and placed into both the mobile check and the activation request.
	 */
	private String mobileNumber;
	/**
	 * The number the code was actually sent to. Submit passes only while the mobile field still
	 * equals it.
	 */
	private String requestedMobile;
	boolean isRequesting = false;
	private int updateType;
	String userNick, userAvatar, userToken, userEmail, userLevel, userScore;
	Calendar calendar;
	/** Codes sent so far and the day of the last send, kept in the user preferences. */
	int sendMsgNum;
	int spYear, spMonth, spDay;
	/** Server date of the last check and its verify result. */
	int year, month, day;
	int verifyResult;
	int colorDisabled, colorEnabled;
	RelativeLayout rootLayout;
	SharedPreferences userPrefs;
	SharedPreferences.Editor userPrefsEditor;
	Context appContext;
	int maxSendCount, sendCount, lastSendTime, retryCount;
	int taskId, tickCount, pendingCount;
	int pageIndex, userId;
	private UpdateEvent updateInfo;
	Handler uiHandler;
	private String serverUrl;
	
	String userName;
	String userPassword;
	int updateUserId;
	/**
	 * Shared by the three request builders, each of which overwrites it with the full URL of the
	 * request it is about to send.
	 */
	private String encodedRequest;
	private SharedPreferences cachePrefs;
	SharedPreferences.Editor cachePrefsEditor;
	int resendDelay;
	
	Runnable timerTask = new SendCountSaver(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.register_mobile_verification);
		Resources resources = getResources();
		colorDisabled = resources.getColor(R.color.info_color_3);
		colorEnabled = resources.getColor(R.color.info_color_1);
		this.serverUrl = AppConfig.API_URL;
		this.initViews();
		this.bindListeners();
		calendar = Calendar.getInstance();
		appContext = this;
		// Holds sendMsgNum and the YEAR/MONTH/DAY and YEAR_SP/MONTH_SP/DAY_SP keys that
		// refreshSendButton compares.
		userPrefs =	appContext.getSharedPreferences("user_information_sp", Context.MODE_PRIVATE);
		userPrefsEditor =	userPrefs.edit();
		
		cachePrefs = PreferenceStore.getSettingsPrefs();
		cachePrefsEditor = cachePrefs.edit();
		fetchServerTime();//请求时间配置信息
		
		LoginManager.getInstance().addObserver(this);
		inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		this.uiHandler = new RegisterVerifyHandler(this);
        Bundle bundle = this.getIntent().getExtras();
        // USERID is read on both paths; only the name and password keys depend on sourceCode.
        userId	=	bundle.getInt("USERID");
        if(RegisterMobileVerificationActivity.sourceCode == 200){
        	userName = bundle.getString("USERNAME");
        	userPassword = bundle.getString("USEPASSWORD");
        	// Cleared so that a later launch made without setting the flag again falls back to the
        	// _RE keys.
        	RegisterMobileVerificationActivity.sourceCode = 0;
        }else{
        	userName = bundle.getString("USERNAME_RE");
        	userPassword = bundle.getString("USERPASSWORD_RE");
        }
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the addObserver in onCreate so the shared LoginManager no longer keeps or
		// notifies this screen after it is destroyed.
		LoginManager.getInstance().deleteObserver(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsHelper.pageEnd(this, "激活");
		AnalyticsHelper.shutdown(this);
		// Drops pending ACTIVATE-type requests whenever the screen leaves the foreground.
		ApiRequests.cancel(RequestType.ACTIVATE);
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsHelper.pageStart(this, "激活");
		AnalyticsHelper.initialize(this);
	}

	private void initTitleBar() {
		TitleBar bar = (TitleBar)findViewById(R.id.layout_title_bar);
		bar.setTitleText(R.string.hint_verification);
		bar.showAction(false).setOnActionListener(new RegisterVerifyListener(this));
	}

	private void bindListeners() {
		this.sendCodeButton.setOnClickListener(this);
		this.submitButton.setOnClickListener(this);
	}

	private void initViews() {
		this.initTitleBar();
		sendCodeButton = (Button)this.findViewById(R.id.register_verify_code_send_button);
		this.submitButton = (Button) this.findViewById(R.id.register_verify_button);
		this.mobileInput = (EditText) this.findViewById(R.id.register_verify_mobile_input);
		this.codeInput = (EditText) this.findViewById(R.id.register_verify_code_input);
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		switch (viewId) {
		case R.id.layout_title_bar_back_button:
			this.finish();
			break;
		case R.id.register_verify_code_send_button:
			// Send path: an empty or badly formed number only shows a toast. A valid one shows the
			// progress dialog, which is created once and then reused, and asks the server about
			// the number. No code is generated on this path.
			this.mobileInput.clearFocus();
			String mobileTemp = this.mobileInput.getText().toString();
			if (!TextUtils.isEmpty(mobileTemp)) {
				mobileNumber = this.mobileInput.getText().toString();
				if (!isValidMobile(this.mobileInput.getText().toString())) {
					ToastUtils.show(this, R.string.hint_right_mobile);
					isRequesting = false;
				} else {
					if (progressDialog == null) {
						progressDialog = new LoadingDialog(appContext);
						progressDialog.setMessage(this.getResources().getString(R.string.hint_data_verify_account));
						progressDialog.show();
					} else {
						progressDialog.show();
					}
					this.checkMobileRegistered();
					
				}
			} else {
				ToastUtils.show(this, R.string.hint_input_mobile);
				isRequesting = false;
			}
			// Placed after the checks so the keyboard closes whichever way validation went.
			this.inputMethodManager.hideSoftInputFromWindow(sendCodeButton.getWindowToken(), 0);
			break;
		case R.id.register_verify_button:
			this.inputMethodManager.hideSoftInputFromWindow(submitButton.getWindowToken(), 0);
			this.codeInput.clearFocus();
			String tempMobile = this.mobileInput.getText().toString();
			if (TextUtils.isEmpty(tempMobile)) {
				ToastUtils.show(this, R.string.hint_input_mobile);
			} else {
				String tempCode = this.codeInput.getText().toString();
				if (TextUtils.isEmpty(tempCode)) {
					ToastUtils.show(this, R.string.hint_input_code);
				} else {
					// Example: with verifyCode 123456 sent to 13812345678, typing 123456 passes
					// only while the mobile field still reads 13812345678. Editing the number
					// afterwards means a new code must be requested, and text such as " 123456"
					// fails because it is not trimmed.
					if (String.valueOf(this.verifyCode).equals(tempCode) && requestedMobile.equals(this.mobileInput.getText().toString())) {
    					if(progressDialog == null){
    						progressDialog = new LoadingDialog(this);
    						progressDialog.setMessage(this.getResources().getString(R.string.hint_registering_user));
    						progressDialog.show();
    					}else{
    						progressDialog.setMessage(this.getResources().getString(R.string.hint_registering_user));
    						progressDialog.show();
    					}
						this.registerUser();
					} else {
						ToastUtils.show(getApplicationContext(), R.string.hint_verification_code_error);
					}
				}
			}
			break;
		}

	}

	@SuppressLint("DefaultLocale")
	final void requestVerifyCode() {
		requestedMobile = this.mobileInput.getText().toString();
		// six-digit code in [100000, 999999]
		verifyCode = new SecureRandom().nextInt(900000) + 100000;
		// The code travels as text alongside the number, and the reply goes to smsCallback.
		ApiRequests.sendVerifyCode(appContext, requestedMobile, verifyCode + "", 3, this.smsCallback);
	}

	private RequestListener smsCallback = new SendSmsCallback(this);

	private void registerUser() {
		// mobileNumber has already passed isValidMobile on the Send path, and it is placed into
		// the JSON text exactly as typed.
		String requestBody="{\"methodName\":\"userActivation\",\"data\":{\"mobileOrEmail\":\""+mobileNumber+"\",\"id\":\""+userId+"\"}}";
		requestBody = Base64.encodeToString(requestBody.getBytes(), Base64.DEFAULT);
		encodedRequest = this.serverUrl + requestBody;
		// Base64.DEFAULT breaks its output into lines, so those line breaks are stripped to keep
		// the encoded body inside a single URL.
		encodedRequest = StringUtils.replaceIgnoreCase("(\r\n|\r|\n|\n\r)", "", encodedRequest);
		AsyncHttpClient httpClient = new AsyncHttpClient();
		// The activation reply is handled by QueryCountCallback, which holds this activity.
		httpClient.get(encodedRequest, new QueryCountCallback(this));
	}
	
	public static boolean isValidMobile(String mobile) {
		// Accepts exactly 11 digits beginning 13x, 145, 147, 18x, or 15x where x is any digit but
		// 4. For example, 13812345678 matches, while 15412345678 and 17012345678 do not. The
		// pattern is compiled again on every call.
		String regrex = "^((13[0-9])|(14[5|7])|(15[^4,\\D])|(18[0-9]))\\d{8}$";
		Pattern pattern = Pattern.compile(regrex);
		Matcher matcher = pattern.matcher(mobile);
		return matcher.matches() ? true : false;
	}

	/**
	 * Wraps the pair in a NameAndPassword and hands it to the CredentialStore singleton.
	 */
	final void saveAccount(String name, String password) {
		NameAndPassword nameAndPassword = new NameAndPassword();
		nameAndPassword.setUserName(name);
		nameAndPassword.setPassword(password);
		CredentialStore.getInstance().save(nameAndPassword);
	}
	
	private void checkMobileRegistered(){
		// Sends the number together with this screen's user id, and ValidateCodeCallback receives
		// the answer.
		String requestBody = "{\"methodName\":\"userMobileCheck\",\"data\":{\"mobile\":\"" + mobileNumber + "\",\"user_id\":\"" + this.userId + "\"}}";
		requestBody = Base64.encodeToString(requestBody.getBytes(), Base64.DEFAULT);
		encodedRequest = this.serverUrl + requestBody;
		encodedRequest = StringUtils.replaceIgnoreCase("(\r\n|\r|\n|\n\r)", "", encodedRequest);
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.get(encodedRequest, new ValidateCodeCallback(this));
	}
	
	private void fetchServerTime(){
		String requestBody = "{\"methodName\":\"getCurrentTime\",\"data\":{\"status\":\"0\"}}";
		requestBody = Base64.encodeToString(requestBody.getBytes(), Base64.DEFAULT);
		encodedRequest = this.serverUrl + requestBody;
		encodedRequest = StringUtils.replaceIgnoreCase("(\r\n|\r|\n|\n\r)", "", encodedRequest);
		AsyncHttpClient httpClient = new AsyncHttpClient();
		// The fixed getCurrentTime request is built the same way as the others, and its reply goes
		// to DateParseCallback.
		httpClient.get(encodedRequest, new DateParseCallback(this));
	}
	
	/**
	 * Turns each LoginManager status into a uiHandler message. Status 1 first copies the returned
	 * profile fields and sends what 8 with arg1 1. Statuses 0 and -1 send 8 with arg1 left at 0,
	 * and -20 sends 8 with arg1 4. Status -10 sends 9 with arg1 4, and any other value sends 8
	 * with arg1 3. All of these are posted only while waitingDialog is showing.
	 */
	@Override
	public void update(Observable observable, Object data) {
        
    	// The cast expects every notification from LoginManager to carry an UpdateEvent.
    	updateInfo	=	(UpdateEvent)data;
    	updateType	=	updateInfo.status;
    	
    	if(updateType == 1){
    		
    		if(waitingDialog.isShowing()){
        		this.userId		=	updateInfo.userId;
        		this.updateUserId = updateInfo.cmsUserId;
        		userToken	=	updateInfo.clientTgt;
        		userEmail	=	updateInfo.email;
        		userNick	=	updateInfo.nickname;
        		userAvatar	=	updateInfo.faceUrl;
        		userLevel	=	updateInfo.userLevel;
        		userScore	=	updateInfo.userScore;
        		Message msg = uiHandler.obtainMessage(8);
        		msg.arg1 = updateType;
        		uiHandler.sendMessage(msg);
        	}
    		
    	}else if(updateType == 0){

    		if(waitingDialog.isShowing()){
        		Message msg = uiHandler.obtainMessage(8);
        		uiHandler.sendMessage(msg);
        	}
    		
    	}else if(updateType == -1){
    		
    		if(waitingDialog.isShowing()){
        		Message msg = uiHandler.obtainMessage(8);
        		uiHandler.sendMessage(msg);
        	}
    		
    	}
    	else if(updateType == -10){
    		
    		if(waitingDialog.isShowing()){
        		Message msg = uiHandler.obtainMessage(9);
        		msg.arg1 = 4;
        		uiHandler.sendMessage(msg);
        	}
    		
    	}else if(updateType == -20){
    		
    		if(waitingDialog.isShowing()){
        		Message msg = uiHandler.obtainMessage(8);
        		msg.arg1 = 4;
        		uiHandler.sendMessage(msg);
        	}
    		
    	}else if(updateType == -2){
    		
    		// The only status that is posted without checking the dialog.
    		uiHandler.sendEmptyMessage(10);
    		
    	}else{
    		
    		if(waitingDialog.isShowing()){
        		Message msg = uiHandler.obtainMessage(8);
        		msg.arg1 = 3;
        		uiHandler.sendMessage(msg);
        	}
    		
    	}
	}
	
	/**
	 * Sets the resend label, then compares the stored date (YEAR/MONTH/DAY) with the last-send
	 * date (the _SP keys), where missing keys read as 0. A later year, a later month in the same
	 * year, or a later day when the months match resets sendMsgNum to 0 and makes the button
	 * clickable. Otherwise the stored count decides: 5 or more sends lock and grey the button,
	 * while 4 or fewer leave it unchanged. With no dates stored at all, every pair compares as
	 * equal, so the count branch runs.
	 */
	final void refreshSendButton(){
		sendCodeButton.setText(this.getResources().getString(R.string.hint_resending_verify_code));
		if (this.userPrefs.getInt("YEAR", 0) > this.userPrefs.getInt("YEAR_SP", 0)) {
			userPrefsEditor.putInt("sendMsgNum", 0);
			// commit writes synchronously, so the reset count is saved before the button is
			// re-enabled.
			userPrefsEditor.commit();
			sendCodeButton.setClickable(true);
		}else if(this.userPrefs.getInt("YEAR", 0) == this.userPrefs.getInt("YEAR_SP", 0) && this.userPrefs.getInt("MONTH", 0) > this.userPrefs.getInt("MONTH_SP", 0)){
			userPrefsEditor.putInt("sendMsgNum", 0);
			userPrefsEditor.commit();
			sendCodeButton.setClickable(true);
		}else if(this.userPrefs.getInt("MONTH", 0) == this.userPrefs.getInt("MONTH_SP", 0) && this.userPrefs.getInt("DAY", 0) > this.userPrefs.getInt("DAY_SP", 0)){
			userPrefsEditor.putInt("sendMsgNum", 0);
			userPrefsEditor.commit();
			sendCodeButton.setClickable(true);
		}else{
			sendCount = this.userPrefs.getInt("sendMsgNum", 0);
			if(sendCount > 4){
				sendCodeButton.setClickable(false);
				sendCodeButton.setTextColor(colorDisabled);
			}
		}
	}
}
