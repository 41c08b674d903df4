/*
 * Screen that activates a third-party account by collecting a phone number, password and SMS
 * verification code, then sends them with the openid and source channel taken from the launching
 * intent. onCreate reads those extras, builds the title bar and views, and registers the screen as
 * an observer of the login manager. The code button checks the phone and requests a code; the
 * activate button sends an asynchronous login with every field. update() turns the login manager's
 * event status into handler message 6 or 7, and onDestroy unregisters the observer and clears
 * pending messages 1 through 7.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.login.LoginManager;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.SessionRequests;
import com.quarivo.f2c.mould.types.UpdateEvent;
import com.quarivo.f2c.mould.types.tag.Tag;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.ScreenInfo;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.widget.ToastUtils;

import java.util.Observable;
import java.util.Observer;

/**
 * 第三方注册激活
 */
public class ThirdRegActicity extends Activity implements View.OnClickListener, Observer{

	
	/**
	 * Assigned in onCreate before initViews runs, because initViews builds the loading dialog from
	 * it.
	 */
	Context context;
	/** 数据 */
	EditText phoneInput;
	
	EditText passwordInput;
	EditText codeInput;
	/** 文本 */
	TextView tipText;
	TextView countText;
	TextView hintText;
	/** 按钮 */
	Button submitButton;
	Button nextButton;

	ThirdRegHandler handler;
	
	/** 进度背景 */
	private LinearLayout progressLayout;
	int tag;
	/** 第三方openid */
	String openId;
	/** 加载 */
	LoadingDialog loadingDialog;
	/** 根布局 */
	private RelativeLayout rootLayout;
	Tag dataHolder;
	/** 登录 */
	UpdateEvent regResult;
	Tag verifyResult;
	/** 渠道来源 */
	int source;

	/**
	 * What-codes for the handler; in this class update() sends only 6 and 7, and onDestroy removes
	 * 1 through 7.
	 */
	private final int msgIdOne = 1;
	private final int msgIdTwo = 2;
	private final int msgIdThree = 3;
	private final int msgIdFour = 4;
	private final int msgIdFive = 5;
	private final int msgIdSix = 6;
	private final int msgIdSeven = 7;
	private final int msgIdEight = 8;

	/** 请求回调 */
	RequestListener requestCallback = new ThirdRegDataCallback(this);

	//触摸背景监听
	private View.OnTouchListener touchListener = new ThirdRegTouchListener(this);

	/**
	 * Attached to the code field, whose IME action is set to done in initViews.
	 */
	private TextView.OnEditorActionListener editorActionListener = new ThirdRegEditorActionListener(this);

	/** Seconds left before another code may be requested. */
	int countdown;

	/**
	 * The get-code button is usable again once the countdown ends; while it runs it is grey.
	 */
	final void setCodeButtonEnabled(boolean enabled) {
		// Uses setClickable rather than setEnabled, so the enabled flag stays as it is. Disabling
		// only greys the button, while enabling also restores the get-code label and hides the
		// countdown text.
		submitButton.setClickable(enabled);
		if (enabled) {
			submitButton.setTextColor(getResources().getColor(R.color.color_ffd8280));
			submitButton.setBackgroundResource(R.drawable.btn_bgcolor_profile);
			submitButton.setText(R.string.get_vcode);
			countText.setVisibility(View.GONE);
		} else {
			submitButton.setTextColor(getResources().getColor(R.color.gray));
			submitButton.setBackgroundResource(R.drawable.gray_rect);
		}
	}

	/** The same number rule as checkPhone. */
	final boolean isMobileNumber(String phone) {
		// A null value gives false. After trimming, the value must have 11 digits: a leading 1,
		// then 3, 4, 5, 7 or 8, then nine more. For example, 13912345678 passes and 12912345678
		// fails on its second digit.
		return phone != null && phone.trim().matches("^[1][34578][0-9]{9}$");
	}

	/**
	 * 按钮状态
	 * 
	 * @param show
	 */
	private void setSubmitState(boolean show) {
		// Enabled gives red text and hides the progress layer; disabled gives grey text and shows
		// it. Either way the label becomes the submitting string.
		submitButton.setTextColor(show ? 0xffd90000 : Color.GRAY);
		submitButton.setEnabled(show);
		progressLayout.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
		submitButton.setText(R.string.reg_submiting);
	}
	
	/**
	 * 验证手机号码
	 * 
	 * @return
	 */
	private boolean checkPhone() {
		boolean cp = false;
		String phone = phoneInput.getText().toString().trim();

		
		if (TextUtils.isEmpty(phone)) {
			// 手机为空
			ToastUtils.show(this, getResources().getString(R.string.usertype_null));
		} else {
			
			/** 验证手机号码格式是否正确  */
			if (!phone.matches("^[1][34578][0-9]{9}$")) {
				// 不为手机号码提示相应错误
				ToastUtils.show(this, getResources().getString(R.string.phongNumber_error));
			} else {
				// The three stored error counts are added together, so 1+1+1 reaches the limit.
				// The code button is then greyed and made unclickable, and false is returned with
				// no toast, unlike the empty and bad-format cases.
				int errorNumber = PreferenceStore.getFirstErrorCount() + PreferenceStore.getSecondErrorCount() + PreferenceStore.getThirdErrorCount();

				if (errorNumber >= 3) {
					// 错误达到三次
					submitButton.setClickable(false);
					submitButton.setTextColor(getResources().getColor(
							R.color.gray));
					submitButton.setBackgroundResource(R.drawable.gray_rect);
					
				}else{
					cp=true;
				}

				
			}
		}

		return cp;
	}

