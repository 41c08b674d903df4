/*
 * Shows the user's contacts in a searchable list with an alphabet side bar, and sends an add-buddy
 * request for a chosen contact. On create, a stored flag picks the first screen. If the flag is
 * set, the list shows and contacts load on a background thread behind a loading dialog. Otherwise
 * a start panel shows, and its button sets the flag and starts the same load. The activity binds
 * to MessageService while resumed, and onEvent turns add-buddy results into handler messages.
 */
package com.quarivo.f2c.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.ContactListAdapter;
import com.quarivo.f2c.adapter.HomePageHelper;
import com.quarivo.f2c.contacts.Contact;
import com.quarivo.f2c.contacts.SideBar;
import com.quarivo.f2c.messaging.ImManager;
import com.quarivo.f2c.service.MessageBinder;
import com.quarivo.f2c.service.MessageCallback;
import com.quarivo.f2c.service.MessageService;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.imsdkjni.IMSDKJni;

public class AddressBookActivity extends Activity implements View.OnClickListener, MessageCallback {
	ListView listView;
	SideBar sideBar;
	EditText searchEdit;
	TextView countText;
	ImageView iconView;
	LoadingDialog progressDialog;
	private Resources resources;
	View headerView;
	private View emptyView;

	Intent serviceIntent;
	MessageBinder serviceClient;
	Handler handler;
	ContactListAdapter adapter;
	private TextView hintText;

	/**
	 * Codes onEvent sends to the handler for an add-buddy success and an add-buddy failure.
	 */
	private final int successMsg = 0x04;
	private final int failureMsg = 0x05;

	/**
	 * Last contact passed to selectContact with a non-empty username; onEvent updates this contact
	 * when the add succeeds.
	 */
	Contact selectedContact = null;
	private AdapterView.OnItemClickListener itemClickListener = new AddressBookItemClickListener(this);
	long timestamp = 0L;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_book);
		serviceIntent = new Intent(this, MessageService.class);
		createHandler();
		resources = getResources();
		initViews();
		// When the flag is off, the side bar is hidden as well as the list, and only the start
		// panel stays visible.
		if (PreferenceStore.isAddressOn()) {
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			showLoading();
		} else {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			sideBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroy() {
		handler = null;
		if (progressDialog != null) {
			progressDialog = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The connection is bound on every resume and unbound in onPause with the same instance,
		// so it lasts only while the screen is in front.
		bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
		// change the state for button
		if (headerView != null) {
			countText = (TextView) headerView.findViewById(R.id.shaixuan_text);
			iconView = (ImageView) headerView.findViewById(R.id.shaixuan_icon);
			iconView.setImageResource(R.drawable.shuaixuan);
			countText.setTextColor(resources.getColor(R.color.custom_lighter_gray));
		}
		AnalyticsHelper.pageStart(this, "通讯录");
		AnalyticsHelper.initialize(this);
		// Redraws the rows from the adapter's current data when the screen comes back, so changes
		// made while paused appear.
		if(adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		unbindService(serviceConnection);
		dismissLoading();
		AnalyticsHelper.pageEnd(this, "通讯录");
		AnalyticsHelper.shutdown(this);
	}

	private void initViews() {
		initTitleBar();
		listView = (ListView) findViewById(R.id.list);
		// On older Android versions a header can only be added before setAdapter, so the search
		// header goes in first.
		addSearchHeader(listView);
		// The adapter starts with no contacts; the background loader fills it later.
		adapter = new ContactListAdapter(this, null);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);

		sideBar = (SideBar) findViewById(R.id.sideBar);
		// The side bar gets the same list, adapter and hint text, so its letters act on the rows
		// that are shown.
		sideBar.setListView(listView);
		sideBar.setAdapter(adapter);

		hintText = (TextView) findViewById(R.id.hintText);
		// The hint starts invisible before it is handed to the side bar below.
		hintText.setVisibility(View.INVISIBLE);
		sideBar.setTextView(hintText);
		emptyView = findViewById(R.id.address_start);
		findViewById(R.id.start_button).setOnClickListener(this);
	}

	private void initTitleBar() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setTitle(R.string.title_request).setActionVisible(false).setOnActionListener(
				new AddressBookActionListener(this));
	}

	private void addSearchHeader(ListView listView) {
		View headerView = LayoutInflater.from(this).inflate(R.layout.contact_list_header_layout, null);
		listView.addHeaderView(headerView);
		searchEdit = (EditText) headerView.findViewById(R.id.search_edit);
		addSearchWatcher();
	}

	private void addSearchWatcher() {
		searchEdit.addTextChangedListener(new AddressBookSearchWatcher(this));
	}

	ServiceConnection serviceConnection = new AddressBookServiceConnection(this);


	@SuppressLint("HandlerLeak")
	private void createHandler() {
		handler = new AddressBookHandler(this);
	}

	private void showLoading() {
		// The dialog is created once and then reused. If it is already showing, the method returns
		// before loadContacts, so a second tap while loading starts no second thread.
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(this);
			progressDialog.setMessage(getResources().getString(R.string.inte_loading));
			progressDialog.setCanceledOnTouchOutside(false);
		} else if (progressDialog.isShowing()) {
			return;
		}
		progressDialog.show();
		loadContacts();
	}

	final void dismissLoading() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	void setAdapterEditMode(boolean editMode) {
		adapter.setSectionsHidden(editMode);
	}

	private void loadContacts() {
		// Each call starts a new thread that runs AddressBookLoader with this activity.
		new Thread(new AddressBookLoader(this)).start();
	}


	public void selectContact(Contact contact) {
		// A null contact or an empty username is ignored: selectedContact keeps its old value and
		// no request is sent.
		if (contact != null && !TextUtils.isEmpty(contact.username)) {
			selectedContact = contact;
			ImManager.getInstance().addBuddy(contact.username);
		}
	}

	@Override
	public void onEvent(Object msg) {
		IMSDKJni.RspParams event = (IMSDKJni.RspParams) msg;
		// The raw response type is mapped to the enum. Types other than the two add-buddy results
		// reach no case, so nothing happens.
		IMSDKJni.RspType type = IMSDKJni.RspType.valueOf(event.eRspType);
		switch (type) {
			case ST_ADD_BUDDY_SUCCESS:
				if (selectedContact != null) {
					selectedContact.friendState = "2";
					// getUid must hold a decimal integer, or parseInt throws NumberFormatException
					// before the success message is sent.
					HomePageHelper.updateFollowState(Integer.parseInt(selectedContact.getUid()), 1);
				}
				handler.sendEmptyMessage(successMsg);
				break;
			case ST_ADD_BUDDY_FAILURE:
				handler.sendEmptyMessage(failureMsg);
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_btn:
				finish();
				break;
			case R.id.start_button:
				// Does the same as the enabled branch of onCreate, also shows the side bar that
				// onCreate hid, and stores the flag so later launches open straight on the list.
				emptyView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				sideBar.setVisibility(View.VISIBLE);
				PreferenceStore.setAddressOn(true);
				showLoading();
			break;
		}
	}

}
