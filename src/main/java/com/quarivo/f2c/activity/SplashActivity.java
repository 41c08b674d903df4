/*
 * Startup screen that hands off after a short delay and reports app opens. onCreate sets the
 * analytics mode and screen info, shows the ad image for one channel value and refreshes the APN
 * proxy. It then either posts message 1001, or reads cached home data and posts it as message
 * 1000; SplashHandler receives either one 300 ms later. It also sends open events through
 * RemoteApi, marked as a first open when the app's root directory does not exist. onDestroy walks
 * the view tree to release backgrounds and children.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.SelectionState;
import com.quarivo.f2c.chat.RemoteApi;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ApnProxy;
import com.quarivo.f2c.ui.utils.FileUtils;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.ScreenInfo;

import java.io.File;

public class SplashActivity extends Activity {
	private ImageView adImage;
	public Handler handler = new SplashHandler(this);

	/**
	 * The cache file name comes from the user id: id 42 gives "home42.txt", read from the
	 * homeCarData folder under the app root on external storage.
	 */
	private void loadHomeData() {
		String fileName = "home".concat(String.valueOf(PreferenceStore
				.getUserId())).concat(".txt");
		StringBuffer strBuf = new StringBuffer(
				FileUtils2.getExternalStoragePath());
		strBuf.append(FileUtils2.rootDir).append("homeCarData/");
		SelectionState homedata = FileUtils2.readChatInfo(strBuf.toString(),
				fileName);
		Message msg = new Message();
		msg.what = 1000;
		msg.obj = homedata;
		// obj holds whatever readChatInfo returned, and the handler sees it under what=1000.
		handler.sendMessageDelayed(msg, 300L);
	}

	/**
	 * Children are recursed into before removeAllViews, since after removal the loop would find
	 * nothing to visit. Clearing each background's callback drops the drawable's reference back to
	 * its view.
	 */
	private void recycleViews(View view) {
		if (view == null)
			return;
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if ((view instanceof ViewGroup)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i += 1) {
				recycleViews(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}

	/**
	 * Returns true unless the context or name is missing or empty, or the "guide_activity" entry
	 * in "my_pref" equals "false" ignoring case. A missing entry reads as "", so it still returns
	 * true.
	 */
	private boolean shouldShowGuide(Context activity, String threadName) {
		boolean result = true;
		if ((activity == null) || (threadName == null)
				|| ("".equalsIgnoreCase(threadName))) {
			result = false;
		} else {
			SharedPreferences myPref = activity.getSharedPreferences(
					"my_pref", Context.MODE_PRIVATE);
			if (myPref.getString("guide_activity", "").equalsIgnoreCase(
					"false")) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * Treats a missing FileUtils.ROOT_DIR directory as a first launch.
	 */
	private boolean isFirstOpen() {
		File dir = new File(FileUtils.ROOT_DIR);
		if (dir.exists()) {
			return false;
		}
		return true;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AnalyticsHelper.setMode(this, 2);
		ScreenInfo.init(this);
		setContentView(R.layout.activity_splash);
		this.adImage = ((ImageView) findViewById(R.id.iv_ad));
		if (ScreenInfo.channel.equals("C010002-0001"))
			this.adImage.setVisibility(View.VISIBLE);
		ApnProxy.getInstance().refresh(this);
		// The class name passed here is never empty, so the choice depends only on the stored
		// preference.
		if (shouldShowGuide(this, getClass().getName()))
			this.handler.sendEmptyMessageDelayed(1001, 300L);
		else {
			loadHomeData();
		}

		if (isFirstOpen()) {
			RemoteApi.submitOrderDetail(getApplicationContext(), "MobileUser",
					"OpenApp", "FirstAndroidOpen ", null, null);
			RemoteApi.submitOrderDetail(getApplicationContext(), "MobileUser",
					"andNewCE",
					ScreenInfo.platform + "_" + ScreenInfo.channel, null, null);
		} else {
			RemoteApi.submitOrderDetail(getApplicationContext(), "MobileUser",
					"OpenApp", "AndroidOpen", null, null);
		}
	}

	public void onDestroy() {
		super.onDestroy();
		recycleViews(findViewById(android.R.id.content));
		System.gc();
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsHelper.pageEnd(this, "Splash");
		AnalyticsHelper.shutdown(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsHelper.pageStart(this, "Splash");
		AnalyticsHelper.initialize(this);
	}

}
