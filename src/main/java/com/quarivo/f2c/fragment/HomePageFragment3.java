/*
 * Runs the home feed screen: it inflates a pull-to-refresh list backed by an ArticleListAdapter,
 * loads feed pages through HomeRequester for the current tab, and sends taps on tagged banner
 * items to other activities according to each item's index. The static tabIndex and the zero-based
 * pullMenuIndex stay paired (pullMenuIndex = tabIndex - 1) across selectTab, onPullMenuSelected
 * and onResume. The lifecycle sets up listeners, receivers and the login observer in onCreateView
 * and releases them in onDestroy. It binds the message service in onResume and unbinds it in
 * onPause. Login updates arrive through the Observer callback, which starts the badge queries that
 * drive updateRedPoint.
 */
package com.quarivo.f2c.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.Action;
import com.quarivo.f2c.ActionRegistry;
import com.quarivo.f2c.BaseActivity;
import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.ActivityTemple;
import com.quarivo.f2c.activity.ActivityTemplePoll;
import com.quarivo.f2c.activity.CommunityDetailPage;
import com.quarivo.f2c.activity.CommunityPostDetail;
import com.quarivo.f2c.activity.HomeActivity;
import com.quarivo.f2c.activity.HomeSendChoiceActivity;
import com.quarivo.f2c.activity.ProductDetailActivity;
import com.quarivo.f2c.activity.ProductListActivity;
import com.quarivo.f2c.activity.RegisterActivityShort;
import com.quarivo.f2c.activity.SearchActivity;
import com.quarivo.f2c.activity.ShopHomeRefreshActivity;
import com.quarivo.f2c.activity.SubCommunityActivity;
import com.quarivo.f2c.activity.SubHomeActivity;
import com.quarivo.f2c.activity.SubSPActivity;
import com.quarivo.f2c.activity.WebViewActivity;
import com.quarivo.f2c.adapter.ArticleListAdapter;
import com.quarivo.f2c.adapter.HomePageHelper;
import com.quarivo.f2c.callback.ItemActionCallback;
import com.quarivo.f2c.cache.RedCacheDao;
import com.quarivo.f2c.chat.RemoteApi;
import com.quarivo.f2c.messaging.ImManager;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.quarivo.f2c.login.LoginManager;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.HomeRequester;
import com.quarivo.f2c.mould.MouldRequests;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.UpdateEvent;
import com.quarivo.f2c.mould.types.advert.BaseItem;
import com.quarivo.f2c.mould.types.advert.DetailedItem;
import com.quarivo.f2c.mould.types.advert.ListingItem;
import com.quarivo.f2c.mould.types.advert.SearchQuery;
import com.quarivo.f2c.service.MessageBinder;
import com.quarivo.f2c.service.MessageCallback;
import com.quarivo.f2c.service.MessageService;
import com.quarivo.f2c.zenvino.activity.ActivitiyDetails;
import com.quarivo.f2c.ui.utils.Analytics;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.ImageLoader;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;
import com.quarivo.f2c.widget.RefreshListView;
import com.quarivo.f2c.widget.RefreshListener;
import com.quarivo.f2c.widget.ToastUtils;
import com.quarivo.imsdkjni.IMSDKJni.RspParams;
import com.quarivo.imsdkjni.IMSDKJni.RspType;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * Registers itself as the listener for clicks, item actions, IM events, image loading, list
 * refresh and login changes, and passes itself into the adapter as several of these callbacks.
 */
