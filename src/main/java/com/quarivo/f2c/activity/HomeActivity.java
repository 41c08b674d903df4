/*
 * Hosts the main screen, where four radio tabs swap home, finding, message and personal fragments
 * in one frame, and routes push notifications, ad items and re-login requests to other activities.
 * onCreate initialises shared services, reads launch extras, shows the home fragment and requests
 * home data. onResume binds the message service, which onPause unbinds, offers an APK update,
 * completes any deferred re-login and refreshes the message badge. Service events reach onEvent
 * and pass to a Handler; onDestroy releases the shared singletons and caches.
 */
package com.quarivo.f2c.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quarivo.f2c.ActionRegistry;
import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.BaseActivity;
import com.quarivo.f2c.F2CApplication;
import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.BrandRingHelper;
import com.quarivo.f2c.adapter.HomePageHelper;
import com.quarivo.f2c.cache.MessageCache;
import com.quarivo.f2c.chat.RemoteApi;
import com.quarivo.f2c.common.ShareMessageManager;
import com.quarivo.f2c.contacts.ContactsCache;
import com.quarivo.f2c.device.registry.DeviceRegistry;
import com.quarivo.f2c.fragment.BaseFragment;
import com.quarivo.f2c.fragment.FindingFragment;
import com.quarivo.f2c.fragment.HomePageFragment4;
import com.quarivo.f2c.fragment.MsgCenterFragment;
import com.quarivo.f2c.messaging.ImManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarivo.f2c.login.ApkUpdater;
import com.quarivo.f2c.login.UserInfoLoader;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.HomeRequester;
import com.quarivo.f2c.mould.types.SelectionState;
import com.quarivo.f2c.mould.types.advert.ItemDetails;
import com.quarivo.f2c.service.MessageBinder;
import com.quarivo.f2c.service.MessageCallback;
import com.quarivo.f2c.service.MessageService;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ColorHolder;
import com.quarivo.f2c.ui.utils.FileUtils;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.NotificationUtils;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.ScreenInfo;
import com.quarivo.f2c.ui.utils.UserSessionManager;
import com.quarivo.f2c.view.OrderButton;
import com.quarivo.f2c.widget.AlertDialogBuilder;
import com.quarivo.f2c.widget.ToastUtils;
import com.quarivo.imsdkjni.IMSDKJni;

import org.json.JSONException;
import org.json.JSONObject;

