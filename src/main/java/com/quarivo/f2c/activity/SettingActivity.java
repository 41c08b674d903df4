/*
 * Settings screen whose items open help, about, message and privacy screens, check for updates,
 * clear cached messages or run a garbage collection. Actions that need confirmation store
 * pendingAction and build a dialog with this activity as its DialogCallback. onPositiveClick then
 * runs that action and resets pendingAction, while onNegativeClick only dismisses the dialog. The
 * update check is sent through ApiRequests with SettingInfoCallback. onCreate sets context and
 * cacheManager before any click can use them, and creates SettingHandler last.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.quarivo.f2c.F2CApplication;
import com.quarivo.f2c.R;
import com.quarivo.f2c.cache.MessageCache;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.parser.CoResult;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.DialogCallback;
import com.quarivo.f2c.ui.utils.DialogFactory;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.ScreenInfo;
import com.quarivo.f2c.ui.utils.UserSessionManager;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.widget.ToastUtils;

/**
 * 设置页面
 */
public class SettingActivity extends Activity implements View.OnClickListener,
		DialogCallback {
	Context context;
	private TextView gcItem;
	private TextView clearCacheItem;
	private TextView helpCenterItem;
	private TextView aboutItem;
	private TextView checkUpdateItem;
	private TextView messageSettingsItem;
	private TextView privacySettingsItem;

	public MessageCache cacheManager;
	int colorEnabled;
	int colorDisabled;
	/**
	 * clearDialog serves both the clear-cache and the GC confirmation; each click replaces it with
	 * a new dialog.
	 */
	private Dialog clearDialog, logoutDialog;

	/**
	 * pendingAction uses -1 for "none" and otherwise holds one of these three codes; it is set on
	 * click and read by both dialog callbacks.
	 */
	private final int ACTION_CLEAR_CACHE = 0;
	private final int ACTION_GC = 1;
	private final int ACTION_LOGOUT = 2;
	private int pendingAction = -1;
	CoResult requestTask;
	Handler handler;

	/**
	 * 设置标题栏
	 */
	private void initTitleBar() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar_container);
		titleBar.setTitle(R.string.setting).setShowBack(false)
				.setOnActionListener(new SettingDialogListener(this));
	}

	/**
	 * 获取控件
	 */
	private void findViews() {
		clearCacheItem = (TextView) findViewById(R.id.clear_messages);
		// The clear-messages and privacy items both start hidden, but their click and touch
		// handlers are still wired in setListeners.
		clearCacheItem.setVisibility(View.GONE);
		gcItem = (TextView) findViewById(R.id.gc);
		helpCenterItem = (TextView) findViewById(R.id.help_center);
		aboutItem = (TextView) findViewById(R.id.about);
		checkUpdateItem = (TextView) findViewById(R.id.check_update);
		messageSettingsItem = (TextView) findViewById(R.id.message_settings);
		privacySettingsItem = (TextView) findViewById(R.id.privacy_settings);
		privacySettingsItem.setVisibility(View.GONE);
		if (PreferenceStore.getCmsUserId() < 0) {
			clearCacheItem.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置控件监听事件
	 */
	private void setListeners() {
		gcItem.setOnClickListener(this);
		clearCacheItem.setOnClickListener(this);
		helpCenterItem.setOnClickListener(this);
		aboutItem.setOnClickListener(this);
		messageSettingsItem.setOnClickListener(this);
		checkUpdateItem.setOnClickListener(this);
		gcItem.setOnTouchListener(touchListener);
		clearCacheItem.setOnTouchListener(touchListener);
		helpCenterItem.setOnTouchListener(touchListener);
		aboutItem.setOnTouchListener(touchListener);
		messageSettingsItem.setOnTouchListener(touchListener);
		checkUpdateItem.setOnTouchListener(touchListener);
		privacySettingsItem.setOnClickListener(this);
		privacySettingsItem.setOnTouchListener(touchListener);
	}

	/**
	 * A field initializer runs when the object is constructed, before onCreate, so this listener
	 * already exists when setListeners attaches it.
	 */
	private View.OnTouchListener touchListener = new SettingTouchListener(this);

	/**
	 * 检测最新版本信息
	 */
	private void checkUpdate() {
		String device_name = ScreenInfo.deviceName;
		// Sends the literal "1" together with the app version and device name read from
		// ScreenInfo.
		ApiRequests.fetchUpdateInfo("1", ScreenInfo.appVersion, device_name,
				new SettingInfoCallback(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		initTitleBar();
		// context must be assigned before the colors are read through it and before any click
		// handler uses it.
		context = this;
		cacheManager = MessageCache.getInstance(this);
		colorEnabled = context.getResources().getColor(R.color.primary_blue);
		colorDisabled = context.getResources().getColor(R.color.text_subtitle);
		findViews();
		setListeners();
		handler = new SettingHandler(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsHelper.pageStart(this, "系统设置");
		AnalyticsHelper.initialize(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsHelper.pageEnd(this, "系统设置");
		AnalyticsHelper.shutdown(this);
	}

	@Override
	public void onPositiveClick() {
		// Clear cache and GC share clearDialog; logout uses logoutDialog instead.
		switch (pendingAction) {
		case ACTION_CLEAR_CACHE:
			clearDialog.dismiss();
			clearCache();
			break;
		case ACTION_GC:
			clearDialog.dismiss();
			System.gc();
			ToastUtils.show(context, R.string.gc_success_text);
			break;
		case ACTION_LOGOUT:
			logoutDialog.dismiss();
			// Logout requests the session logout, sets RESULT_OK for the caller, opens
			// LoginActivity, sets F2CApplication.connected to true and then finishes.
			UserSessionManager.getInstance().requestLogout(true);
			this.setResult(Activity.RESULT_OK);
			startActivity(new Intent(context, LoginActivity.class));
			F2CApplication.connected = true;
			finish();
			break;
		}
		// Resetting pendingAction stops a later positive click from repeating an action that
		// already ran.
		pendingAction = -1;
	}

	/**
	 * 取消时关闭对话框
	 */
	@Override
	public void onNegativeClick() {
		// Cancelling leaves pendingAction unchanged; the next click overwrites it.
		switch (pendingAction) {
		case ACTION_CLEAR_CACHE:
		case ACTION_GC:
			clearDialog.dismiss();
			break;
		case ACTION_LOGOUT:
			logoutDialog.dismiss();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.check_update:
			checkUpdate();
			break;
		case R.id.clear_messages:
			pendingAction = ACTION_CLEAR_CACHE;
			clearDialog = DialogFactory.createDialog(SettingActivity.this,
					R.string.confirm_clear_cache, R.string.button_ok,
					R.string.cancel, this);
			clearDialog.show();
			break;
		case R.id.gc:
			pendingAction = ACTION_GC;
			clearDialog = DialogFactory.createDialog(SettingActivity.this,
					R.string.confirm_gc, R.string.button_ok, R.string.cancel,
					this);
			clearDialog.show();
			break;
		case R.id.help_center:
			startActivity(new Intent(SettingActivity.this,
					HelpCenterActivity.class));
			break;
		case R.id.message_settings:
			startActivity(new Intent(this, MessageSettings.class));
			break;
		case R.id.privacy_settings:
			startActivity(new Intent(context, PrivacySettings.class));
			break;
		case R.id.about:
			startActivity(new Intent(context, AboutActivity.class));
			break;

		case R.id.left_text:
			finish();
			break;
		}
	}

	/**
	 * 清空缓存
	 */
	public void clearCache() {
		try {
			// If clearMessages throws, the stack trace is printed and the success toast is
			// skipped, because the toast comes after it inside the try.
			cacheManager.clearMessages();
			ToastUtils.show(context, R.string.clear_success);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
