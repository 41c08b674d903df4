/*
 * Keeps one shared user session. init schedules auto-login, the file netloader and, when needed, a
 * brand sync; autoLogin either requests a clientTgt through ThirdSourceApi for an OPENID user or
 * checks the stored session. Login outcomes reach update as a LoginManager observer and become
 * MSG_LOGIN_OK or MSG_LOGOUT messages for SessionHandler. The handler, in turn, uses this object's
 * editors, userData and userState. init or initDelayed must run first, because every method that
 * posts uses handler.
 */
package com.quarivo.f2c.ui.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;

import com.quarivo.f2c.BaseActivity;
import com.quarivo.f2c.chat.RemoteApi;
import com.quarivo.f2c.login.LoginManager;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.MouldLoader;
import com.quarivo.f2c.mould.parser.CoResult;
import com.quarivo.f2c.mould.types.NameAndPassword;
import com.quarivo.f2c.mould.types.UpdateEvent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

public class UserSessionManager implements StringCallback, Observer {
	// handler of the session messages
	SessionHandler handler;
	UpdateEvent userState;

	// auto login
	final private int MSG_INIT = 0;
	final private int MSG_REFRESH = 2;

	/**
	 * SessionHandler switches on the literal numbers, so any change to these values must be made
	 * in its case labels too.
	 */
	final public int MSG_IM_INIT = 3;
	// login success
	final public int MSG_LOGIN_OK = 4;
	// logout, reset the user information
	final public int MSG_LOGOUT = 5;
	// version check result
	final public int MSG_USER_INFO = 6;
	final public int MSG_NETLOADER = 7;
	final public int MSG_CHECK_UPDATE = 8;

	// user data
	CoResult userData;
	// Context
	Context context;
	// user login state
	private int stateCode;

	private Resources resources;

	// Write preferences
	SharedPreferences.Editor profileEditor;
	SharedPreferences.Editor editor;

	@SuppressLint("SimpleDateFormat")
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	ValueListener statusListener;

	ValueListener countListener;

	static UserSessionManager instance;

	/**
	 * Set by requestLogout and read once by the logout case, which also resets it to false.
	 */
	boolean logoutPending;

	/**
	 * The first call creates the instance; after clearInstance the next call builds a fresh one.
	 */
	public static UserSessionManager getInstance() {
		if (instance == null)
			instance = new UserSessionManager();
		return instance;
	}

	public static void clearInstance() {
		instance = null;
	}

	final void unregisterObserver() {
		LoginManager.getInstance().deleteObserver(this);
	}

	/**
	 * initialize user info
	 * 
	 * @param context
	 */
	public void init(Context context) {
		this.context = context;
		setResources(this.context.getResources());
		handler = new SessionHandler(this);
		// The delays are 3 s for auto-login, 10 s for the netloader and 20 s for the brand sync,
		// so they run in that order. Nothing is scheduled after an explicit logout.
		if (!PreferenceStore.isLoggedOut()) {
			handler.sendEmptyMessageDelayed(MSG_INIT, 3000);
			handler.sendEmptyMessageDelayed(MSG_NETLOADER, 10000);
			if (BrandInfoSync.needsRefresh()) {
				handler.sendEmptyMessageDelayed(MSG_CHECK_UPDATE, 20000);
			}
		}
	}

	public void setResources(Resources resources) {
		this.resources = resources;
	}

	public void setStatusListener(ValueListener statusListener) {
		this.statusListener = statusListener;
	}

	@Override
	public void onStringResult(String cliendTgt) {
		// A null clientTgt does nothing. Otherwise the manager registers as an observer before
		// logging in, so update receives the outcome.
		if (cliendTgt != null) {
			LoginManager.getInstance().addObserver(this);
			LoginManager.getInstance().login(context, "name", "password", cliendTgt);
		}
	}

	public void requestLogout(boolean clearSicket) {
		logoutPending = clearSicket;
		// handler exists only after init or initDelayed.
		handler.sendEmptyMessage(MSG_LOGOUT);
	}

