/*
 * Settings screen for message push notifications: a master switch, five checkboxes for message
 * types, and a row that opens MessageReminder. initViews reads PreferenceStore; with the master
 * switch off the option group is hidden and all five boxes are unchecked, otherwise each box takes
 * its stored value. All six boxes share SettingsCheckListener, and tapping any row flips its box
 * so the change reaches that listener too. The two slide animations are created before initViews,
 * and no listener is attached to them here.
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

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.TitleBar;

public class MessageSettings extends Activity implements View.OnClickListener 
{
	private CheckBox enableBox;
	private CheckBox newMsgBox;
	private CheckBox commentBox;
	private CheckBox likeBox;
	private CheckBox followBox;
	private CheckBox systemBox;
	private RelativeLayout enableRow;
	private RelativeLayout newMsgRow;
	private RelativeLayout commentRow;
	private RelativeLayout likeRow;
	private RelativeLayout followRow;
	private RelativeLayout systemRow;
	private RelativeLayout reminderRow;
	Animation slideInAnimation;
	Animation slideOutAnimation;
	ViewGroup optionsContainer;
	
	private CompoundButton.OnCheckedChangeListener checkChangeListener = new SettingsCheckListener(this);
	
	
	/**
	 * Unchecks the five option boxes but not the master switch. Once listeners are attached, each
	 * box whose state actually changes fires checkChangeListener; during the call from initViews
	 * none is attached yet.
	 */
	final void setAllOptionsOff()
	{
		this.newMsgBox.setChecked(false);
		this.commentBox.setChecked(false);
		this.likeBox.setChecked(false);
		this.followBox.setChecked(false);
		this.systemBox.setChecked(false);
	}
	
	
	private void initViews()
	{
		initTitleBar();
		// View ids and field names do not match one to one (commentBox is chk_logstic, likeBox is
		// chk_coupon, followBox is chk_chat, and the rows reuse ids such as anti_settings), so go
		// by the ids when changing the layout.
		this.enableBox = (CheckBox) findViewById(R.id.chk_enable);
		this.newMsgBox = (CheckBox) findViewById(R.id.chk_f_msg);
		this.commentBox = (CheckBox) findViewById(R.id.chk_logstic);
		this.likeBox = (CheckBox) findViewById(R.id.chk_coupon);
		this.followBox = (CheckBox) findViewById(R.id.chk_chat);
		this.systemBox = (CheckBox) findViewById(R.id.chk_system);
		this.optionsContainer = (ViewGroup) findViewById(R.id.content_container);
		this.enableRow = (RelativeLayout) findViewById(R.id.mode);
		this.newMsgRow = (RelativeLayout) findViewById(R.id.layout_voice);
		this.commentRow = (RelativeLayout) findViewById(R.id.layout_vibrator);
		this.likeRow = (RelativeLayout) findViewById(R.id.anti_settings);
		this.followRow = (RelativeLayout) findViewById(R.id.layout_chat);
		this.systemRow = (RelativeLayout) findViewById(R.id.layout_system);
		this.reminderRow = (RelativeLayout) findViewById(R.id.reminders);
		
		// The master switch decides whether stored option values are shown at all; systemBox takes
		// its value from isAntiHarassment.
		boolean useSwitch = PreferenceStore.isSwitch();
		this.enableBox.setChecked(useSwitch);
		if (!useSwitch)
		{
			this.optionsContainer.setVisibility(View.GONE);
			this.setAllOptionsOff();
		} 
		else 
		{
			this.optionsContainer.setVisibility(View.VISIBLE);
			this.newMsgBox.setChecked(PreferenceStore.isPushMsg());
			this.commentBox.setChecked(PreferenceStore.isPushLogistics());
			this.likeBox.setChecked(PreferenceStore.isPushCoupon());
			this.followBox.setChecked(PreferenceStore.isPushChatMsg());
			this.systemBox.setChecked(PreferenceStore.isAntiHarassment());
		}
		
		// Listeners are attached only after the initial states are set, so loading does not fire
		// them.
		this.enableBox.setOnCheckedChangeListener(checkChangeListener);
		this.newMsgBox.setOnCheckedChangeListener(checkChangeListener);
		this.commentBox.setOnCheckedChangeListener(checkChangeListener);
		this.likeBox.setOnCheckedChangeListener(checkChangeListener);
		this.followBox.setOnCheckedChangeListener(checkChangeListener);
		this.systemBox.setOnCheckedChangeListener(checkChangeListener);
		this.enableRow.setOnClickListener(this);
		this.newMsgRow.setOnClickListener(this);
		this.commentRow.setOnClickListener(this);
		this.likeRow.setOnClickListener(this);
		this.followRow.setOnClickListener(this);
		this.systemRow.setOnClickListener(this);
		this.reminderRow.setOnClickListener(this);
	}
	
	
	private void initTitleBar() 
	{
	    TitleBar bar = (TitleBar) this.findViewById(R.id.title_bar);
	    bar.setTitle(R.string.msg_list_title)
	    .setActionVisible(false).setOnActionListener(new SettingsTitleAction(this));
	}
	

	@Override
	public void onClick(View v) 
	{
		// Each row flips its own box, following the id pairs set in initViews; the reminders row
		// opens MessageReminder instead. Ids not listed are ignored.
		switch (v.getId()) 
		{
		    case R.id.mode: 
		    	this.enableBox.setChecked(!this.enableBox.isChecked());
		    	return;
		    	
		    case R.id.layout_voice: 
		    	this.newMsgBox.setChecked(!this.newMsgBox.isChecked());
		    	return;
		    	
		    case R.id.layout_vibrator:
		    	this.commentBox.setChecked(!this.commentBox.isChecked());
		    	return;
		    
		    case R.id.anti_settings:
		    	this.likeBox.setChecked(!this.likeBox.isChecked());
		    	return;
		    	
		    case R.id.layout_chat: 
		    	this.followBox.setChecked(!this.followBox.isChecked());
		    	return;
		    	
		    case R.id.layout_system: 
		    	this.systemBox.setChecked(!this.systemBox.isChecked());
		    	return;
		    	
		    case R.id.reminders: 
		    	this.startActivity(new Intent(this, MessageReminder.class));
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.settings_message_settings_layout);
	    // Outgoing animation slides from rest up by the view's own height and the incoming one
	    // slides back down to rest, 500 ms each.
	    this.slideOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
	    		Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 
	            0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
	    this.slideOutAnimation.setDuration(500L);
	    this.slideInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 
	    		0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 
	            -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
	    this.slideInAnimation.setDuration(500L);
	    this.initViews();
	}
	

	@Override
	protected void onPause() 
	{
	    super.onPause();
	    // Uses the same page name as onResume so the start and end events pair up.
	    AnalyticsHelper.pageEnd(this, "消息通知设置");
	}
	

	@Override
	protected void onResume() 
	{
	    super.onResume();
	    AnalyticsHelper.pageStart(this, "消息通知设置");
	}
}
