/*
 * Shows four privacy switches backed by PreferenceStore and lets the user flip each by tapping
 * either its checkbox or its whole row. initViews loads every checkbox from its stored value
 * before attaching one shared change listener, and a row click toggles the matching checkbox,
 * which fires that listener. Analytics page tracking starts in onResume and ends in onPause.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.TitleBar;

public class PrivacySettings extends Activity implements View.OnClickListener {
	private CheckBox privacyCheck1;
	private CheckBox privacyCheck2;
	private CheckBox privacyCheck3;
	private CheckBox privacyCheck4;
	private RelativeLayout rowOne;
	private RelativeLayout rowTwo;
	private RelativeLayout rowThree;
	private RelativeLayout rowFour;

	private void initViews() {
		this.initTitleBar();

		privacyCheck1 = (CheckBox) this.findViewById(R.id.is_valid);
		privacyCheck2 = (CheckBox) this.findViewById(R.id.is_search);
		privacyCheck3 = (CheckBox) this.findViewById(R.id.is_mobile_search);
		privacyCheck4 = (CheckBox) this.findViewById(R.id.is_recommended);
		rowOne = (RelativeLayout) this.findViewById(R.id.privacy_row1);
		rowTwo = (RelativeLayout) this.findViewById(R.id.privacy_row2);
		rowThree = (RelativeLayout) this.findViewById(R.id.privacy_row3);
		rowFour = (RelativeLayout) this.findViewById(R.id.privacy_row4);

		// Stored states are applied before any listener is attached, so loading them fires no
		// change events.
		privacyCheck1.setChecked(PreferenceStore.isAddConfirmation());
		privacyCheck2.setChecked(PreferenceStore.isFindbyApp());
		privacyCheck3.setChecked(PreferenceStore.isFindbyMobile());
		privacyCheck4.setChecked(PreferenceStore.isRecommendBuddy());

		privacyCheck1.setOnCheckedChangeListener(checkChangeListener);
		privacyCheck2.setOnCheckedChangeListener(checkChangeListener);
		privacyCheck3.setOnCheckedChangeListener(checkChangeListener);
		privacyCheck4.setOnCheckedChangeListener(checkChangeListener);

		rowOne.setOnClickListener(this);
		rowTwo.setOnClickListener(this);
		rowThree.setOnClickListener(this);
		rowFour.setOnClickListener(this);
	}

	/**
	 * One listener instance is shared by all four checkboxes.
	 */
	private CompoundButton.OnCheckedChangeListener checkChangeListener = new PrivacySettingsCheckListener(this);

	private void initTitleBar() {
		TitleBar titleBar = (TitleBar) this.findViewById(R.id.title);

		titleBar.setTitleRes(R.string.privacy_settings).setActionVisible(false)
				.setOnActionListener(new PrivacySettingsTitleListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_privacy_settings);
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.pageEnd(this, "PrivacySettings");
		AnalyticsHelper.shutdown(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.pageStart(this, "PrivacySettings");
		AnalyticsHelper.initialize(this);
	}

	@Override
	public void onClick(View v) {
		// Toggling the checkbox, rather than saving here, sends every row tap through
		// checkChangeListener like a direct tap. A view id that matches no case does nothing.
		switch (v.getId()) {
		case R.id.privacy_row1:
			privacyCheck1.setChecked(!privacyCheck1.isChecked());
			break;
		case R.id.privacy_row2:
			privacyCheck2.setChecked(!privacyCheck2.isChecked());
			break;
		case R.id.privacy_row3:
			privacyCheck3.setChecked(!privacyCheck3.isChecked());
			break;
		case R.id.privacy_row4:
			privacyCheck4.setChecked(!privacyCheck4.isChecked());
			break;
		}

	}
}
