/*
 * Signs the user in by account and password, by QQ or by Weibo, and receives the outcome through
 * the Observer update from LoginManager. Password login and auto-login call LoginManager.login. QQ
 * and Weibo buttons hand off to the Tencent and Weibo SDK listeners. Stored QQ_ or WEIBO_ accounts
 * reuse a saved third-party token through SessionRequests and loginCallback. update turns each
 * status code into a message for LoginHandler; most codes are acted on only while the progress
 * dialog shows. The observer is added in onCreate and onResume and removed in onPause; the
 * broadcast receiver is registered in onResume.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.contacts.ContactsCache;
import com.quarivo.f2c.login.LoginManager;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.SessionRequests;
import com.quarivo.f2c.mould.types.NameAndPassword;
import com.quarivo.f2c.mould.types.UpdateEvent;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.CredentialStore;
import com.quarivo.f2c.ui.utils.DialogCallback;
import com.quarivo.f2c.ui.utils.KeyboardUtils;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.widget.ToastUtils;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.Tencent;

import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Function : 登录页面
 */
public class LoginActivity extends Activity implements View.OnClickListener,
		DialogCallback, Observer {
	/**
	 * Static, so one Tencent instance, created on the first onCreate, is shared by later
	 * instances.
	 */
	static Tencent qqAuth;

	EditText accountEdit;
	EditText passwordEdit;
	Button loginButton;
	CheckBox autoLoginCheckBox;

	private int userId;
	private String username;
	private String password;
	private String userLevel;
	private String userScore;
	private String registerId;
	private String headImageUrl;
	private String nickname;

	private PackageManager packageManager;
	private List installedApps;
	private Iterator appIterator;
	private ImageButton qqButton;
	private ImageButton weiboButton;
	private RelativeLayout rootLayout;
	private TextView forgotPasswordText;
	private SharedPreferences userPrefs;
	private SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	SsoHandler ssoHandler;
	private UpdateEvent loginResult;
	private Intent registerIntent;
	/**
	 * Codes for isAppInstalled. It handles qqCheckCode and weiboCheckCode, and returns false for
	 * any other code.
	 */
	private final int defaultCheckCode = 2;
	private final int qqCheckCode = 6;
	private final int weiboCheckCode = 7;
	private int resultCode;
	private Handler handler;
	Dialog dialog;
	LoadingDialog progressDialog;

	/**
	 * 判断指定应用是否安装
	 * 
	 * @param whatApp
	 *            应用标识
	 */
	private boolean isAppInstalled(int whatApp) {
		// Scans the package name of every installed application. QQ matches one package, Weibo
		// either of two.
		packageManager = getPackageManager();
		installedApps = packageManager.getInstalledApplications(0);
		appIterator = installedApps.iterator();
		switch (whatApp) {
		case qqCheckCode:
			while (appIterator.hasNext()) {
				if (((ApplicationInfo) appIterator.next()).packageName
						.equals("com.tencent.mobileqq")) {
					return true;
				}
			}
			return false;
		case weiboCheckCode:
			while (appIterator.hasNext()) {
				String packageName = ((ApplicationInfo) appIterator.next()).packageName;
				if (!packageName.equals("com.sina.weibo")) {
					if (packageName.equals("com.sina.weibog3")) {
						return true;
					}
				} else {
					return true;
				}
			}
			// Reached when no Weibo package matched, and falls through to the shared false return.
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * 自动登录
	 */
	private void autoLogin() {
		NameAndPassword nameAndPassword = CredentialStore.getInstance().load();
		// Does nothing unless stored credentials exist with both a name and a password.
		if (nameAndPassword == null)
			return;
		String un = nameAndPassword.getUserName();
		String pwd = nameAndPassword.getPassword();
		if (TextUtils.isEmpty(un) || TextUtils.isEmpty(pwd))
			return;
		showProgress();
		// Names with these prefixes are not shown in the account field; it is cleared instead.
		if (un.startsWith("MOBILE_") || un.startsWith("QQ_")
				|| un.startsWith("WEIBO_")) {
			accountEdit.setText("");
		} else {
			accountEdit.setText(un);
		}
		// contains rather than startsWith, so QQ_ or WEIBO_ anywhere in the name takes the token
		// path. That path uses the THIRD_SOURCE preference, defaulting to 10, and reports to
		// loginCallback. Other names, including MOBILE_ ones, log in with the stored password.
		if (un.contains("QQ_") || un.contains("WEIBO_")) {
			SessionRequests.fetchThreadInfo(
					PreferenceStore.getThirdToken(), PreferenceStore
							.getUserPrefs().getInt("THIRD_SOURCE",
									10), loginCallback);
		} else {
			passwordEdit.setText(pwd);
			LoginManager.getInstance().login(this, un.trim(), pwd.trim(), "");
		}
	}

	final void returnLoginResult() {
		// Copies profile values from the user prefs, each defaulting to "0", into the RESULT_OK
		// intent. With the Relogin extra it also starts HomeActivity on tab 1 with relogin1. It
		// does not finish this activity.
		Intent i = new Intent();
		nickname = userPrefs.getString("NICKNAME", "0");
		userScore = userPrefs.getString("USERSCORE", "0");
		userLevel = userPrefs.getString("USERLEVEL", "0");
		headImageUrl = userPrefs.getString("HEADIMAGEURL", "0");
		i.putExtra("headimagurl", headImageUrl);
		i.putExtra("nickname", nickname);
		i.putExtra("userScore", userScore);
		i.putExtra("userLevel", userLevel);
		setResult(Activity.RESULT_OK, i);
		if (getIntent().getBooleanExtra("Relogin", false)) {
			Intent intent = new Intent(LoginActivity.this,
					HomeActivity.class);
			intent.putExtra("onNewIntent", "relogin1");
			intent.putExtra("tabIndex", 1);
			startActivity(intent);
		}
	}

	/**
	 * 绑定监听
	 */
	private void bindListeners() {
		loginButton.setOnClickListener(this);
		qqButton.setOnClickListener(this);
		weiboButton.setOnClickListener(this);
		forgotPasswordText.setOnClickListener(this);
		autoLoginCheckBox.setOnCheckedChangeListener(checkChangeListener);
		passwordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		passwordEdit.setOnEditorActionListener(new LoginEditorActionListener(this));
	}

	private View.OnTouchListener touchListener = new LoginTouchListener(this);

	private void initViews() {
		setupTitleBar();
		accountEdit = (EditText) findViewById(R.id.et_user_name);
		passwordEdit = (EditText) findViewById(R.id.et_password);
		loginButton = (Button) findViewById(R.id.bt_login);
		qqButton = (ImageButton) findViewById(R.id.img_btn_login_qq);
		weiboButton = (ImageButton) findViewById(R.id.img_btn_login_weibo);
		forgotPasswordText = (TextView) findViewById(R.id.tv_forgot_psw);
		autoLoginCheckBox = (CheckBox) findViewById(R.id.auto_login_checkbox);
		rootLayout = ((RelativeLayout) findViewById(R.id.root_layout));
		rootLayout.setOnTouchListener(touchListener);
		passwordEdit.addTextChangedListener(new LoginTextWatcher(this));
		String account = PreferenceStore.getUserInputName();
		// An empty saved name leaves the field as laid out. Prefixed names are hidden, as in
		// autoLogin.
		if (TextUtils.isEmpty(account))
			;
		else {
			if ((account.startsWith("MOBILE_")) || account.startsWith("QQ_")
					|| account.startsWith("WEIBO_")) {
				accountEdit.setText("");
			} else {
				accountEdit.setText(account);
			}
		}
		// The login button starts grey and not clickable.
		loginButton.setBackgroundResource(R.drawable.register_bt_bg_grey);
		loginButton.setClickable(false);
		accountEdit.addTextChangedListener(new LoginTextWatcher(this));
		accountEdit.requestFocus();
	}

	/**
	 * 设置头部
	 */
	private void setupTitleBar() {
		TitleBar titlebar = (TitleBar) findViewById(R.id.title_bar);
		titlebar.setTitleText(R.string.login_top_titile);
		titlebar.setLeftVisible(false);
		titlebar.setRightText(R.string.login_register);
		titlebar.setOnActionListener(new LoginActionListener(this));
		// 130 is View.FOCUS_DOWN.
		titlebar.requestFocus(130);
	}

	private BroadcastReceiver loginReceiver = new LoginLogoutReceiver(this);

	/**
	 * 取消登陆
	 */
	final void cancelLogin() {
		KeyboardUtils.hideKeyboard((View) accountEdit);
		// Opened with Relogin, leaving sends HomeActivity the relogin1_back marker on tab 1 before
		// finishing.
		if (getIntent().getBooleanExtra("Relogin", false)) {
			Intent intent1 = new Intent(LoginActivity.this,
					HomeActivity.class);
			intent1.putExtra("onNewIntent", "relogin1_back");
			intent1.putExtra("tabIndex", 1);
			startActivity(intent1);
		}
		LoginActivity.this.finish();
	}

	/**
	 * QQ登陆
	 */
	private void loginWithQq() {
		TencentLoginListener tencentLoginListener = new TencentLoginListener(this);
		// "all" is the scope requested from the Tencent SDK.
		qqAuth.login(LoginActivity.this, "all",
				tencentLoginListener);
	}

	/**
	 * 微博登陆
	 */
	private void loginWithWeibo() {
		// ssoHandler must already be set; onClick creates it just before calling this.
		ssoHandler.authorize(new WeiboLoginListener(this));
	}

	@Override
	public void onPositiveClick() {
		// Starts mobile verification with the user id, name, password and registerId held from the
		// last login attempt and update. Both the static sourceCode and FROM_LOGIN_OR_RESG are set
		// to 200.
		dialog.dismiss();
		registerIntent = new Intent(getApplicationContext(),
				RegisterMobileVerificationActivityCas.class);
		Bundle bundle = new Bundle();
		bundle.putInt("USERID", userId);
		RegisterMobileVerificationActivityCas.sourceCode = 200;
		bundle.putString("USERNAME", username);
		bundle.putString("USEPASSWORD", password);
		bundle.putInt("FROM_LOGIN_OR_RESG", 200);
		bundle.putString("registerId", registerId);
		registerIntent.putExtras(bundle);
		startActivity(registerIntent);
	}

	@Override
	public void onNegativeClick() {
		dialog.dismiss();
	}

	/**
	 * 显示等候提示框
	 */
	void showProgress() {
		if (progressDialog != null && !progressDialog.isShowing())
			progressDialog.show();
	}

	/**
	 * 处理返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Weibo SSO results are passed to the handler so its listener can complete. Only request
		// code 5 with RESULT_OK closes this screen.
		if (ssoHandler != null && data != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		if (requestCode == 5 && resultCode == Activity.RESULT_OK)
			this.finish();
	}

	/**
	 * 点击事件处理方法
	 * 
	 * @param v
	 *            控件引用
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_forgot_psw:
			Intent intent = new Intent(LoginActivity.this,
					ResetPasswordActivityCas.class);
			intent.putExtra("title_text", R.string.reset_password);
			startActivityForResult(intent, 0);
			break;
		case R.id.bt_login:
			passwordEdit.clearFocus();
			accountEdit.clearFocus();
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(accountEdit.getWindowToken(), 0);

			username = accountEdit.getText().toString();
			password = passwordEdit.getText().toString();

			// Checks run in order: empty name, empty password, then a space in either. Each
			// failure shows its own toast and stops before any request.
			if (TextUtils.isEmpty(username)) {
				ToastUtils.show(this, R.string.login_user_null);
				return;
			}
			if (TextUtils.isEmpty(password)) {
				ToastUtils.show(this, R.string.login_userpawssword_null);
				return;
			}
			if ((username.indexOf(" ") != -1) || (password.indexOf(" ") != -1)) {
				ToastUtils.show(this, R.string.usernamehaspace);
				return;
			} else {
				// 账号密码不为空且不含空格，执行登录操作
				showProgress();
				LoginManager.getInstance().login(this, username.trim(),
						password.trim(), "");
				return;
			}
		case R.id.img_btn_login_qq:
			// QQ and Weibo proceed only if the matching app is installed; otherwise a toast is
			// shown.
			if (isAppInstalled(qqCheckCode)) {
				loginWithQq();
			} else {
				ToastUtils.show(this, R.string.hasnqq);
			}
			break;
		case R.id.img_btn_login_weibo:
			if (isAppInstalled(weiboCheckCode)) {
				WeiboAuth authInfo = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY",
						"http://www.app.example",
						"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
				// A new SsoHandler is made on each tap and kept in the field so onActivityResult
				// can forward results to it.
				ssoHandler = new SsoHandler(LoginActivity.this, authInfo);
				loginWithWeibo();
			} else {
				ToastUtils.show(this, R.string.hasnsina);
			}
			break;
		default:
			break;
		}
	};

	/**
	 * 创建
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginactivity);
		// Clears the contacts cache on each creation of the login screen.
		ContactsCache.getInstance().clearCache();
		LoginManager.getInstance().addObserver(this);
		if (qqAuth == null) {
			qqAuth = Tencent.createInstance("YOUR_QQ_APP_ID",
					this);
		}
		userPrefs = PreferenceStore.getUserPrefs();
		prefs = PreferenceStore.getSettingsPrefs();
		initViews();
		bindListeners();
		progressDialog = new LoadingDialog(this);
		progressDialog.setMessage(getResources().getString(
				R.string.login_user_landing));
		progressDialog.setCancelable(false);
		// TEMPAUTOMATICLOGON is written before the checkbox is set from AUTOMATICLOGON below, so
		// it stores the checkbox's state as laid out.
		prefsEditor = prefs.edit();
		prefsEditor.putBoolean("TEMPAUTOMATICLOGON",
				autoLoginCheckBox.isChecked());
		prefsEditor.commit();
		boolean autoLogin = PreferenceStore.getSettingsPrefs()
				.getBoolean("AUTOMATICLOGON", true);
		autoLoginCheckBox.setChecked(autoLogin);
		// Auto-login runs only with the AUTO extra. update dereferences handler, which is assigned
		// only on the next line.
		if (getIntent().getBooleanExtra("AUTO", false)) {
			autoLogin();
		}
		handler = new LoginHandler(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(loginReceiver);
	}

	/** 监听按键事件 **/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always runs cancelLogin, including the Relogin redirect, then still passes the key
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			cancelLogin();
		}
		return super.onKeyDown(keyCode, event);
	};

	/**
	 * 暂停
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// Stops observing and dismisses any showing progress dialog while paused.
		LoginManager.getInstance().deleteObserver(this);
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		AnalyticsHelper.pageEnd(this, "\u767b\u5f55");
		AnalyticsHelper.shutdown(this);
	}

	private CompoundButton.OnCheckedChangeListener checkChangeListener = new LoginAutoLogonCheckListener(this);
	int loginMode = 0;

	/**
	 * 恢复
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// java.util.Observable adds an observer only if it is not already present, so the
		// additions in onCreate and onResume do not duplicate.
		LoginManager.getInstance().addObserver(this);
		IntentFilter intentFilter = new IntentFilter();
		// The receiver listens only for the custom mybroadcast action.
		intentFilter.addAction("mybroadcast");
		registerReceiver(loginReceiver, intentFilter);
		AnalyticsHelper.pageStart(this, "\u767b\u5f55");
		AnalyticsHelper.initialize(this);
	}

	/**
	 * 观察更新
	 */
	@Override
	public void update(Observable observable, Object data) {
		// Status 1 keeps the id, nickname, score, level and a non-null head image, then posts what
		// 2 with arg1 1. 0 posts what 2 with arg1 0. -1 keeps the id and ssoId (later used by
		// onPositiveClick) and posts what 2 with arg1 -1. -10 posts what 3 with arg1 4. -20 posts
		// what 2 with arg1 4 even without a dialog. -2 sends empty message 4 without any dialog
		// check. Any other code posts what 2 with arg1 3.
		loginResult = (UpdateEvent) data;
		resultCode = loginResult.status;
		if (resultCode == 1) {
			if (progressDialog.isShowing()) {
				userId = loginResult.userId;
				if (loginResult.headImageUrl != null) {
					headImageUrl = loginResult.headImageUrl;
				}
				nickname = loginResult.nickname;
				userScore = loginResult.userScore;
				userLevel = loginResult.userLevel;
				Message message = handler.obtainMessage(2);
				message.arg1 = resultCode;
				handler.sendMessage(message);
			}
		} else if (resultCode == 0) {
			if (progressDialog.isShowing()) {
				Message message = handler.obtainMessage(2);
				message.arg1 = resultCode;
				handler.sendMessage(message);
			}
		} else if (resultCode == -1) {
			if (progressDialog.isShowing()) {
				userId = loginResult.userId;
				Message message = handler.obtainMessage(2);
				message.arg1 = resultCode;
				registerId = loginResult.ssoId;
				handler.sendMessage(message);
			}
		} else if (resultCode == -10) {
			if (progressDialog.isShowing()) {
				Message message = handler.obtainMessage(3);
				message.arg1 = 4;
				handler.sendMessage(message);
			}
		} else if (resultCode == -20) {
			Message message = handler.obtainMessage(2);
			message.arg1 = 4;
			handler.sendMessage(message);
		} else if (resultCode == -2) {
			handler.sendEmptyMessage(4);
		} else {
			if (progressDialog.isShowing()) {
				Message message = handler.obtainMessage(2);
				message.arg1 = 3;
				handler.sendMessage(message);
				return;
			}
		}
	}

	/**
	 * Receives the result of the saved-token login started in autoLogin.
	 */
	RequestListener loginCallback = new ThirdPartyLoginCallback(this);
}