	/**
	 * 验证密码
	 * 
	 * @param password
	 * @return
	 */
	private boolean checkPassword(String password) {
		// Allows 6 to 16 ASCII letters or digits only, so abc12 (five characters) fails and
		// abc_123 fails on the underscore.
		return password.matches("^[a-zA-Z0-9]{6,16}$");
	}

	/**
	 * 主界面顶部条设置
	 */
	private void initTitleBar() {
		((TitleBar) findViewById(R.id.titlebar)).setTitle(
				R.string.reg_activate_third).setActionVisible(false)
				.setOnActionListener(new ThirdRegCallback(this));
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		loadingDialog = new LoadingDialog(context);
		/** 手机号码 */
		phoneInput = (EditText) findViewById(R.id.third_reg_user_phone);
		// The watchers on the phone and code fields are what can enable the activate button, which
		// starts out disabled below.
		phoneInput.addTextChangedListener(new ThirdRegSecondTextWatcher(this));
		/** 密码 */
		passwordInput = (EditText) findViewById(R.id.third_reg_user_pwd);
		
		codeInput = (EditText) findViewById(R.id.third_reg_user_code);
		codeInput.addTextChangedListener(new ThirdRegFirstTextWatcher(this));
		codeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		codeInput.setOnEditorActionListener(editorActionListener);

		
		/** 验证信息 */
		tipText = (TextView) findViewById(R.id.third_reg_user_tip);
		countText = (TextView) findViewById(R.id.third_reg_user_count);
		hintText = (TextView) findViewById(R.id.third_reg_user_hint);
		
		/** 验证码 */
		submitButton = (Button) findViewById(R.id.third_reg_user_submit);
		/** 激活账户 */
		nextButton = (Button) findViewById(R.id.third_reg_next);
		
		// The activate button starts out disabled; the text watchers on the phone and code
		// fields are what can enable it.
		nextButton.setTextColor(Color.GRAY);
		nextButton.setEnabled(false);
		
		/**设置监听事件  */
		submitButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		progressLayout = (LinearLayout) findViewById(R.id.progress_background);
		rootLayout = (RelativeLayout) findViewById(R.id.activity_third_reg);
		rootLayout.setOnTouchListener(touchListener);
		// Created last, after every view is found.
		handler = new ThirdRegHandler(this);
	}

	/**
	 * 请求验证码
	 */
	private void requestCode() {
		   // The request carries the shared ScreenInfo parameter and the fixed value 2, and its
		   // reply goes to ThirdRegCheckCallback.
		   ApiRequests.requestVerifyCode(this,
                   ScreenInfo.verifyCodeParam, 2, new ThirdRegCheckCallback(
                           this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.third_reg_user_submit:
			if (checkPhone()) {
				requestCode();
			}
			break;
		case R.id.third_reg_next:
			// With no openid the click does nothing. Otherwise the loading dialog appears first,
			// and the untrimmed field texts are sent.
			if (!TextUtils.isEmpty(openId)) {
				loadingDialog.show();
				/** 手机号码 */
				String phone = phoneInput.getText().toString();
				/** 密码 */
				String pwd = passwordInput.getText().toString();
				/** 验证码 */
				String code = codeInput.getText().toString();

				// The int source is sent as text, so a missing SOURCE extra is sent as "0".
				SessionRequests.loginAsync(phone,
                        openId, code, source+"",
                        pwd, requestCallback);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_third_reg);
		context = this;
		LoginManager.getInstance().addObserver(this);

		openId = getIntent().getStringExtra("OPENID");

		// Defaults to 0 when the intent lacks the extra.
		source = getIntent().getIntExtra("SOURCE", 0);
		initTitleBar();
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LoginManager.getInstance().deleteObserver(this);
		// Runs after super.onDestroy and clears what-codes 1 to 7, so no queued message for these
		// codes is handled after the screen is destroyed.
		for (int i=1;i<8;i++) {
			handler.removeMessages(i);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsHelper.pageEnd(this, "第三方注册激活");
		AnalyticsHelper.shutdown(this);

		// Pending activation and code requests are cancelled whenever the screen leaves the
		// foreground, so a reply does not arrive while it is paused.
		SessionRequests.cancel(RequestType.THIRD_ACTIVATE);
		SessionRequests.cancel(RequestType.THIRD_CODE);
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsHelper.pageStart(this, "第三方注册激活");
		AnalyticsHelper.initialize(this);
	}
	@Override
	public void update(Observable o, Object arg) {
		// Assumes every notification carries an UpdateEvent. Status 1 posts message 6; any other
		// status posts 7.
		regResult = (UpdateEvent) arg;
		if (regResult.status == 1) {
			handler.sendEmptyMessage(msgIdSix);
		} else {
			handler.sendEmptyMessage(msgIdSeven);
		}
	}


}
