/*
 * Lists reply messages. onCreate attaches a ReplyMessageAdapter, hooks item clicks and starts a
 * default fetch, whose callback is given the Application. loadMessages fetches by the given string
 * behind a loading dialog, and onPause dismisses that dialog.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestLauncher;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;

/**
 * 回复消息 
 */
public class ReplyMessage extends Activity  implements View.OnClickListener{
	
	ListView listView;
	ReplyMessageAdapter messageAdapter;
	ReplyMessageViewHolder messageListener;
	LayoutInflater layoutInflater;	
	LoadingDialog loadingDialog;
	
	private void initTitleBar() {
		TitleBar bar = (TitleBar)findViewById(R.id.title_bar);
		bar.setTitleText(R.string.title_reply_message);
		bar.showAction(false).setOnActionListener(new ReplyMessageCallback(this));
	}
	
	private void bindItemClick(){
		listView.setOnItemClickListener(new ReplyMessageItemClickListener(this));
	}

	final void loadMessages(String messageList) {
		// A new fetch starts only when no dialog is showing, so calls made while a load is in
		// progress are dropped.
		if (loadingDialog == null || !loadingDialog.isShowing()) {
			String hint = this.getResources().getString(R.string.hint_load_data);
			loadingDialog = new LoadingDialog(this);
			loadingDialog.setMessage(hint);
			loadingDialog.show();
			RequestLauncher.fetchById(this, messageList, new ReplyMessageLoadCallback(this));
		}
	}
	
	private void loadApplication() {
		Application application = this.getApplication();
		RequestLauncher.fetchDefault(this, new ReplyMessageListCallback(this, application));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.layout_title_bar_back_button:
				this.finish();
				break;
		}		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.reply_message);
		this.initTitleBar();
		this.layoutInflater = LayoutInflater.from(this);
		listView = (ListView) findViewById(R.id.reply_message_list);
		messageAdapter = new ReplyMessageAdapter(this);
		listView.setAdapter(messageAdapter);
		this.bindItemClick();
		this.loadApplication();		
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The adapter is detached and the fields set to null, so any code that reads them after
		// onDestroy gets null.
		this.listView.setAdapter(null);
		this.listView = null;
		this.messageAdapter = null;
	}
	@Override
	public void onPause() {
		super.onPause();
		if (this.loadingDialog != null)
			loadingDialog.dismiss();
		// The memory image cache is cleared on every pause, and the disk cache on every resume.
		ImageLoaderHelper.clearMemoryCache();
		AnalyticsHelper.pageEnd(this, "圈儿消息");
		AnalyticsHelper.shutdown(this);		
	}

	@Override
	public void onResume() {
		super.onResume();
		ImageLoaderHelper.clearDiskCache();
		AnalyticsHelper.pageStart(this, "圈儿消息");
		AnalyticsHelper.initialize(this);
	}

}