	/**
	 * initialize user info
	 * 
	 * @param context
	 */
	public void initDelayed(Context context) {
		this.context = context;
		setResources(this.context.getResources());
		handler = new SessionHandler(this);
		// Only the version-info request is scheduled here, after 2 s; unlike init, no auto-login
		// happens.
		handler.sendEmptyMessageDelayed(MSG_REFRESH, 2000);
	}

	/**
	 * setCountListener.
	 */
	public void setCountListener(ValueListener countListener) {
		this.countListener = countListener;
	}

	/**
	 * true if at least 7 days passed since the last update
	 */
	public boolean needsUpdate() {
		// A missing lastupdatetime defaults to -1 ms, about the epoch, so the check passes.
		// Example: 8 days gives 691,200,000 ms / 1000 / 3600 / 24 = 8, which is at least 7; 6 days
		// 23 hours truncates to 6.
		long oldTime = PreferenceStore.getUserPrefs().getLong("lastupdatetime",
				new Date(-1).getTime());
		int days = (int) ((new Date().getTime() - oldTime) / 1000 / 3600 / 24);
		return days >= 7;
	}

	/**
	 * load user info with apptype channel id
	 */
	public void loadUserInfo() {
		// The previous result is discarded before the request, even if this request later returns
		// nothing.
		userData = new CoResult();
		int appType = 1;
		String channelCode = ScreenInfo.channel;
		ApiRequests.fetchVersionInfo(appType + "", ScreenInfo.appId, channelCode,
				new UserInfoLoadCallback(this));
	}

	/**
	 * request and process cliendtgt information.
	 */
	public void autoLogin() {
		// Both editors are created here, and SessionHandler's login case relies on profileEditor
		// from this step.
		profileEditor = PreferenceStore.getSettingsPrefs().edit();
		editor = PreferenceStore.getUserPrefs().edit();
		String userId = PreferenceStore.getUserPrefs()
				.getString("OPENID", "");
		// With an OPENID, the clientTgt comes back through onStringResult. Otherwise saved
		// credentials, if any, start a session check answered by LoginResultCallback.
		if (!TextUtils.isEmpty(userId)) {
			ThirdSourceApi.request(userId, this);
		} else {
			NameAndPassword loginInfo = CredentialStore.getInstance().load();
			if (loginInfo != null) {
				// The manager registers before the check so that a relogin made by
				// LoginResultCallback reports back to update.
				LoginManager.getInstance().addObserver(this);
				RemoteApi.checkStatus(PreferenceStore.getUserId() + "",
						PreferenceStore.getClientTgt(), new LoginResultCallback(
								this, loginInfo), context);
			}
		}
	}

	public void onStart() {
	}

	/**
	 * refresh user info unless it was refreshed within the last 15 seconds.
	 */
	public void checkSessionTimeout() {
		long now = System.currentTimeMillis();
		// Example: a call 10,000 ms after the stored time only calls onRefresh; at 15,001 ms the
		// new time is stored and user info is reloaded.
		if (now - PreferenceStore.getReqMenuTime() > 15000L) {
			PreferenceStore.setReqMenuTime(
					now);
			refreshUserInfo();
		} else {
			((BaseActivity) context).onRefresh();
		}

	}

	public void refreshUserInfo() {
		Context context = this.context;
		// No request is made before init or initDelayed sets the context.
		if (context != null) {
			MouldLoader.loadMyIndexNum(context,
					new UserStateCallback(this, context));
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		userState = (UpdateEvent) data;
		// Status 1 means login succeeded; any other status triggers the logout reset.
		stateCode = userState.status;
		// 判断用户登录是否成功
		if (stateCode == 1) {
			handler.sendEmptyMessage(MSG_LOGIN_OK);
		} else {
			handler.sendEmptyMessage(MSG_LOGOUT);
		}
	}
}
