/*
 * Runs an account-activation screen in which the server, not the device, checks the SMS code.
 * Submit starts disabled, text watchers are attached to both fields, and refreshSubmitButton
 * enables submit only while the mobile and code fields are both non-empty. Tapping Send checks the
 * number's format and a combined stored SMS count before calling requestFlag. requestCode posts
 * the number to the code endpoint, and submit shows waitingDialog and posts the registration id,
 * typed code, number and user name to the activation endpoint, with each reply going to a callback
 * object that holds this activity. Login results arrive through the Observer callback and become
 * uiHandler messages.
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
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.R;
import com.quarivo.f2c.login.LoginManager;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.NameAndPassword;
import com.quarivo.f2c.mould.types.UpdateEvent;
import com.quarivo.f2c.net.AsyncHttpClient;
import com.quarivo.f2c.net.RequestParams;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.CredentialStore;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.ScreenInfo;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.widget.ToastUtils;

import java.util.Observable;
import java.util.Observer;

@SuppressLint("HandlerLeak")
public class RegisterMobileVerificationActivityCas extends Activity implements View.OnClickListener, Observer {

	/**
	 * Separate from the field of the same name in the other verification activity. When it is 200
	 * at onCreate, the USERNAME and USEPASSWORD extras are used and it is reset to 0; otherwise
	 * the _RE keys are read.
	 */
	public static int sourceCode = 0;
	EditText mobileInput;
	Button sendCodeButton;
	private EditText codeInput;
	private Button submitButton;
	InputMethodManager inputMethodManager;
	LoadingDialog progressDialog;
	LoadingDialog waitingDialog;
	
	/**
	 * The trimmed number recorded by requestCode at the moment the code request is posted.
	 */
	private String requestedMobile;
	private int colorDisabled, colorEnabled;
	private TextView warningText;
	int retryCount;
	Context appContext;
	SharedPreferences userPrefs;
	SharedPreferences.Editor userPrefsEditor;
	Handler uiHandler;
	String userName;
	String userPassword;
	private SharedPreferences cachePrefs;
	SharedPreferences.Editor cachePrefsEditor;
	boolean isRequesting = false;
	Runnable timerTask = new RegisterMobileVerificationTicker(this);

	private UpdateEvent updateInfo;
	private int updateType;
	int userId;
	int updateUserId;
	String userToken;
	String userEmail;
	String userNick;
	String userAvatar;
	/** Level and score stored with the account; this screen's login reply does not carry them. */
	String userLevel;
	String userScore;
	/**
	 * Read from the launching intent's registerId extra and sent as the id form field on submit,
	 * or null when the extra is absent.
	 */
	private String registerId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.register_mobile_verification);
		Resources resources = getResources();
		colorDisabled = resources.getColor(R.color.info_color_5);
		colorEnabled = resources.getColor(R.color.info_color_1);
		this.initViews();
		this.bindListenersAndDisable();
		appContext = this;
		userPrefs =	appContext.getSharedPreferences("user_information_sp", Context.MODE_PRIVATE);
		userPrefsEditor =	userPrefs.edit();
		
		cachePrefs = PreferenceStore.getSettingsPrefs();
		cachePrefsEditor = cachePrefs.edit();
		
		LoginManager.getInstance().addObserver(this);
		inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Read before the bundle below; both come from the same launching intent.
		registerId = this.getIntent().getStringExtra("registerId");
		this.uiHandler = new RegisterMobileVerificationHandler(this);
        Bundle bundle = this.getIntent().getExtras();
        userId	=	bundle.getInt("USERID");
        if(RegisterMobileVerificationActivityCas.sourceCode == 200){
        	userName = bundle.getString("USERNAME");
        	userPassword = bundle.getString("USEPASSWORD");
        	RegisterMobileVerificationActivityCas.sourceCode = 0;
        }else{
        	userName = bundle.getString("USERNAME_RE");
        	userPassword = bundle.getString("USERPASSWORD_RE");
        }
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LoginManager.getInstance().deleteObserver(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsHelper.pageEnd(this, "激活");
		AnalyticsHelper.shutdown(this);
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
		bar.setTitleText(R.string.title_register_3);
		bar.showAction(false).setOnActionListener(new RegisterMobileVerificationCallback(this));
	}

	/**
	 * Fixes the starting state: submit is unclickable with the disabled drawable until
	 * refreshSubmitButton finds both fields filled.
	 */
	private void bindListenersAndDisable() {
		this.sendCodeButton.setOnClickListener(this);
		this.submitButton.setOnClickListener(this);
		
		isRequesting = false;
		submitButton.setBackgroundResource(R.drawable.done_button_d);
		submitButton.setClickable(false);
	}

	private void initViews() {
		this.initTitleBar();
		sendCodeButton = (Button)this.findViewById(R.id.register_verify_code_send_button);
		this.submitButton = (Button) this.findViewById(R.id.register_verify_button);
		this.mobileInput = (EditText) this.findViewById(R.id.register_verify_mobile_input);
		this.codeInput = (EditText) this.findViewById(R.id.register_verify_code_input);
		warningText = (TextView)findViewById(R.id.username_exist_warning);
		this.mobileInput.addTextChangedListener(new MobileTextWatcher(this));
		this.codeInput.addTextChangedListener(new CodeTextWatcher(this));
	}
	
	/**
	 * Switches both the background drawable and clickability together. Because hasInput does not
	 * trim, a mobile of " " and a code of "1" already enable submit.
	 */
	final void refreshSubmitButton(){
		boolean hasInput = hasInput();		
		if(hasInput == true){
			submitButton.setBackgroundResource(R.drawable.done_button);
			submitButton.setClickable(true);
		}else{
			submitButton.setBackgroundResource(R.drawable.done_button_d);
			submitButton.setClickable(false);
		}
	}
	
	private boolean hasInput(){
		String mobileTemp = mobileInput.getText().toString();
		String codeTemp = this.codeInput.getText().toString();
		return !TextUtils.isEmpty(mobileTemp) && !TextUtils.isEmpty(codeTemp);
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		switch (viewId) {
		case R.id.layout_title_bar_back_button:
			this.finish();
			break;
		case R.id.register_verify_code_send_button:
			
			// Only a number that passes every check in checkMobileInput reaches sendSmsCode, and
			// each failure is reported inside that method.
			if(this.checkMobileInput() == true){
				this.sendSmsCode();
			}
			
			break;
		case R.id.register_verify_button:
			// Empty fields end this branch with no message, because refreshSubmitButton keeps the
			// button unclickable in that state. The code is not compared on the device;
			// submitRegistration sends it for the server to check.
			this.inputMethodManager.hideSoftInputFromWindow(submitButton.getWindowToken(), 0);
			this.codeInput.clearFocus();
			String tempMobile = this.mobileInput.getText().toString();
			if (!TextUtils.isEmpty(tempMobile)) {
				String tempCode = this.codeInput.getText().toString();
				if (!TextUtils.isEmpty(tempCode)) {
    					// Created on first use and reused afterwards, with the message set again
    					// each time.
    					if(waitingDialog == null){
    						waitingDialog = new LoadingDialog(this);
    						waitingDialog.setMessage(this.getResources().getString(R.string.hint_registering_user));
    						waitingDialog.show();
    					}else{
    						waitingDialog.setMessage(this.getResources().getString(R.string.hint_registering_user));
    						waitingDialog.show();
    					}
    					this.submitRegistration();
				}
			}
			break;
		}

	}
	
	private boolean checkMobileInput(){
		boolean shouldSendAuthCode = false;
		// The number is trimmed before checking, so surrounding spaces do not fail the format
		// test.
		String mobileTemp = this.mobileInput.getText().toString().trim();
		if (TextUtils.isEmpty(mobileTemp)) {
			ToastUtils.show(this, this.getResources().getString(R.string.hint_input_mobile));
		} else {
			// Needs 11 digits beginning 13, 14, 15, 17 or 18. For example, 17012345678 passes,
			// while 16012345678 and a 10-digit number fail.
			if (mobileTemp.matches("^[1][34578][0-9]{9}$") == false) {
				ToastUtils.show(this, this.getResources().getString(R.string.hint_mobile_format));
			} else {
				// The three stored counters from getRegisterSmsCount, getLoginSmsCount and
				// getPasswordSmsCount are summed into one limit. For example, 1+1+0 = 2 still
				// sends, but 1+1+1 = 3 blocks.
				int sendCount = PreferenceStore.getRegisterSmsCount();
				sendCount += PreferenceStore.getLoginSmsCount();
				sendCount += PreferenceStore.getPasswordSmsCount();
				if(sendCount < 3){
					shouldSendAuthCode = true;
				}else{
					// At the limit the button is locked, greyed and restyled, the warning text
					// becomes visible, and the method returns false.
					sendCodeButton.setClickable(false);
					sendCodeButton.setTextColor(this.getResources().getColor(R.color.info_color_5));
					sendCodeButton.setBackgroundResource(R.drawable.progress_custom);
					warningText.setVisibility(View.VISIBLE);
				}
			}
		}
		return shouldSendAuthCode;
	}
	
	final void requestCode() {
		// Posts the trimmed number as the mobile form field to regactivevcode.html under BASE_URL.
		// RegisterMobileVerificationSmsCallback handles the reply.
		String path = AppConfig.BASE_URL + "regactivevcode.html";
		AsyncHttpClient httpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		
		requestedMobile = this.mobileInput.getText().toString().trim();
		params.put("mobile", requestedMobile);
		
		httpClient.post(path, params, new RegisterMobileVerificationSmsCallback(this));
	}
	
	private void sendSmsCode() {
		int sendType = 2;
		// Passes the device info and send type 2 to requestFlag, and
		// RegisterMobileVerificationFlagCallback receives the result.
		ApiRequests.requestFlag(this, ScreenInfo.deviceInfo, sendType, new RegisterMobileVerificationFlagCallback(this));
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
	
	private void submitRegistration(){
		// Builds the form: id from registerId, the trimmed code as vcode, the fixed sysCode 6, the
		// mobile field as typed, and the user name taken from the intent.
		// RegisterMobileVerificationCheckCallback handles the reply.
		String path = AppConfig.BASE_URL + "regactive.html";
		AsyncHttpClient httpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("id", registerId);
		params.put("vcode", this.codeInput.getText().toString().trim());
		params.put("sysCode", String.valueOf(6));
		params.put("mobile", this.mobileInput.getText().toString());
		params.put("userName", userName);
		
		httpClient.post(path, params, new RegisterMobileVerificationCheckCallback(this));
	}
	
	/**
	 * Maps each LoginManager status to a uiHandler message, guarded by progressDialog.isShowing().
	 * Status 1 copies the profile fields and sends what 8 with arg1 1. Statuses 0 and -1 send 8
	 * with arg1 0, and -20 sends 8 with arg1 4. Status -10 sends 9 with arg1 4, and any other
	 * value sends 8 with arg1 3.
	 */
	@Override
	public void update(Observable observable, Object data) {
        
    	// The cast expects every LoginManager notification to carry an UpdateEvent.
    	updateInfo	=	(UpdateEvent)data;
    	updateType	=	updateInfo.status;
    	
    	if(updateType == 1){
    		
    		if(progressDialog.isShowing()){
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

    		if(progressDialog.isShowing()){
        		Message msg = uiHandler.obtainMessage(8);
        		uiHandler.sendMessage(msg);
        	}
    		
    	}else if(updateType == -1){
    		
    		if(progressDialog.isShowing()){
        		Message msg = uiHandler.obtainMessage(8);
        		uiHandler.sendMessage(msg);
        	}
    		
    	}
    	else if(updateType == -10){
    		
    		if(progressDialog.isShowing()){
        		Message msg = uiHandler.obtainMessage(9);
        		msg.arg1 = 4;
        		uiHandler.sendMessage(msg);
        	}
    		
    	}else if(updateType == -20){
    		
    		if(progressDialog.isShowing()){
        		Message msg = uiHandler.obtainMessage(8);
        		msg.arg1 = 4;
        		uiHandler.sendMessage(msg);
        	}
    		
    	}else if(updateType == -2){
    		
    		// The only status that is posted whether or not a dialog is showing.
    		uiHandler.sendEmptyMessage(10);
    		
    	}else{
    		
    		if(progressDialog.isShowing()){
        		Message msg = uiHandler.obtainMessage(8);
        		msg.arg1 = 3;
        		uiHandler.sendMessage(msg);
        	}
    		
    	}
	}
}
