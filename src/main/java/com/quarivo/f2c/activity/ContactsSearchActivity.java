/*
 * Searches contacts for the key passed in the intent extra and handles adding a found contact as a
 * buddy. Search and add requests go to ImManager. The IM SDK's responses arrive in onEvent, which
 * turns them into message codes for ContactsSearchResultHandler. While resumed, the activity binds
 * MessageService, registers itself as a network listener and resumes image loading, and it undoes
 * each of these in onPause. onNetworkChanged toggles a progress-bar view and can start the search
 * through showProgress, which shows the loading dialog and calls queryByKey.
 */
package com.quarivo.f2c.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quarivo.f2c.F2CApplication;
import com.quarivo.f2c.NetworkListener;
import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.ContactAdapter;
import com.quarivo.f2c.adapter.HomePageHelper;
import com.quarivo.f2c.contacts.Contact;
import com.quarivo.f2c.messaging.ImManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.quarivo.f2c.service.MessageBinder;
import com.quarivo.f2c.service.MessageCallback;
import com.quarivo.f2c.service.MessageService;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.imsdkjni.IMSDKJni;
import com.quarivo.imsdkjni.IMSDKJni.RspType;

import java.util.ArrayList;
import java.util.List;

public class ContactsSearchActivity extends Activity implements
		NetworkListener, MessageCallback {

	// UI
	ListView listView;
	LinearLayout emptyView;
	ContactAdapter adapter;
	ImageLoader imageLoader;
	/**
	 * Shared avatar options: the default avatar shows while loading and on failure, and images are
	 * cached in memory and on disk.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_avatar)
			.showImageOnFail(R.drawable.default_avatar).cacheInMemory(true).cacheOnDisk(true)
			.displayer(new SimpleBitmapDisplayer()).build();

	// Dialog
	LoadingDialog loadingDialog;

	// Data
	String searchText = "";
	List results;
	/**
	 * Applied as the list position in every onResume.
	 */
	int lastPosition;
	private ContactsSearchResultHandler handler;

	// Handler
	protected final int requestCode = 4;
	/**
	 * requestCode 4 identifies the friend-request result in onActivityResult. The handler message
	 * codes are 0 for search success, 1 for search failure, 2 for add success and 3 for add
	 * failure.
	 */
	private final int addSuccessCode = 2;
	private final int addFailureCode = 3;
	private String searchKey;// 关键字
	private Contact selectedContact = null;

	// Service
	MessageBinder serviceBinder;
	Intent serviceIntent;

	private void initViews() {
		initTitleBar();

		listView = (ListView) findViewById(R.id.list);
		listView.setOnItemClickListener(itemClickListener);
		emptyView = (LinearLayout) findViewById(R.id.empty_view);
	}

	private void initTitleBar() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.setTitleResource(R.string.torrow_list_filter_report)
				.setBackVisible(false)
				.setOnActionListener(new ContactsSearchDialogListener(this));
	}

	@SuppressLint("HandlerLeak")
	private void initHandler() {
		new ContactsSearchHandler(this);
	}

	/**
	 * The dialog is built only if missing. If it already exists and is showing, the method returns
	 * without searching again, so repeated triggers while it is visible start just one query.
	 */
	final void showProgress() {
		if (null == loadingDialog) {
			loadingDialog = new LoadingDialog(this);
			loadingDialog.setMessage(getResources().getString(
					R.string.progress_searching));
			loadingDialog.setCanceledOnTouchOutside(false);
		} else {
			if (loadingDialog.isShowing()) {
				return;
			}
		}
		loadingDialog.show();
		queryByKey();
	}

	final void hideProgress() {
		if (null != loadingDialog) {
			loadingDialog.dismiss();
		}
	}

	public String getKey() {
		return searchKey;
	}

	public void selectContact(Contact selectedContact) {
		// Null contacts and contacts without a userId are ignored. The stored contact is updated
		// in onEvent once the add succeeds.
		if (null != selectedContact && !TextUtils.isEmpty(selectedContact.userId)) {
			this.selectedContact = selectedContact;
			ImManager.getInstance().addBuddy(selectedContact.userId);
		}
	}

	@Override
	public void onEvent(Object response) {
		IMSDKJni.RspParams rsp = (IMSDKJni.RspParams) response;
		// The numeric eRspType is turned into the RspType enum. Types not listed below fall to
		// default and are ignored.
		RspType type = RspType.valueOf(rsp.eRspType);

		switch (type) {
		case ST_SEARCH_BUDDY_SUCCESS: {
			handler.sendEmptyMessage(0);
			break;
		}
		case ST_SEARCH_BUDDY_FAILURE: {
			handler.sendEmptyMessage(1);
			break;
		}
		case ST_ADD_BUDDY_SUCCESS: {
			// On add success, the stored contact's friendState becomes "2" before the handler is
			// told. After that, HomePageHelper.updateFollowState receives
			// selectedContact.getCmsId() and 1.
			if (null != selectedContact) {
				selectedContact.friendState = "2";
			}
			handler.sendEmptyMessage(addSuccessCode);
			if (null != selectedContact) {
				HomePageHelper.updateFollowState(selectedContact.getCmsId(), 1);
			}
			break;
		}
		case ST_ADD_BUDDY_FAILURE: {
			handler.sendEmptyMessage(addFailureCode);
			break;
		}
		default: {
			break;
		}
		}
	}

	@Override
	public void onNetworkChanged(String s) {
		searchText = s;

		View progressBar = findViewById(R.id.progress_bar);
		progressBar.setOnClickListener(new ContactsSearchSettingsClickListener(
				this));
		if (null != progressBar) {
			// An empty value shows the progress-bar view, and a non-empty value hides it. If the
			// view was visible when a non-empty value arrives, showProgress starts the search
			// first. Later non-empty calls find it already gone and do not search again.
			boolean isSearchMode = TextUtils.isEmpty(s);
			if (!isSearchMode) {
				if (progressBar.getVisibility() == View.VISIBLE) {
					showProgress();
				}
			}
			progressBar.setVisibility(isSearchMode ? View.VISIBLE : View.GONE);
		}
	}

	// ListView OnItemClickListener
	private AdapterView.OnItemClickListener itemClickListener = new ContactsSearchItemClickListener(
			this);

	// Service binder
	ServiceConnection serviceConnection = new ContactsSearchServiceConnection(
			this);

	/**
	 * Does nothing when no key extra was given.
	 */
	public void queryByKey() {
		if (!TextUtils.isEmpty(searchKey)) {
			ImManager.getInstance().searchContact(searchKey);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results for requestCode 4 with RESULT_OK are handled. When ISMYFRIEND is true, the
		// adapter row at the from index (default 0) is marked friendState "2" and the list is
		// refreshed.
		if (requestCode == this.requestCode && resultCode == RESULT_OK) {// 申请好友
			if (data != null) {
				if (data.getBooleanExtra("ISMYFRIEND", false)) {
					adapter.getContact(data.getIntExtra("from", 0))
							.friendState = "2";
					if (null != adapter) {
						adapter.notifyDataSetChanged();
					}
				}
			}
			return;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts_search);

		searchKey = getIntent().getStringExtra("key");
		imageLoader = ImageLoader.getInstance();

		// Service
		serviceIntent = new Intent(this, MessageService.class);

		loadingDialog = new LoadingDialog(this);
		results = new ArrayList();

		// onEvent sends to this handler without a null check, so it is created here in onCreate.
		handler = new ContactsSearchResultHandler(this);
		initHandler();
		initViews();
	}

	@Override
	public void onDestroy() {
		loadingDialog = null;
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		hideProgress();
		imageLoader.pause();
		AnalyticsHelper.pageEnd(this, "搜索列表页");
		AnalyticsHelper.shutdown(this);

		// Unbinding here pairs with bindService in onResume, so the service stays bound only while
		// the activity is resumed.
		unbindService(serviceConnection);
	}

	@Override
	protected void onResume() {
		super.onResume();
		bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);

		imageLoader.resume();
		AnalyticsHelper.pageStart(this, "搜索列表页");
		AnalyticsHelper.initialize(this);
		// Registers with the application for network changes and immediately applies the current
		// networkType. That call can start the search.
		F2CApplication context = (F2CApplication) getApplication();
		context.addListener(this);
		onNetworkChanged(context.networkType);
		if (null != adapter) {
			adapter.notifyDataSetChanged();
		}
		listView.setSelection(lastPosition);
	}
}
