/*
 * Shows the no-friends screen with a title bar and a network prompt. While resumed, the activity
 * is registered with the application as a network listener, and onNetworkChanged shows the prompt
 * only when the reported network type is empty. onResume registers and applies the current type at
 * once. onPause unregisters, so changes are received only between the two.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quarivo.f2c.F2CApplication;
import com.quarivo.f2c.NetworkListener;
import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.view.TitleBar;

public class NoFriendsActivity extends Activity implements NetworkListener {

	// 标题栏初始化
	private void initTitleBar() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.id_titlebar);
		titleBar.setTitle(R.string.no_firends).setRightVisible(false).setOnActionListener(new NoFriendsFinishCallback(this));
	}

	@Override
	public void onNetworkChanged(String networkType) {
		View networkPrompt = findViewById(R.id.include_network_layout_relative);
		networkPrompt.setOnClickListener(new OpenSettingsFromNoFriendsListener(this));
		if (networkPrompt != null)
			networkPrompt.setVisibility((TextUtils.isEmpty(networkType)) ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_suppliers);


		initTitleBar();
		
	}

	@Override
	public void onPause() {
		super.onPause();
		ImageLoaderHelper.clearMemoryCache();
		F2CApplication app = (F2CApplication) getApplication();
		app.removeListener(this);

		AnalyticsHelper.pageEnd(this, "NoFriendsActivity");
		AnalyticsHelper.shutdown(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		F2CApplication app = (F2CApplication) getApplication();
		app.addListener(this);
		// Applying the current type right away keeps the prompt correct even when the network did
		// not change while paused.
		onNetworkChanged(app.networkType);
		AnalyticsHelper.pageStart(this, "NoFriendsActivity");
		AnalyticsHelper.initialize(this);
	}


}
