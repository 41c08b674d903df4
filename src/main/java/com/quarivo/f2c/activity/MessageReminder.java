/*
 * Settings screen for message alert sound and vibration. Each checkbox starts from PreferenceStore
 * and reports changes to ReminderCheckListener; tapping a row flips its checkbox, which goes
 * through that same listener. The harassment mode label is read from PreferenceStore on create and
 * again on each resume, and the anti settings row opens AntiSettingsActivity. Two 500 ms slide
 * animations are built in onCreate, with SlideAnimationListener on the outgoing one.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.TitleBar;

public class MessageReminder extends Activity implements View.OnClickListener 
{
	private CheckBox vibrateCheckBox;
	private CheckBox soundCheckBox;
	private TextView modeText;
	private TextView hintText;
	private RelativeLayout modeRow;
	private RelativeLayout soundRow;
	private RelativeLayout vibrateRow;
	private RelativeLayout antiSettingsRow;
	private Animation slideOutAnimation;
	private Animation slideInAnimation;
	ViewGroup container;
	
	/**
	 * One listener instance is shared by both checkboxes.
	 */
	private CompoundButton.OnCheckedChangeListener checkChangeListener = new ReminderCheckListener(this);
	
	private void initViews()
	{
		initTitleBar();
		this.soundCheckBox = (CheckBox) findViewById(R.id.chk_voice);
		this.vibrateCheckBox = (CheckBox) findViewById(R.id.chk_vibrator);
		this.modeText = (TextView) findViewById(R.id.txt_mode);
		this.hintText = (TextView) findViewById(R.id.txt_intro);
		this.container = (ViewGroup) findViewById(R.id.content_container);
		this.modeRow = (RelativeLayout) findViewById(R.id.mode);
		this.soundRow = (RelativeLayout) findViewById(R.id.layout_voice);
		this.vibrateRow = (RelativeLayout) findViewById(R.id.layout_vibrator);
		this.antiSettingsRow = (RelativeLayout) findViewById(R.id.anti_settings);
		// Boxes get their stored state before the listener is attached below, so loading them does
		// not fire it.
		this.soundCheckBox.setChecked(PreferenceStore.isVoice());
		this.vibrateCheckBox.setChecked(PreferenceStore.isVibrator());
		this.updateHintText();
		this.updateModeText();
		this.soundCheckBox.setOnCheckedChangeListener(this.checkChangeListener);
		this.vibrateCheckBox.setOnCheckedChangeListener(this.checkChangeListener);
		this.modeRow.setOnClickListener(this);
		this.soundRow.setOnClickListener(this);
		this.vibrateRow.setOnClickListener(this);
		this.antiSettingsRow.setOnClickListener(this);
	}
	
	
	private void updateModeText() 
	{
		// Values other than 0, 1 and 2 leave the label as it was.
		switch (PreferenceStore.getMsgAntiHarassment()) 
		{
			case 0:	
				this.modeText.setText(R.string.reminders_mode_none);
				break;	
			case 1:	
				this.modeText.setText(R.string.reminders_mode_single);
				break;
			case 2:	
				this.modeText.setText(R.string.reminders_mode_total);
				break;
		}
	}

	
	/**
	 * One hint when sound or vibration is on, another when both are off. It is package-private and
	 * final, so other classes in the package can call it.
	 */
	final void updateHintText()
	{
		if (this.soundCheckBox.isChecked() || this.vibrateCheckBox.isChecked())
		{
			this.hintText.setText(R.string.reminders_content_hint_include_si);
		} 
		else
		{
			this.hintText.setText(R.string.reminders_content_hint);
		}
	}
	
	
	private void initTitleBar()
	{
		TitleBar bar = (TitleBar) this.findViewById(R.id.title_bar);
		bar.setTitle(R.string.fs_msg_title)
		.setActionVisible(false).setOnActionListener(new ReminderTitleAction(this));
	}

	
	@Override
	public void onClick(View v) 
	{
		// Row taps only flip a checkbox, and the change then reaches checkChangeListener; ids not
		// listed are ignored.
		switch (v.getId()) 
		{
			case R.id.anti_settings:
				startActivity(new Intent(this, AntiSettingsActivity.class));
				return;	
			case R.id.layout_vibrator:
				this.vibrateCheckBox.setChecked(!this.vibrateCheckBox.isChecked());
				return;
			case R.id.layout_voice:
				this.soundCheckBox.setChecked(!this.soundCheckBox.isChecked());
				return;
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.settings_message_reminders_layout);
		this.initViews();
		// Outgoing animation moves the view from rest up by its own height; the incoming one moves
		// it from that height back to rest.
		this.slideOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, 
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, 
				Animation.RELATIVE_TO_SELF, -1.0f);
		this.slideOutAnimation.setAnimationListener(new SlideAnimationListener(this));
		this.slideOutAnimation.setDuration(500L);
		this.slideInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, 
				Animation.RELATIVE_TO_SELF, 0.0f);
		this.slideInAnimation.setDuration(500L);
	}

	
	@Override
	protected void onPause()
	{
		super.onPause();
		// pageEnd and shutdown here pair with pageStart and initialize in onResume.
		AnalyticsHelper.pageEnd(this, "MessageReminder");
		AnalyticsHelper.shutdown(this);
	}
	
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Read again on every resume, so the label shows the stored mode after coming back from
		// another screen.
		this.updateModeText();
		AnalyticsHelper.pageStart(this, "MessageReminder");
		AnalyticsHelper.initialize(this);
	}
}
