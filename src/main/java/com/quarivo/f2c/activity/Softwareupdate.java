/*
 * Shows an available app update that the launching intent passes in, and lets the user download
 * it. onCreate reads a CoResult from the "INFO" extra and fills the version and description views.
 * Tapping the update button starts an ApkUpdater with the URL, info text and file size from that
 * result. From onResume to onPause the activity is registered with the application as a network
 * listener. An empty view is shown whenever the reported network type is empty.
 */
package com.quarivo.f2c.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.quarivo.f2c.F2CApplication;
import com.quarivo.f2c.NetworkListener;
import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.parser.CoResult;
import com.quarivo.f2c.login.ApkUpdater;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.view.TitleBar;

public class Softwareupdate extends Activity implements OnClickListener, NetworkListener {

	private ApkUpdater updateTask;
	private TextView versionView;
	private Button updateButton;
	private TextView contentView;
	private String updateUrl;
	private CoResult info;

	private void initViews() {
		initTitleBar();
		this.versionView = ((TextView) findViewById(R.id.tv_version_soft));
		this.updateButton = ((Button) findViewById(R.id.btn_soft));
		this.contentView = ((TextView) findViewById(R.id.tv_content));
		this.updateButton.setOnClickListener(this);

		emptyView = findViewById(R.id.empty_view);
	}
	
	private View emptyView;

	private void initTitleBar() {
		TitleBar titleBar = (TitleBar) this.findViewById(R.id.title_bar);
		titleBar.setTitleText(R.string.softwareupdate_title).setRightButtonVisible(false).setOnActionListener(new SoftwareUpdateCallback(this));
	}

	/**
	 * Shows the empty view for a null or empty network type and hides it otherwise. Taps on it go
	 * to a SoftwareUpdateSettingsClickListener.
	 */
	@Override
	public void onNetworkChanged(String networkType) {
		emptyView.setOnClickListener(new SoftwareUpdateSettingsClickListener(this));
		if (emptyView != null)
			emptyView.setVisibility(TextUtils.isEmpty(networkType) ? View.VISIBLE : View.GONE);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_soft:
			// Nothing starts when the update result carried no URL.
			if (updateUrl != null) {
				AnalyticsHelper.onEvent(this, "update", "update");
				updateTask = new ApkUpdater(this, updateUrl, info.info, info.fileSize);
				updateTask.start();
				updateTask.canceled = false;
			}

		}

	}

	@SuppressLint("HandlerLeak")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_software_update);
		initViews();
		// The "INFO" extra is required, because the lines that follow read its fields directly.
		this.info = ((CoResult) getIntent().getSerializableExtra("INFO"));
		this.versionView.setText(this.info.version);
		this.contentView.setText(this.info.info);
		this.updateUrl = this.info.url;
	}

	@Override
	public void onPause() {
		super.onPause();
		((F2CApplication)getApplication()).removeListener(this);
		AnalyticsHelper.pageEnd(this, "UpDate");
		AnalyticsHelper.shutdown(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		F2CApplication app = (F2CApplication) getApplication();
		app.addListener(this);
		// Called at once with the application's current type, so the empty view matches the
		// network state before any change event arrives.
		onNetworkChanged(app.networkType);
		AnalyticsHelper.pageStart(this, "UpDate");
		AnalyticsHelper.initialize(this);
	}
}