public class HomePageFragment3 extends BaseFragment  implements
		View.OnClickListener, Action,
		ItemActionCallback, MessageCallback, ImageLoader, RefreshListener, Observer{

	/**
	 * Set to null in onDestroy, so the methods that can run afterwards check it for null first.
	 */
	public com.quarivo.f2c.adapter.ArticleListAdapter adapter = null;
	private String pageTitle = "首页";
		
	boolean refreshing = false;
	/**
	 * Records the wall-clock time of the last onPause.
	 */
	long pauseTime = 0;
	long lastLoadTime;
	/**
	 * Five minutes (1000 * 60 * 5 = 300000 ms), the age after which getRefreshTimeText shows a
	 * formatted date.
	 */
	private long refreshIntervalMs = 1000 * 60 * 5;
	/**
	 * Starts at -1, which PreferenceStore.getUserId treats as logged out. If the user is logged
	 * out on the first resume, both values are -1 and nothing is reset; a logged-in user on the
	 * first resume triggers the reset.
	 */
	private int lastUserId = -1; 
	private ViewGroup rootView;
	
	Activity activity;
	private TitleBar titleBar;
	
	/**
	 * Read once in onResume and always cleared there, but it only loads feeds and opens the
	 * send-choice screen when the user is logged in.
	 */
	boolean pendingSendChoice = false;
	
	TitleBarAction tabMenuItem1;
	TitleBarAction tabMenuItem2;
	TitleBarAction tabMenuItem3;
	TitleBarAction tabMenuItem4;
	
	
	TextView headerText;
	
	@Override
	public void setRefreshTime(String time) {
		// The null check is needed because refreshListView is set to null in onDestroy.
		if (refreshListView != null)
			refreshListView.setRefreshTime(time);
	}
	
	ArrayList pendingFeeds;
	/**
	 * Saved under "home_has_more" in onDestroy and read back by bindFeedList to decide whether
	 * pull-to-load-more is enabled.
	 */
	boolean hasMore;
	
	/**
	 * Four titles indexed by tab number minus one, shared by the pull-menu items and
	 * updatePullMenu.
	 */
	private static final int[] menuTitleIds = new int[] {
		2131494318,
		2131493771,
		2131493791,
		2131494364
	};

	private boolean loggedIn; 
	public String filterText = "";
	private boolean subMode = false;
	
	/**
	 * Set to 1 in onResume and 2 in onPause.
	 */
	int lifeState;
	
	private BroadcastReceiver shareReceiver = new HomeShareReceiver(this);

	/**
	 * Tab 1 sets the home title and also selects menu entry 0. Tabs 2 to 4 only change the title,
	 * e.g. tab 3 uses menuTitleIds[2]. Any other value leaves the bar unchanged.
	 */
	private void updatePullMenu() {
		if (titleBar == null) return;
		switch (tabIndex) {
		case 1:
			titleBar.setPullMenuTitle(R.string.home_page);
			titleBar.setPullMenu(tabIndex-1);
			break;
		case 2:
		case 3:
		case 4:
			titleBar.setPullMenuTitle(menuTitleIds[tabIndex-1]);
			break;
		}
	}
	
	@Override
	public void hideSearchHint() {
	}

	@Override
	public void clearContent() {
		clearPages();
	}

	MessageBinder msgService;
	Intent serviceIntent;
	/**
	 * The connection is bound in onResume and unbound in onPause using serviceIntent, which
	 * onCreateView builds.
	 */
	ServiceConnection messageConnection = new HomeServiceConnection(this);

	
	String userId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The login state is computed before anything that reads loggedIn.
		super.refresh();
		refreshLoginState();
		initImageLoaders();
		ActionRegistry.register(this);
		// Must be assigned before initListView, because the adapter is built with this activity
		// reference.
		activity = getActivity();
		registerShareReceiver();
		serviceIntent = new Intent(activity, MessageService.class);
		
		rootView = (ViewGroup) inflater.inflate(R.layout.fragment_homepage,
				container, false);
		headerText = (TextView) rootView.findViewById(R.id.header_text);
		// Removed again in onDestroy, so update() only receives login events while the view
		// exists.
		LoginManager.getInstance().addObserver(this);
		titleBar = (TitleBar) rootView.findViewById(R.id.searchTitleBar);
		// A null first item tells setupTitleBar that the pull-menu items have not been added yet.
		tabMenuItem1 = null;
		
		setImageCache(ImageLoaderHelper.createProcessedOptions(false,
				new FadeInBitmapDisplayer(200)));		
	

		initListView();
	
		// Inflating with attachToRoot false normally leaves no parent; the removal covers a view
		// that is already attached somewhere.
		ViewGroup parentGroup = (ViewGroup) rootView.getParent();
		if (parentGroup != null)
			parentGroup.removeView(rootView);
		setRefreshTime(getRefreshTimeText());
		
		// Cleared in onDestroy so the helper does not keep a destroyed fragment.
		HomePageHelper.setHomeFragment(this);
		return rootView;
	}

	/**
	 * Receives message 11 after a buddy is added and 100 after that fails (see onEvent).
	 */
	public Handler uiHandler = new HomeUiHandler(this);

	/**
	 * Static, so every instance shares it and it survives recreation; onResume resets it to 1 when
	 * the user changes.
	 */
	static int tabIndex = 1;
	private int pullMenuIndex = 0;

	/**
	 * 初始化列表
	 */
	private void initListView() {
		// Pull-to-load-more starts disabled and is enabled only when bindFeedList restores hasMore
		// as true. Pull-to-refresh calls onRefresh and load-more calls onLoadMore on this
		// fragment.
		refreshListView = (RefreshListView) rootView
				.findViewById(R.id.listView);

		adapter = new com.quarivo.f2c.adapter.ArticleListAdapter(activity, rootView, this,
				this, this);
		
		adapter.setPreloadEnabled(true);
		adapter.setSubMode(subMode);
		adapter.setListView(refreshListView);
		refreshListView.setPullLoadEnable(false);
		refreshListView.setPullRefreshEnable(true);
		refreshListView.setXListViewListener(this);
		refreshListView.setAdapter(adapter);
		
		// scrollListener is a field initialiser, so it already exists when onCreateView reaches
		// this line.
		setImageScrollListener(refreshListView, true, true, scrollListener);

	}

	final void refreshAdapter() {
		if (adapter != null)
			adapter.reset();
	}

	private void onPostShared() {
	}

	
	private RequestListener feedCallback = new HomeActionCallback(this);

	@Override
	public void onItemAction(ListingItem item, int button) {
		if (item == null) {
			return;
		}

		Analytics.setPendingItem(item);

		switch (button) {

		case 1:
			ImManager.getInstance().addBuddy(item.imAccount);
			break;
		case 2:// 转发
			ApiRequests.forwardPost(activity, "" + PreferenceStore.getUserId(),
					"" + item.height, feedCallback);
			break;
		}

	}
	
	@Override
	public void onClick(View view) {
		// With an empty keyword, every view except the back button shows an error toast and
		// nothing else happens.
		if (TextUtils.isEmpty(this.keyword) &&
				view.getId() != R.id.back_button ) {
			ToastUtils.show(activity, R.string.report_error_contentisempty);
			return;
		}
		Object tag = view.getTag();
		// Tagged items are dispatched by item.index, and query supplies the ids and parameters for
		// the target screen.
		if (tag != null && tag instanceof BaseItem) {
			BaseItem item = (BaseItem) tag;
			SearchQuery query = item.query;
			if (!TextUtils.isEmpty(item.caption)) {
				// A click report labelled "AndroidBoardClick_" plus the caption is sent only when
				// a caption exists.
				RemoteApi.submitOrderDetail(getActivity(), "MobileUser", "BoardClick", "AndroidBoardClick_" + item.caption, null, null);
			}
			
			switch(item.index){
			case -1: {
				Intent subHomeIntent = new Intent(activity,
						SubHomeActivity.class);
				subHomeIntent.putExtra("id", query.id);
				activity.startActivity(subHomeIntent);
				break;
			}
			case 10:{
				Intent intent = new Intent(activity,CommunityPostDetail.class);
				intent.putExtra("postId", query.id);
				startActivity(intent);
				break;
			}
			case 11:
				Intent intent=new Intent(activity,SubCommunityActivity.class);
				startActivity(intent);
				break;
			case 12:
				Intent intent2 = new Intent(activity,CommunityDetailPage.class);
				intent2.putExtra("communityId", query.id);
				startActivity(intent2);
				break;
			case 6:
				// Inside index 6, query.type chooses: 1 shows a toast when a CMS user id already
				// exists and otherwise opens registration, 2 opens the web view, 3 opens
				// SubSPActivity, and other types do nothing.
				switch(query.type) {
				case 1:
					if(PreferenceStore.getCmsUserId() > 0) {
						ToastUtils.show(activity,
								R.string.must_register_alert);
					} else {
						Intent registIntent = new Intent(activity,RegisterActivityShort.class);
						startActivity(registIntent);
					}
					break;
				case 2:
					String url = query.url;
					Intent vIntent = new Intent(activity,
							WebViewActivity.class);
					vIntent.putExtra("URL", url);
					vIntent.putExtra("showTitle", true);
					// Only items whose kind is 1 are cast to DetailedItem, and their description
					// is passed as the image URL.
					if(item.kind == 1) {
						vIntent.putExtra("imgUrl", ((DetailedItem)item).description);
					}
					vIntent.putExtra("showShare", true);
					startActivity(vIntent);
					break;
				case 3:
					Intent vIntent2 = new Intent(activity,
							SubSPActivity.class);
					startActivity(vIntent2);
					break;
				}
				break;
			case 1 : {
				Intent shopIntent = new Intent(activity,
						ShopHomeRefreshActivity.class);
				shopIntent.putExtra("shopId", query.id);
				activity.startActivity(shopIntent);
				break;
			}
			case 3 : {
				Intent productIntent = new Intent(activity,
						ProductDetailActivity.class);
				productIntent.putExtra("series_id",
						query.id);
				// Yields "index/sub/" in sub mode and "index/" otherwise.
				productIntent.putExtra("source_url", String.format("index/%s",subMode ? "sub/" : "" ));
				activity.startActivity(productIntent);
				break;
			}
			case 2:{
				Intent productListIntent = new Intent(activity,
						ProductListActivity.class);
				productListIntent.putExtra("key_word", query.query);
				String category_1_type = query.categoryL1;
				String category_2_type = query.categoryL2;
				String category_3_type = query.categoryL3;
				productListIntent.putExtra("cat_1", category_1_type);
				productListIntent.putExtra("cat_2", category_2_type);
				productListIntent.putExtra("cat_3", category_3_type);
				productListIntent.putExtra("brand_id", query.brand);
				
				productListIntent.putExtra("shopId", query.shop);
				productListIntent.putExtra("country_id", query.country);
				// A price extra is added only when both flags are set, e.g. min 10 and max 50 give
				// the string "10_50" wrapped in literal double quotes.
				if (query.hasMinPrice && query.hasPriceRange){
					String price = String.format("\"%s_%s\"", query.minPrice, query.maxPrice);
					productListIntent.putExtra("price", price);
				}
				startActivity(productListIntent);
				break;
			}
			case 7:{
				Intent spreeIntent = new Intent(activity,
						ActivitiyDetails.class);
				spreeIntent.putExtra("act_id", query.id);
				startActivity(spreeIntent);
				break;
			}
			case 8:
				// The same query.id is passed as activityId, bid and tid, together with
				// query.type.
				int type = query.type;
				Intent spreeIntent2 = new Intent(activity,
						ActivityTemple.class);
				Bundle bis2 = new Bundle();
				bis2
						.putString("activityId",
								query.id);
				bis2.putInt("type", type);
				bis2.putString("bid",
								query.id);
				bis2
				.putString("tid",
						query.id);
				spreeIntent2.putExtras(bis2);
				startActivity(spreeIntent2);
				break;
			// Indexes 4 and 5 open the poll screen with identical extras.
			case 4:
				Intent pollIntent = new Intent(activity,
						ActivityTemplePoll.class);
				Bundle pbis = new Bundle();
				pbis
						.putString("activityId",
								query.id);
				pbis.putString("tid",
						query.id);
				pollIntent.putExtras(pbis);
				startActivity(pollIntent);
				break;
			case 5:{
				Intent pollIntent2 = new Intent(activity,
						ActivityTemplePoll.class);
				Bundle pbis2 = new Bundle();
				pbis2
						.putString("activityId",
								query.id);
				pbis2.putString("tid",
						query.id);
				pollIntent2.putExtras(pbis2);
				startActivity(pollIntent2);
				break;
			}
			}
			// Tagged views always return here, so they never reach the id-based switch below.
			return;
		}
		switch (view.getId()) {
		case R.id.search_text_btn:
			Intent  searchIntent = new Intent(activity, SearchActivity.class);
			
			activity.startActivity(searchIntent);

			break;
		case R.id.back_button:
		{
			// The activity is finished only when it is not a BaseActivity; otherwise the back
			// button does nothing.
			if (activity instanceof BaseActivity) {
				
			} else {
				activity.finish();
			}
		}
			break;
		}
	}

	@Override
	public String getPageName() {
		return pageTitle;
	}

	@Override
	public View getView() {
		return rootView;
	}


	@Override
	public void onEvent(Object data) {
		// On buddy-add success, each adapter row whose height matches the pending item's height
		// (ignoring -1) gets meta.zipCode set to 1 before the handler is notified. Any other
		// response type is passed to the host, which must be a HomeActivity for the cast to
		// succeed.
		RspParams params = (RspParams) data;
		RspType rspType = RspType.valueOf(params.eRspType);
		switch (rspType) {
		case ST_ADD_BUDDY_SUCCESS: {
			ListingItem tempForRef = (ListingItem) Analytics.getPendingItem();
			if (tempForRef != null) {
				int j = adapter.getCount();
				for (int i = 0; i < j; i++) {
					ListingItem tempItem = adapter.getItemAt(i);
					if (tempItem != null && tempItem.meta != null
							&& tempItem.height == tempForRef.height && tempItem.height != -1) {
						tempItem.meta.zipCode = 1;
					}
				}
			}
			uiHandler.sendEmptyMessage(11);
		}
			break;
		case ST_ADD_BUDDY_FAILURE:
			uiHandler.sendEmptyMessage(100);
			break;
		default:
			((HomeActivity) activity).onEvent(data);
		}
	}
	
	private boolean refreshLoginState() {
		// A user id of -1 means no one is logged in.
		loggedIn = PreferenceStore.getUserId() == -1 ? false : true;
		return loggedIn;
	}

	/**
	 * The V1 request is sent only when a positive last timestamp exists and the user id is
	 * positive; in every case the cached list is bound right away.
	 */
	private void loadHomeFeeds() {
		if (adapter != null) {
			long endTime = getLastTimestamp();
			if (endTime > 0 && PreferenceStore.getUserId() > 0) {
				HomeRequester.getHomeV1(activity,endTime,tabIndex,loadCallback);
			}
			
			bindFeedList();
		}
	}
	
	RequestListener loadCallback = new HomeLoadCallback(this);

	
	/**
	 * The cached items are copied into an ItemList. The size check sits outside the null test, so
	 * a null cache and an empty cache both lead to autoRefresh, which goes through onRefresh.
	 */
	private void bindFeedList() {
		if ( adapter != null ) {
			ItemList temp = new ItemList();
			
			ArrayList items = getCachedItems();
			if (items != null) 
				for (Object o : items) {
					temp.add((ListingItem)o);
				}

				if (temp.size() > 0) {
					adapter.setItems(temp);
					updateFooterVisibility(getCachedItems());
					Object o = Analytics.get("home_has_more");
					// Boolean.valueOf gives true only for "true" (case-insensitive); any other
					// stored text disables load-more.
					if (o != null && !"".equals(o.toString()) && !o.toString().equals(null)) {
						hasMore = Boolean.valueOf(o.toString());
						refreshListView.setPullLoadEnable(hasMore);
					}
					
				} else {
					if (refreshListView != null)
						refreshListView.autoRefresh();
				}
			}
		}
	
	final void selectTab(int tab) {
		// Only tabs 1 to 4 are accepted; other values are ignored.
		if (tab < 1 || tab > 4) {
			return;
		}
		
		// Pending HOME requests are cancelled before tabIndex changes. The autoRefresh below then
		// loads page 0 through onRefresh using the new tabIndex.
		ApiRequests.cancelRequests(RequestType.HOME);
		refreshListView.stopRefresh();
		
		tabIndex = tab;
		
		pullMenuIndex = tab - 1;
		
		if (loggedIn) {
			updatePullMenu();
		}	
		
		if (refreshListView != null)
			refreshListView.autoRefresh();
	}
	
	
	/**
	 * Runs on every resume. In sub mode there is no pull menu. When the user is logged in, the
	 * four menu items are rebuilt each time but added to the bar only the first time, when
	 * tabMenuItem1 was still null.
	 */
	private void setupTitleBar() {
		if (subMode) {
			titleBar.setTitleText(2131493486).setBackVisible(false).setMenuRedPoint(false);
		} else {
			titleBar.setLeftImage(2130837813);
			titleBar.setTitleText(R.string.home_page).setBackVisible(false)
			.setRightText(2131494358);
			if (loggedIn) {
				boolean menuBuilt = tabMenuItem1 != null;
				tabMenuItem1 = new TitleBarAction(1, menuTitleIds[0], 0, 0);
				tabMenuItem2 = new TitleBarAction(2, menuTitleIds[1], 0, 0);
				tabMenuItem3 = new TitleBarAction(3, menuTitleIds[2], 0, 0);
				tabMenuItem4 = new TitleBarAction(4, menuTitleIds[3], 0, 0);
				titleBar.setPullMenuEnabled(true);
				titleBar.setImageResource(R.drawable.btn_select_city_selected);
				titleBar.setTitle("");
				
				updatePullMenu();
				if (!menuBuilt)
				titleBar.addPullMenuItem(tabMenuItem1)
				.addPullMenuItem(tabMenuItem2)
				.addPullMenuItem(tabMenuItem3)
				.addPullMenuItem(tabMenuItem4);
				titleBar.setPullMenu(pullMenuIndex);
			}
		}
		
		// A new listener object is set on every call.
		titleBar.setOnActionListener(new RingMenuListener(this));
	}
	
	public void hideRedPoint() {
		titleBar.setMenuRedPoint(false);
		titleBar.updatePullMenuItem(new TitleBarAction(1, 2131493018, 0, R.drawable.bg_white_arrow, false));	
	}
	
	/**
	 * Any one of the three cached flags shows the red point on the menu and on item 1. When none
	 * is set, hideRedPoint clears both. Sub mode skips this entirely.
	 */
	public void updateRedPoint() {
		if (subMode)
			return;
		if (RedCacheDao.hasType1Red) {
			titleBar.setMenuRedPoint(true);
			titleBar.updatePullMenuItem(new TitleBarAction(1, 2131493018, 0, R.drawable.bg_white_arrow, true));
			return;
		}
		if (RedCacheDao.hasType2Red) {
			titleBar.setMenuRedPoint(true);
			titleBar.updatePullMenuItem(new TitleBarAction(1, 2131493018, 0, R.drawable.bg_white_arrow, true));
			return;
		}
		if (RedCacheDao.hasType3Red) {
			titleBar.setMenuRedPoint(true);
			titleBar.updatePullMenuItem(new TitleBarAction(1, 2131493018, 0, R.drawable.bg_white_arrow, true));
			return;
		}
		hideRedPoint();
	}
	
	public void onPullMenuSelected(int position) {
		// The position is one-based, and reselecting the current entry does nothing. For example,
		// with pullMenuIndex 0, position 3 sets the index to 2 and calls selectTab(3).
		if (pullMenuIndex != position - 1) {
			pullMenuIndex = position - 1;
			titleBar.setPullMenu(pullMenuIndex);
			selectTab(position);
		}
	}

	/**
	 * Types 1, 2, 4 and 5 refresh the content, type 3 refreshes only the header, and any other
	 * type is ignored. Exceptions from the adapter are printed instead of thrown.
	 */
	public void onContentChanged(int type) {
		ArticleListAdapter currentAdapter = this.adapter;
		if (currentAdapter != null) {
			try {
				switch (type) {
				case 1:
				case 2:
				case 4:
				case 5:
					currentAdapter.refreshContent();
					break;
				case 3:
					currentAdapter.refreshHeader();
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onResume() {
		// Login state must be refreshed before setupTitleBar, because that method reads loggedIn.
		refreshLoginState();
		setupTitleBar();
		
		
		boolean showRefresh = false;
		int userId = PreferenceStore.getUserId();
		// On a user change, pages are cleared and the feed returns to tab 1. showRefresh is true
		// only when the new id is -1, i.e. after logout, so the cached list is bound again at the
		// end.
		if (lastUserId != userId) {
			showRefresh = (userId) == -1;
			
			lastUserId = userId;
			clearPages();
			adapter.reset();
			
			tabIndex = 1;
			
			
			if (loggedIn) {
				updatePullMenu();
				pullMenuIndex = 0;
				if (titleBar != null)
					titleBar.setPullMenu(pullMenuIndex);
			}
		}
		
		lifeState = 1;
		updateRedPoint();
		
		super.onResume();
		// This bind is paired with the unbind in onPause.
		activity.bindService(serviceIntent, messageConnection,
				Context.BIND_AUTO_CREATE);
		((HomeActivity) activity).updateUnreadCount();

		// Consumed at most once per resume, after the service bind and unread update.
		if (pendingSendChoice) {
			pendingSendChoice = false;
			if (loggedIn) {
				this.loadHomeFeeds();				
				Intent sendChoiceIntent = new Intent(activity,
						HomeSendChoiceActivity.class);
				activity.startActivity(sendChoiceIntent);
			}
		}
		
		if (showRefresh) {
			bindFeedList();
		}
	}
	
	/**
	 * ms is the stored last refresh time. If it is non-zero and older than refreshIntervalMs, it
	 * is shown as "MM-dd HH:mm"; for example, ten minutes ago gives 600000 > 300000. A zero or
	 * recent time gives the footer string instead, or "" when no activity is attached.
	 */
	final String getRefreshTimeText() {
		long ms = PreferenceStore.getRingRefreshTime();
		String timeText = "";
		if (System.currentTimeMillis() - ms > refreshIntervalMs && ms != 0) {
			timeText = StringUtils.formatDate("MM-dd HH:mm", ms);
		} else {
			if (activity != null) {
				Resources res = activity.getResources();
				if (res != null)
					timeText = res
							.getString(R.string.x_pulllistview_footer_more);
			}
		}
		return timeText;
	}

	@Override
	public void onPause() {
		// Besides unbinding, the pause time is recorded and the adapter is refreshed.
		lifeState = 2;
		super.onPause();
		if (activity != null)
			activity.unbindService(messageConnection);
		pauseTime = System.currentTimeMillis();
		if (adapter != null)
			adapter.refresh();
	}

	@Override
	public void onDestroy() {
		// hasMore is saved before teardown so a later bindFeedList can restore the load-more
		// state.
		HomePageHelper.setHomeFragment(null);
		LoginManager.getInstance().deleteObserver(this);
		Analytics.put("home_has_more", Boolean.valueOf(hasMore));
		if (refreshListView != null)
			refreshListView.setAdapter(null);
		if (adapter != null)
			adapter.destroy();
		ApiRequests.cancelRequests(RequestType.HOME);
		// The adapter is reset only when it is null, has more than 20 items, or is empty; for
		// example, 15 items are left as they are. refreshAdapter itself skips a null adapter.
		if (adapter == null
				|| adapter.getCount() > 20
				|| adapter.getCount() == 0) {
			refreshAdapter();
		}
		adapter = null;
		refreshListView = null;
		rootView =null;
		
		// Unregisters the receiver that registerShareReceiver added in onCreateView.
		getActivity().unregisterReceiver(shareReceiver);
		
		super.onDestroy();
	}

	
	AbsListView.OnScrollListener scrollListener = new RingScrollListener(
			this);

	@Override
	public void onRefresh() {
		refreshing = true;
		this.loadFeedPage(0, 0,0);
	}

	@Override
	public void onLoadMore() {
		// getLastPageInfo is read as page, max number and timestamp, in that order, each parsed
		// from its string form; a non-numeric value throws NumberFormatException.
		ArrayList pageInfo=getLastPageInfo();
		int currentPage= Integer.parseInt(pageInfo.get(0).toString());
		int currentMaxNum= Integer.parseInt(pageInfo.get(1).toString());
		long timestamp=Long.parseLong(pageInfo.get(2).toString());
		this.loadFeedPage(currentPage, currentMaxNum, timestamp);
	}
	
	public void loadFeedPage(int page, int maxNum, long timestamp) {
		// Pages are requested ten items at a time for the current tabIndex, and the results go to
		// loadCallback.
		HomeRequester.getHomeV2(activity,page, 10, maxNum, timestamp,tabIndex, loadCallback);
		
	}

	@Override
	public void load(String url, ImageView target) {
		displayImage(url, target, false);
	}

	@Override
	public void update(Observable arg0, Object data) {
		if (activity != null) {
			final RedCacheDao dao = new RedCacheDao(activity);
			userId = "" + PreferenceStore.getUserId();
			pendingFeeds = new ArrayList();
			
			UpdateEvent updateEvent = (UpdateEvent) data;
			if (updateEvent.type == 1) {
				pendingFeeds = new ArrayList();
				MouldRequests.requestByToken(activity, userId, new RingCartRedCallback(this, dao));
					
				ArrayList additional = new ArrayList();
				additional.add("\"3\"");
				ApiRequests.requestAreaList(activity, userId, 
						String.valueOf(0), String.valueOf(50), additional, new RingEnvelopeRedCallback(this, dao));
					
				int[] bannerIds = new int[]{1, 5, 3, 10}; 
				
				for (int spreeId = 0; spreeId < bannerIds.length ; spreeId ++) {
					String relatedBrand = "";
					if (bannerIds[spreeId] == 10)
						relatedBrand = "2";
					loadZenviNo(dao, relatedBrand, bannerIds[spreeId], relatedBrand);
				}
			}
		}
	}

	/**
	 * The caller passes the same value as brand and key, and the list is always fetched from page
	 * 1.
	 */
	private void loadZenviNo(final RedCacheDao dao, String brand,int spreeId, String key) {
		com.quarivo.f2c.zenvino.api.ApiRequests.fetchItemList(activity, brand, spreeId, 
				key,1 , 
				new RingSpreeRedCallback(this, dao, brand, spreeId));
	}

	void loadBonjourNotifications(RedCacheDao dao) {
		// Relies on userId having been set by update. The first read state equal to 1 sets the
		// type-1 flag, updates the red point and stops the loop; with no such state nothing
		// changes.
		ArrayList<Integer> states = dao.queryReadStates(userId, 1);
		if (states.size() > 0) {
			
			for (Integer i : states) {
				if (i.intValue() == 1) {
					RedCacheDao.hasType1Red = true;
					updateRedPoint();
					return;
				}
			}
		}
	}

	@Override
	public void onExtraInit() {
		// Login state is refreshed first, because loadHomeFeeds checks the user id.
		refreshLoginState();
		loadHomeFeeds();
	}

	public void registerShareReceiver() {
		// Listens for the "home_sendpost_share" action until onDestroy unregisters it.
		IntentFilter filter = new IntentFilter();
		filter.addAction("home_sendpost_share");
		getActivity().registerReceiver(shareReceiver, filter);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 100 with result code 9 triggers onPostShared.
		if (requestCode == 100) {
			if (resultCode == 9) {
				onPostShared();
			}
		}
	}

}
