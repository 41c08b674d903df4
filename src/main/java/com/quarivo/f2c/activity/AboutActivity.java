package com.quarivo.f2c.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ScreenInfo;
import com.quarivo.f2c.view.TitleBar;

/**
 * 关于我们
 */
public class AboutActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		setupTitleBar();
		TextView version = (TextView) findViewById(R.id.version);
		// Dev is checked before pre, so dev wins when both flags are set; with neither flag set
		// the label reads "O-" followed by buildVersion.
		String envPrefix = "O";
		if (AppConfig.isDevEnv) {
			envPrefix = "D";
		} else if (AppConfig.isPreEnv) {
			envPrefix = "P";
		}
		version.setText(envPrefix + "-" + ScreenInfo.buildVersion);
		TextView copyright = (TextView) findViewById(R.id.about_copyright);
		copyright
				.setText(String.format(
						getResources().getString(R.string.about_copyright),
						ScreenInfo.appVersion, "664"));
	}

	private void setupTitleBar() {
		((TitleBar) findViewById(R.id.titleBar)).setTitle(R.string.title_about)
				.showActions(false)
				.setOnActionListener(new AboutActivityListener(this));
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsHelper.pageEnd(this, "关于我们");
		AnalyticsHelper.shutdown(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsHelper.pageStart(this, "关于我们");
		AnalyticsHelper.initialize(this);
	}
}
