/*
 * Lists the user's contacts from ContactsCache in a grouped list. A SideBar is bound to the same
 * adapter and ListView and uses a letter hint view. Every onResume reloads through
 * fetchCachedContacts, and its boolean argument comes from a one-time "brand_loadFromCache_used"
 * entry in Analytics. onActivityResult writes false to that entry when a child screen reports a
 * change. followContact sends a follow request for one contact. While resumed, the activity
 * listens for network changes, and it reloads if the network returns while the list is still
 * empty.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quarivo.f2c.F2CApplication;
import com.quarivo.f2c.R;
import com.quarivo.f2c.SessionListener;
import com.quarivo.f2c.adapter.GroupedContactAdapter;
import com.quarivo.f2c.contacts.Contact;
import com.quarivo.f2c.contacts.ContactsCache;
import com.quarivo.f2c.contacts.SideBar;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.ui.utils.Analytics;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;

public class BrandContacts extends Activity implements android.view.View.OnClickListener, SessionListener {
	int pageIndex = 0;
	/**
	 * The library listener's flags mean images keep loading during normal scrolls but pause during
	 * a fling.
	 */
	com.nostra13.universalimageloader.core.listener.PauseOnScrollListener scrollListener = new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(ImageLoaderHelper.getLoader(), false, true);
	private AdapterView.OnItemClickListener itemClickListener = new BrandContactsItemClickListener(this);
	private android.widget.AdapterView.OnItemLongClickListener itemLongClickListener = new BrandContactsItemLongClickListener(this);
	/**
	 * Set to the current network type string in onResume and onNetworkChanged.
	 */
	private String searchText = "";
	ListView listView;
	SideBar sideBar;
	GroupedContactAdapter contactAdapter;
	private TextView letterHint;
	private Bundle extras;
	String fromPage;
	LoadingDialog loadingDialog;
	TextView titleView;
	Extra pendingContact;

	final void scheduleScrollReset() {
		// Posts a BrandContactsRefreshRunnable 2000 ms later. Nothing is posted before listView
		// exists.
		if(listView != null)
			listView.postDelayed(new BrandContactsRefreshRunnable(this), 2000L);
	}


	final void followContact(Contact contact) {
		if(contact != null) {
			String contactId = contact.contactId;
			// Unlike the other screens, the id is read straight from the "USER_ID" preference,
			// which defaults to 0.
			String userId = "" + PreferenceStore.getUserPrefs().getInt("USER_ID", 0);
			ApiRequests.followContact(this, userId, contactId, new BrandContactsFollowCallback(this));
		}
	}

	final void loadContacts() {
		// Load from the cache unless the stored flag says otherwise
		Object object = Analytics.remove("brand_loadFromCache_used");
		// The entry is removed as it is read, so it affects only one load. Missing, empty, or
		// "true" in any case gives true. A stored Boolean.FALSE, or any other text, gives false.
		boolean flag = object == null || "".equals(object.toString()) || object.toString().equals(null) || Boolean.valueOf(object.toString()).booleanValue();

		ContactsCache.getInstance().fetchCachedContacts(this, flag, new BrandContactsLoadCallback(this));
	}

	private void initViews() {
		initTitleBar();
		titleView = (TextView)findViewById(R.id.attention_empty);
		listView = (ListView)findViewById(R.id.lvContact);
		// The adapter starts with null data. The SideBar shares this adapter so its index matches
		// the list.
		contactAdapter = new GroupedContactAdapter(this, null);
		listView.setAdapter(contactAdapter);
		sideBar = (SideBar)findViewById(R.id.sideBar);
		sideBar.setListView(listView);
		sideBar.setAdapter(contactAdapter);
		letterHint = (TextView)findViewById(R.id.dialog);
		// The letter hint starts hidden, and from then on the SideBar controls it.
		letterHint.setVisibility(View.INVISIBLE);
		sideBar.setTextView(letterHint);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnItemLongClickListener(itemLongClickListener);
		listView.setOnScrollListener(scrollListener);
	}

	private void initTitleBar() {
		((TitleBar)findViewById(R.id.titleLayout)).setTitle(R.string.search_text_brand).setBackVisible(false).addAction(new TitleBarAction(1, 0, R.drawable.title_add)).setOnActionListener(new BrandContactsDialogListener(this));
	}

	@Override
	public void onNetworkChanged(String event) {
		searchText = event;
		View settings = findViewById(R.id.netfail_hint);
		settings.setOnClickListener(new BrandContactsSettingsClickListener(this));
		if(settings != null) {
			// The reload check reads the hint's old visibility, so it must come before the update
			// below. The condition means the network was missing and is now back, while no
			// contacts are shown.
			if(!TextUtils.isEmpty(event) && settings.getVisibility() == View.VISIBLE)
				if(contactAdapter != null && contactAdapter.getCount() <= 0)
					loadContacts();
			settings.setVisibility(!TextUtils.isEmpty(event) ? 8 : 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1 with result 1, or request 2 (AddAttentionActivity) with result 2, passes
		// result 1 up to this screen's caller. It also makes the next load pass false.
		if(requestCode == 1) {
			if(resultCode == 1) {
				setResult(1);
				Analytics.put("brand_loadFromCache_used", Boolean.valueOf(false));
			}
		} else
		if(requestCode == 2 && resultCode == 2) {
			setResult(1);
			Analytics.put("brand_loadFromCache_used", Boolean.valueOf(false));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.top_title_leftbtn: 
			finish();
			break;
		case R.id.top_title_rightbtn:
			startActivityForResult(new Intent(this, AddAttentionActivity.class), 2);
			break;
		default:
			break;
			}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brandcontacts);
		initViews();
		extras = getIntent().getExtras();
		if(extras != null)
			fromPage = extras.getString("FROM");
		// The dialog is created once and shown as soon as the screen is created. onPause dismisses
		// it.
		if(loadingDialog == null) {
			String title = getResources().getString(R.string.order_load_toast);
			loadingDialog = new LoadingDialog(this);
			loadingDialog.setMessage(title);
		}
		loadingDialog.show();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	@Override
	public void onPause() {
		super.onPause();
		if(loadingDialog != null)
			loadingDialog.dismiss();
		((F2CApplication)getApplication()).removeListener(this);
		ImageLoaderHelper.clearMemoryCache();
		AnalyticsHelper.pageEnd(this, "BrandsContacts");
		AnalyticsHelper.shutdown(this);
	}


	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, so a flag written by onActivityResult is consumed here.
		loadContacts();
		F2CApplication app = (F2CApplication)getApplication();
		searchText = app.networkType;
		app.addListener(this);
		// Applies the current network state at once, because the listener reports only later
		// changes.
		onNetworkChanged(searchText);
		ImageLoaderHelper.clearDiskCache();
		AnalyticsHelper.pageStart(this, "BrandsContacts");
		AnalyticsHelper.initialize(this);
	}
}