public final class HomeActivity extends BaseActivity
		implements MessageCallback {
	
	/**
	 * Only initialises the image loader helper with the given context; onCreate passes the
	 * activity.
	 */
	public static void initAppContext(final Context app){
        ImageLoaderHelper.initialize(app);
		
	}
	
	private RadioButton homeTab, findingTab, msgTab, mineTab;
	
	private RadioGroup tabGroup;
	private boolean loggedIn;
	boolean fromGoods;
	
	public static void logException(final Exception e) {
    	e.toString();
	}

	private HomePageFragment4 homePageFragment;
	private MsgCenterFragment msgCenterFragment;
	private FindingFragment findingFragment;
	private MyIf2cFragment myFragment;
	
	/**
	 * Holds the "abtest" preferences; onCreate assigns it before initApp, which reads the "showSp"
	 * flag from it.
	 */
	SharedPreferences abTestPrefs;
	
	/**
	 * Stays -1 until onActivityResult handles request 200: result 10 sets 1, any other result sets
	 * 0.
	 */
	int loginState = -1;
    /**
     * Set when the message tab is tapped while logged out; onResume clears it and checks the
     * message tab if the user is now logged in.
     */
    private boolean redirectedToLogin = false;

	int status;
	
	/**
	 * Shows a non-cancelable dialog titled with the category, plus rating and price, then stores
	 * the brand string that hasNewContent compares against. A null category shows and stores
	 * nothing.
	 */
	void showPopup(final ItemDetails item) {
		String content = item.getCategory();
		String imageUrl = item.getBrand();
		double star = item.getRating();
		double price = item.getPrice();

		if (content != null) {
			new AlertDialogBuilder(this)
					.useDefaultStyle()
					.setCancelable(false)
					.setTitle(content)
					.setCanceledOnTouchOutside(false)
					.setRatingAndPrice(star, price).build()
					.setPositiveListener(new PopupItemClickListener(this, item))
					.show();
			PreferenceStore.setAdvertisement(imageUrl);
		}
	}
	
	
	
	/**
	 * The message tab needs a CMS user id of 0 or more; otherwise login opens and the first tab is
	 * re-checked. Any other id picks its fragment, falling back to home.
	 */
	final void switchTab(final int id) {
		if(id == R.id.msg_tab && PreferenceStore.getCmsUserId() < 0)
    	{
            redirectedToLogin = true;
    		startActivity(new Intent(this, LoginActivity.class));
    		((RadioButton)tabGroup.getChildAt(0)).setChecked(true);
    	}
		else
    	{
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			BaseFragment fragment = null;
			switch (id) {
				case R.id.home_tab:
					fragment = homePageFragment;
					// Set on every home selection, even when home is already shown and no replace
					// happens.
					homePageFragment.needsRefresh = true;
					break;
				case R.id.finding_tab:
					fragment = findingFragment;
					break;
				case R.id.msg_tab:
					fragment = msgCenterFragment;
					break;
				case R.id.mine_tab:
					fragment = myFragment;
					break;
	
				default:
					fragment = homePageFragment;
			}
			// Replaces whatever other fragment is in the frame; a null fragment reaches here if
			// myFragment or msgCenterFragment is not created yet.
			if (fragment != getSupportFragmentManager().findFragmentById(R.id.frame_layout)) {
				ft.replace(R.id.frame_layout, fragment);
				// Allows the commit after state has been saved instead of throwing
				// IllegalStateException.
				ft.commitAllowingStateLoss();
			}
    	}
	}
	
	private synchronized void setLoginState(int pState){
		loginState = pState;
	}
	
	/**
	 * A stored user id of -1 means logged out; the result is cached in loggedIn, which onResume
	 * reads after calling this.
	 */
	private boolean updateLoggedIn() {
		final boolean loggedIn = PreferenceStore.getUserId() == -1 ? false : true;
		this.loggedIn = loggedIn;
		return loggedIn;
	}

	/**
	 * Loads the AsyncTask class here, on the thread running onCreate; any failure is ignored.
	 */
	private void initApp() {	
		try {
			Class.forName("android.os.AsyncTask");
		} catch (final Exception e) {}
		ScreenInfo.init(this);
		PreferenceStore.resetSession();
		ShareMessageManager.getInstance().createHandler();
		DeviceRegistry.register(this);

		
		// The A/B flag defaults to false and is copied into AppConfig.showSp, which onResume
		// reports as show_sp or hide_sp.
		showSp = abTestPrefs.getBoolean("showSp", false);
		AppConfig.showSp = showSp;

		fetchConfig();
	}
	
	/**
	 * Index 1 to 4 maps to home, finding, message and mine; any other index is ignored.
	 * updateUnreadCount passes 3 for the message tab.
	 */
	public void setTabBadge(final int mTabIndex, final int mCnt) {

		RadioButton tb = null;
		switch(mTabIndex){
			case 1:
				tb = homeTab;
				break;					
			case 2:
				tb = findingTab;
				break;				
			case 3:
				tb = msgTab;
				break;					
			case 4:
				tb = mineTab;
				break;
				
		}
		if(tb != null){
			final OrderButton ob = (OrderButton)tb;
			// badge is updated on the button's UI thread
			ob.post(new BadgeTextUpdater(this, mCnt, ob));
		}
	}


	boolean showSp;
	/**
	 * Starts as the launch "position" extra (-1 if absent) and is reset to 0 after a canceled
	 * login (request 100) or when onResume consumes F2CApplication.connected.
	 */
	int position;
	private Intent messageServiceIntent;
	MessageBinder msgServiceCallback;
	ServiceConnection messageConnection = new HomeServiceConnection(this);
	
	/**
	 * Receives the "EXIT" and "RELOGIN" broadcasts registered in onCreate.
	 */
	BroadcastReceiver exitReceiver = new HomeBroadcastReceiver(this);

    /**
     * Push type 5 opens product detail by series_id, 6 a community post by postId, 7 sub-home by
     * id, 8 coupons and gift cards or login first, 9 a titled web page; other types do nothing.
     */
    public void handlePushAction(Intent intent, int type){
	    switch (type)
	    {
			case 5:
				String seriesId = intent.getStringExtra("series_id");
				Intent newIntent = new Intent(this, ProductDetailActivity.class);
				newIntent.putExtra("series_id", seriesId);
				startActivity(newIntent);
				break;
			case 6:
				String postId = intent.getStringExtra("postId");
				Intent newIntent2 = new Intent(this, CommunityPostDetail.class);
				newIntent2.putExtra("postId", postId);
				startActivity(newIntent2);
				break;
			case 7:
				String id = intent.getStringExtra("id");
				Intent newIntent3 = new Intent(this, SubHomeActivity.class);
				newIntent3.putExtra("id", id);
				startActivity(newIntent3);
				break;
			case 8:
				if(PreferenceStore.getCmsUserId() < 0){
					// Request code 100 lets onActivityResult reset position when this login is
					// canceled.
					startActivityForResult(new Intent(this, LoginActivity.class), 100);
				}else{
					startActivity(new Intent(this, MyCouponsAndGiftcardActivity.class));
				}
				break;
			case 9:
				String url = intent.getStringExtra("url");
				Intent newIntent4 = new Intent(this, WebViewActivity.class);
				newIntent4.putExtra("URL", url);
				newIntent4.putExtra("showTitle", true);
				startActivity(newIntent4);
				break;
		}
	    
    }
	
	private Handler messageHandler = new ImMessageHandler(this);

	@Override
	public void onEvent(Object data) {
		// The payload travels as obj with what=1 so it is processed on the looper of the handler
		// built with the activity.
		Message msg = new Message();
		msg.obj = data;
		msg.what = 1;
		messageHandler.sendMessage(msg);
		
	}

	
    /**
     * True only for a non-empty brand that differs from the stored one: stored "a" with brand "b"
     * gives true, an empty brand false.
     */
    public boolean hasNewContent(final ItemDetails item){
		boolean ish = false;
		String imageUrl = item.getBrand();
		String oldUrl = PreferenceStore.getAdvertisement();
		if (!TextUtils.isEmpty(imageUrl)) {
			if(oldUrl == null){
				ish = true;
			}else if(!oldUrl.equals(imageUrl)){
				ish = true;
			}
		}
		return ish;
    }

    public boolean isVersionLower(final String fromVersion, final String toVersion) {
    	// Compares the strings character by character with compareTo, not numerically; null on
    	// either side yields false.
    	return (fromVersion != null) && (toVersion != null) && (fromVersion.compareTo(toVersion) < 0);
    }

	/**
	 * Index 1 to 4 checks group child 0 to 3; other indexes or a null group do nothing. Checking
	 * fires the group's change listener.
	 */
	public void selectTab(final int index) {
		if (tabGroup != null) {
			switch (index) {
			case 1:
				((RadioButton) tabGroup.getChildAt(0)).setChecked(true);
				break;
			case 2:
				((RadioButton) tabGroup.getChildAt(1)).setChecked(true);
				break;
			case 3:
				((RadioButton) tabGroup.getChildAt(2)).setChecked(true);
				break;
			case 4:
				((RadioButton) tabGroup.getChildAt(3)).setChecked(true);
				break;
			}
		}
	}

    public void handleAction(final ItemDetails item) {
    	// Dispatches on the stock value: 1 shop home, 2 filtered product list, 3 sub-home, 4
    	// shareable web page, 5 gift offer; other values do nothing.
    	switch (item.getStock()) {
			case 1: {
				final String subCategory = item.getSubCategory();
	    		final Intent intent = new Intent(this, ShopHomeRefreshActivity.class);
	    		intent.putExtra("shopId", subCategory);
	    		startActivity(intent);
			    break;
			}		
			case 2: {
				 String shopstr = item.getShop();
				JSONObject shopobj;
				// JSONObject.getString throws for any missing key, so one absent field skips the
				// whole launch and only prints the stack trace.
				try {
					shopobj = new JSONObject(shopstr);
			    final Intent intent = new Intent(this,
						ProductListActivity.class);
				intent.putExtra("key_word", shopobj.getString("keyWord"));
				String cat_1 = shopobj.getString("c1");
				String cat_2 = shopobj.getString("c2");
				String cat_3 = shopobj.getString("c3");
				intent.putExtra("cat_1", cat_1);
				intent.putExtra("cat_2", cat_2);
				intent.putExtra("cat_3", cat_3);
				
				String brand = shopobj.getString("brand");
				intent.putExtra("brand_id", brand);

				String shopId = shopobj
						.getString("shop");
				intent.putExtra("shopId", shopId);
				String country = shopobj
						.getString("country");
				if (!TextUtils.isEmpty(country)) {
					intent.putExtra("country_id", Integer.valueOf(country));
				}
				String lowPrice = shopobj
						.getString("lowPrice");
				String tallPrice = shopobj
						.getString("tallPrice");
				// The range keeps its quotes; empty bounds become 0 and 999999, so lowPrice ""
				// with tallPrice "200" gives "0_200" in quotes.
				intent.putExtra("price", String.format("\"%s_%s\"",
						TextUtils.isEmpty(lowPrice) ? "0" : lowPrice,
						TextUtils.isEmpty(tallPrice) ? "999999" : tallPrice));
				startActivity(intent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
			case 3: {
				final String subCategory = item.getSubCategory();
				final Intent intent = new Intent(this, SubHomeActivity.class);
				intent.putExtra("id", subCategory);
				startActivity(intent);
				break;
			}
			case 4: {
				final String url = item.getImageUrl();
				final Intent intent = new Intent(this, WebViewActivity.class);
				intent.putExtra("URL", url);
				intent.putExtra("showTitle", true);
				intent.putExtra("showShare", true);
				startActivity(intent);
				break;
			}
			case 5:
				// Only a positive CMS user id counts as logged in here; otherwise registration
				// opens.
				if(PreferenceStore.getCmsUserId() > 0){
					ToastUtils.show(this, R.string.has_gift);
				}else{
					startActivity(new Intent(this, RegisterActivityShort.class));
				}
				break;
		}
    }
	
	public synchronized void setPosition(int pos){
		position = pos;
	}
	
	
	public void fetchConfig() {
		ApiRequests.fetchAppConfig(this, ScreenInfo.deviceId,
				ScreenInfo.channel, "1",
				String.valueOf(ScreenInfo.versionCode),
				new ShowSpCallback(this));
	}

	// automatically re-login
	public void reloginIfNeeded() {
		// In the foreground with a positive CMS user id it opens ReloginActivity, ends the
		// session, clears user info and both flags, and logs IM out if an IM user id exists. In
		// the background it only sets isbehandLogout for onResume to retry.
		Intent intent = new Intent(HomeActivity.this, ReloginActivity.class);
		
		SharedPreferences sp = this.getApplicationContext()
				.getSharedPreferences("isbehandLogout", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		if (FileUtils2.isAppInForeground(getApplicationContext())) {// 判断App运行在前台
			if (PreferenceStore.getCmsUserId() > 0) {
				startActivity(intent);
				UserSessionManager.getInstance().requestLogout(false);
				PreferenceStore.clearUserInfo();
				edit.putBoolean("isbehandLogout", false);
				edit.putBoolean("isIMBehandLogout", false);
				edit.commit();

				if (!TextUtils.isEmpty(IMSDKJni.getInstance().GetUserId())) {
					ImManager.getInstance().logout(this);
				}
			}
		} else {
			edit.putBoolean("isbehandLogout", true);
			edit.commit();
		}
	}
	
	/**
	 * Badges the message tab (index 3) with getHudongCount plus getTotalUnreadCount.
	 */
	public void updateUnreadCount(){
		setTabBadge(3, ImManager.getInstance().getHudongCount()
                + ImManager.getInstance().getTotalUnreadCount());
	}
	
	public void fetchHomeData() {
		HomeRequester.reportGroupTopic(this, new HomeDataCallback(this));
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a canceled login from request 100 (push type 8) resets position to 0.
		if (resultCode == RESULT_CANCELED && requestCode == 100) {
			setPosition(0);
		}
		if (requestCode == 200) {
			if (resultCode == 10) {
				setLoginState(1);
			}else{
				setLoginState(0);
			}
		}

	}
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Log.d("hx", "HomeActivity    onCreate");
		messageServiceIntent = new Intent(this, MessageService.class);
		abTestPrefs = getSharedPreferences("abtest", Context.MODE_PRIVATE);
		initApp();

		setContentView(R.layout.home_main_activity);

		homePageFragment = new HomePageFragment4();
		findingFragment = new FindingFragment();
		myFragment = new MyIf2cFragment();

		// 初始化其他按钮
		homeTab = (OrderButton) findViewById(R.id.home_tab);
		findingTab = (OrderButton) findViewById(R.id.finding_tab);
		msgTab = (OrderButton) findViewById(R.id.msg_tab);
		mineTab = (OrderButton) findViewById(R.id.mine_tab);
		tabGroup = (RadioGroup) findViewById(R.id.tab_group);

		// Checked before the listener is attached, so this initial check does not trigger it.
		homeTab.setChecked(true);
		tabGroup.setOnCheckedChangeListener(new TabCheckListener(this));

		FileUtils.deleteFile(this,
				FileUtils2.getExternalStoragePath()
						+ FileUtils2.rootDir + "category.txt");
		FileUtils.copyAssetFiles(this, FileUtils.getCacheDirectory(this)
				.getPath());

		IntentFilter filter = new IntentFilter();
		filter.addAction("EXIT");
		filter.addAction("RELOGIN");

		registerReceiver(exitReceiver, filter);
		
		msgCenterFragment = new MsgCenterFragment();

		
		initAppContext(this);

		UserSessionManager.getInstance().init(this);
		UserSessionManager.getInstance().initDelayed(this);
		((F2CApplication) getApplicationContext()).registerNetworkReceiver();
				
		ColorHolder.loadColors(this);

		final Intent intent = getIntent();
		if (intent != null) {
			position = intent.getIntExtra("position", -1);
			
			if(intent.hasExtra("fromGoods")){
				fromGoods = intent.getExtras().getBoolean("fromGoods");
			}
			
			final int type = intent.getIntExtra("push_change", -1);
			// At launch any push type 0 or above is handled, unlike onNewIntent, which also needs
			// a tabIndex.
			if (type > -1) {
				handlePushAction(intent, type);
			}
		
			boolean isPushMsg = intent.getBooleanExtra("ISPushMsg", false);
			if(isPushMsg){
				String bgId = intent.getStringExtra("msgId");
				RemoteApi.fetchBgInfo("" + PreferenceStore.getUserId(), bgId, null);				
			}

			if(intent.hasExtra("data")){
				// Cached home data is handed to the fragment before it is attached below.
				SelectionState ss = (SelectionState)intent.getSerializableExtra("data");
				homePageFragment.setCachedHome(ss);
			}
		}

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// The first home display skips the cache; a plain commit works because onCreate runs
		// before any state save.
		homePageFragment.setSkipCache(true);
		ft.replace(R.id.frame_layout, homePageFragment);
		ft.commit();
		RemoteApi.submitOrderDetail(getApplicationContext(), "MobileUser", "andOldCE",
				(ScreenInfo.versionCode + "_" + ScreenInfo.channel), null, null);

		fetchHomeData();

	}
	
	
	@Override
	public void onDestroy() {
		
		NotificationUtils.reset();
		((F2CApplication) getApplicationContext()).unregisterNetworkReceiver();
		
		try {
			ImageLoader.getInstance().stop();
		} catch (Exception e) {
			logException(e);
		}

		// Registered actions run before the registry is cleared.
		ActionRegistry.runAll();
		ActionRegistry.clear();
		ImageLoaderHelper.release();
		ApiRequests.getInstance().cancelAll();
		UserInfoLoader.clearActivity();
		ContactsCache.getInstance().clearCache();
		UserSessionManager.clearInstance();
		BrandRingHelper.release();
		HomePageHelper.release();
		ImageLoader.getInstance().destroy();
		MessageCache.getInstance(this).close();
		NotificationUtils.reset();
		DeviceRegistry.unregister();
		
		System.gc();
		
		try{
			// unregisterReceiver throws if the receiver is not registered; that is ignored so
			// super.onDestroy still runs.
			unregisterReceiver(exitReceiver);
		}catch(Exception e){
			
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Back sends the user to the launcher instead of finishing, so this activity stays alive.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			final Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
			mHomeIntent.addCategory(Intent.CATEGORY_HOME);
			startActivity(mHomeIntent);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if(intent != null){			
			// "relogin" does nothing; "relogin1" and "relogin1_back" select a tab and show home,
			// the first also setting skipRefresh; anything else handles tab, push and push-message
			// extras.
			String whichReLogin = intent.getStringExtra("onNewIntent");
			if("relogin".equals(whichReLogin)){
				
			}else if("relogin1".equals(whichReLogin)){
				int tabIndex = intent.getIntExtra("tabIndex", -1);
				if (tabIndex > -1){
					selectTab(tabIndex);
				}
			    // 跳转到首页
				HomePageFragment4.skipRefresh = true;
				// Called directly so home is shown even with no tabIndex; switchTab skips a
				// fragment already in the frame.
				switchTab(R.id.home_tab);
				
			}else if("relogin1_back".equals(whichReLogin)){
				int tabIndex = intent.getIntExtra("tabIndex", -1);
				if (tabIndex > -1){
					selectTab(tabIndex);
				}
			    // 跳转到首页
				switchTab(R.id.home_tab);
				
			}else{
				final int tabIndex = intent.getIntExtra("tabIndex", -1);
				final int type = intent.getIntExtra("push_change", -1);
				if (tabIndex > -1) {
					selectTab(tabIndex);
					// Push actions here run only when a tabIndex was supplied.
					if (type > -1) {
						handlePushAction(intent, type);
					}
				}
				
				boolean isPushMsg = intent.getBooleanExtra("ISPushMsg", false);
				if(isPushMsg){
					String bgId = intent.getStringExtra("msgId");
					RemoteApi.fetchBgInfo("" + PreferenceStore.getUserId(), bgId, null);	
				}
			}
		}
	}

	@Override
	public void onPause() {
		getApplicationContext().unbindService(messageConnection);
		MessageService.startChange(getApplicationContext());
		super.onPause();
		AnalyticsHelper.pageEnd(this, "首页");
		AnalyticsHelper.shutdown(this);
	}

	@Override
	protected void onResume() {
		
		// Must run before the redirectedToLogin check below, which reads loggedIn.
		updateLoggedIn();
		getApplicationContext().bindService(messageServiceIntent,
				messageConnection, BIND_AUTO_CREATE);
		super.onResume();
		// An update is offered only when latest version and update info are known and the current
		// version compares lower; type 2 sets canceled before start.
		if (!TextUtils.isEmpty(AppConfig.latestVersion)
				&& AppConfig.updateInfo != null
				&& isVersionLower(ScreenInfo.versionCode,
						AppConfig.latestVersion)) {
			final ApkUpdater downloadApk = new ApkUpdater(this,
					AppConfig.updateInfo.url, AppConfig.updateInfo.message,
					AppConfig.updateInfo.maxSize);
			if (AppConfig.updateInfo.updateType == 2)
				downloadApk.canceled = true;
			downloadApk.start();
		}

        // The connected flag is consumed once: it is cleared and position returns to 0.
        if (F2CApplication.connected)
        {
            F2CApplication.connected = false;
            position = 0;
        }

		AnalyticsHelper.onEvent(this, AppConfig.showSp ? "show_sp" : "hide_sp", "MainResume");
		
		SharedPreferences sp = getSharedPreferences("isbehandLogout", Context.MODE_PRIVATE);
		boolean isbehandLogout = sp.getBoolean("isbehandLogout", false);
		boolean isIMBehandLogout = sp.getBoolean("isIMBehandLogout", false);
		// Deferred re-login runs only for a positive CMS user id with either flag set, such as one
		// left by reloginIfNeeded in the background.
		if(PreferenceStore.getCmsUserId() > 0 && (isIMBehandLogout || isbehandLogout)){
			reloginIfNeeded();
		}
		
		updateUnreadCount();
		
		// One-shot: after a login redirect from switchTab, a now logged-in user is taken to the
		// message tab.
		if(redirectedToLogin)
        {
            redirectedToLogin = false;
            if(loggedIn)
                msgTab.setChecked(true);
        }
		
		RemoteApi.submitOrderDetail(getApplicationContext(), "MobileUser", "OpenHome", "HomeActivity",
				null, null);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {		
		super.onSaveInstanceState(outState);		
		AnalyticsHelper.onEvent(this, "saveState", "onSaveInstanceState");
	}

}
