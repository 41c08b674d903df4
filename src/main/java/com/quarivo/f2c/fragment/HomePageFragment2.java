package com.quarivo.f2c.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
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
import com.quarivo.f2c.activity.MyIf2cActivity;
import com.quarivo.f2c.activity.ProductDetailActivity;
import com.quarivo.f2c.activity.ProductListActivity;
import com.quarivo.f2c.activity.RegisterActivityShort;
import com.quarivo.f2c.activity.SearchActivity;
import com.quarivo.f2c.activity.ShopHomeRefreshActivity;
import com.quarivo.f2c.activity.SubCommunityActivity;
import com.quarivo.f2c.activity.SubHomeActivity;
import com.quarivo.f2c.activity.SubSPActivity;
import com.quarivo.f2c.activity.WebViewActivity;
import com.quarivo.f2c.cache.RedCacheDao;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.quarivo.f2c.login.LoginManager;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.HomeRequester;
import com.quarivo.f2c.mould.MouldRequests;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.UpdateEvent;
import com.quarivo.f2c.mould.types.advert.LocatedItem;
import com.quarivo.f2c.mould.types.advert.MapBounds;
import com.quarivo.f2c.zenvino.activity.ActivitiyDetails;
import com.quarivo.f2c.zenvino.api.SpreeRequests;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.ButtonPanelListener;
import com.quarivo.f2c.view.ImageLoader;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;
import com.quarivo.f2c.widget.RefreshListener;
import com.quarivo.f2c.widget.RefreshListView;
import com.quarivo.f2c.widget.ToastUtils;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

public class HomePageFragment2 extends BaseFragment implements View.OnClickListener, Action,
		ImageLoader, RefreshListener, Observer {
	private TitleBar titleBar;
	private String title = "首页";
	RefreshListView listView;
	private CommunityMouldAdapter adapter;
	SparseArray viewCache = new SparseArray();
	public String cacheKey = "";
	Activity activity;
	ViewGroup rootView11;
	LoadingDialog loadingDialog;
	TextView headerText;
	boolean promotionMode = false;
	boolean refreshing = false;
	int scrollOffset = 0;
	AbsListView.OnScrollListener scrollListener = new CommunityScrollListener(this);
	private long refreshIntervalMs = 300000L;

	final void openMyIf2cActivity() {
		Intent intent = new Intent(activity, MyIf2cActivity.class);
		startActivity(intent);
	}

	/**
	 * 获取最后更新文本
	 */
	final String getLastUpdateText() {
		long lastRefreshTime = PreferenceStore.getCommunityRefreshTime();
		// The last-refresh time is shown only when it is set (non-zero) and older than
		// refreshIntervalMs (300000 ms, five minutes); a fresh or never-recorded refresh falls
		// back to the generic "lately updated" text.
		boolean passReloadTime = System.currentTimeMillis() - lastRefreshTime > refreshIntervalMs;
		if (passReloadTime && lastRefreshTime != 0) {
			return StringUtils.formatDate("MM-dd HH:mm", lastRefreshTime);
		} else {
			return getResources().getString(R.string.lately_update_text);
		}
	}

	void checkUnreadMessages(RedCacheDao dao) {
		// Checks read states of type 1. A single value of 1 sets the shared hasType1Red flag and
		// refreshes the title bar once.
		ArrayList<Integer> reads = dao.queryReadStates(userId, 1);
		if (reads.size() > 0) {
			for (Integer value : reads) {
				if (value == 1) {
					RedCacheDao.hasType1Red = true;
					updateMenuRedPoint();
					break;
				}
			}
		}
	}

	private void requestActivityList(final RedCacheDao dao, final String bId,
			final int type, String status) {
		com.quarivo.f2c.zenvino.api.ApiRequests.fetchItemList(activity, bId, type, status, 1,
				new CommunitySpreeRedCallback(this, dao, bId, type));
	}

	private void initTitleBar() {
		titleBar = (TitleBar) rootView11.findViewById(R.id.title_bar);
		PreferenceStore.isFirst();
		if (promotionMode) {
			titleBar.setTitleText(R.string.activity_index_page_title2).showLeftAction(false)
					.setMenuRedPoint(false);
		} else {
			titleBar.setTitleText(R.string.app_name)
					.setLeftAction(new TitleBarAction(1, 0,
							R.drawable.header_menu))
					.addPopupItem(new TitleBarAction(1,
							R.string.activity_temple, 0,
							R.drawable.activity_temple_icon))
					.addPopupItem(new TitleBarAction(2,
							R.string.search_hint2, 0, R.drawable.search_icon))
					.addPopupItem(new TitleBarAction(3,
							R.string.news_of_system, 0, R.drawable.news_icon))
					.addPopupItem(new TitleBarAction(4,
							R.string.my_f2c, 0));
		}
		titleBar.setOnActionListener(new CommunityMenuListener(this));
	}

	final void refreshAdapter() {
		adapter.notifyDataSetChanged();
	}

	private void initListView() {
		listView = (RefreshListView) rootView11.findViewById(R.id.home_list);
		adapter = new CommunityMouldAdapter(this);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);
		enableImageScrolling(listView, false, true);
	}

	private void loadHomeData() {
		HomeRequester.getHome(activity, dataCallback);
	}

	ItemList pageState;
	RequestListener dataCallback = new CommunityLoadCallback(this);

	@Override
	public void execute() {
		pauseAllViews();
		// The cache is cleared only after pauseAllViews has walked it.
		viewCache.clear();
		if (loadingDialog != null) {
			loadingDialog.cancel();
			loadingDialog = null;
		}
		if (listView != null) {
			listView.setAdapter(null);
		}
		adapter = null;
		listView = null;
		rootView11 = null;
		activity = null;
	}

	@Override
	public void load(String url, ImageView view) {
		displayImage(url, view, false);
	}

	/**
	 * Call before onCreateView, since initTitleBar reads promotionMode. Turning it off does not
	 * restore the default title.
	 */
	public void setPromotionMode(boolean promotionMode) {
		this.promotionMode = promotionMode;
		if (promotionMode) {
			title = "首页活动";
		}
	}

	public void reloadData() {
		// The blocking dialog is skipped during pull-to-refresh, because the list already shows
		// its own refresh header.
		if (loadingDialog != null && !loadingDialog.isShowing() && !refreshing) {
			loadingDialog.show();
		}
		HomeRequester.getIndexPageData(activity, cacheKey, dataCallback);
	}

	@Override
	public void setRefreshTime(String time) {
		if (listView != null) {
			listView.setRefreshTime(time);
		}
	}

	long lastPauseTime;

	void pauseAllViews() {
		int count = viewCache.size();
		for (int i = 0; i < count; i++) {
			// Reads entries by key 0..size-1, so views stored under non-contiguous keys are not
			// reached.
			View view = (View) viewCache.get(i);
			if (view != null && view instanceof ButtonPanelListener) {
				ButtonPanelListener panelListener = (ButtonPanelListener) view;
				if (panelListener != null) {
					panelListener.onShow();
				}
			}
		}
	}

	/**
	 * Any of the three red-point flags sets the same menu dot and marks the temple action. In
	 * promotion mode the title bar is left untouched, since it has no menu there.
	 */
	public void updateMenuRedPoint() {
		if (!promotionMode) {
			if (RedCacheDao.hasType1Red) {
				titleBar.setMenuRedPoint(true);
				titleBar.putAction(new TitleBarAction(1,
						R.string.activity_temple, 0, R.drawable.activity_temple_icon, true));
			} else if (RedCacheDao.hasType2Red) {
				titleBar.setMenuRedPoint(true);
				titleBar.putAction(new TitleBarAction(1,
						R.string.activity_temple, 0, R.drawable.activity_temple_icon, true));
			} else if (RedCacheDao.hasType3Red) {
				titleBar.setMenuRedPoint(true);
				titleBar.putAction(new TitleBarAction(1,
						R.string.activity_temple, 0, R.drawable.activity_temple_icon, true));
			} else {
				hideMenuRedPoint();
			}
		}
	}

	public void hideMenuRedPoint() {
		titleBar.setMenuRedPoint(false);
		titleBar.putAction(new TitleBarAction(1,
				R.string.activity_temple, 0, R.drawable.activity_temple_icon, false));
	}

	@Override
	public void onRefresh() {
		// Set before reloadData so the loading dialog stays hidden for this pull-to-refresh.
		refreshing = true;
		reloadData();
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public View getView() {
		return rootView11;
	}

	boolean isFirstShow = true;

	@Override
	public void hideSearchHint() {
		// isFirstShow is never cleared in this class, so this branch always runs: it shows the
		// dialog and calls reloadData on every resume.
		if (isFirstShow) {
			if (loadingDialog != null) {
				if (!loadingDialog.isShowing()) {
					loadingDialog.show();
				}
			}
			reloadData();
			setRefreshTime(getLastUpdateText());
		} else {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			// On later resumes, home data is reloaded only if more than five minutes (300000 ms)
			// have passed since onPause recorded lastPauseTime.
			if (System.currentTimeMillis() - lastPauseTime > 5 * 60 * 1000) {
				loadHomeData();
				setRefreshTime(getLastUpdateText());
			}
		}
	}

	@Override
	public String getPageName() {
		return title;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 100:
			switch (resultCode) {
			// A sign-in (RESULT_OK) from request 100 opens the personal page.
			case Activity.RESULT_OK:
				openMyIf2cActivity();
				break;
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Every tagged or untagged click except earth_button is refused while keyword is empty;
		// the user gets a toast and no navigation happens.
		if (TextUtils.isEmpty(keyword) && v.getId() != R.id.earth_button) {
			ToastUtils.show(activity, R.string.please_effective_addr);
			return;
		}
		Object obj = v.getTag();
		if (obj != null && obj instanceof MapBounds) {
			final MapBounds bounds = (MapBounds) obj;
			JSONObject item = bounds.json;
			// zoomMax on the tag selects the destination screen, and the fields read from
			// bounds.json differ per case. Value 0, or any value not listed, does nothing.
			switch (bounds.zoomMax) {
			case 1:
				Intent intent19 = new Intent(activity,
						ShopHomeRefreshActivity.class);
				intent19.putExtra("shopId", item.optString("id"));
				activity.startActivity(intent19);
				break;
			case 2:
				Intent intent4 = new Intent(activity, ProductListActivity.class);
				intent4.putExtra("key_word", item.optString("key_word", ""));

				String firstCategory = item.optString("cat_1", "");
				String secondCategory = item.optString("cat_2", "");
				String thirdCategory = item.optString("cat_3", "");
				intent4.putExtra("cat_1", firstCategory);
				intent4.putExtra("cat_2", secondCategory);
				intent4.putExtra("cat_3", thirdCategory);
				intent4.putExtra("brand_id", item.optString("brand_id", "0"));
				intent4.putExtra("shopId", item.optString("shopId", ""));
				intent4.putExtra("country_id", item.optInt("country_id", 0));
				// A price filter is sent only when both bounds are present, formatted as a quoted
				// "min_max" pair, e.g. min 10 and max 99 gives "\"10_99\"".
				if (item.has("min_price") && item.has("max_price")) {
					String minPrice = item.optString("min_price", "0");
					String maxPrice = item.optString("max_price", "999999");
					String price = String.format("\"%s_%s\"", minPrice,
							maxPrice);
					intent4.putExtra("price", price);
				}
				startActivity(intent4);
				break;
			case 3:
				Intent intent5 = new Intent(activity,
						ProductDetailActivity.class);
				intent5.putExtra("series_id", item.optString("id"));
				intent5.putExtra("source_url",
						String.format("index/%s", promotionMode ? "sub/" : ""));
				activity.startActivity(intent5);
				break;
			case 4:
				Intent intent = new Intent(activity, ActivityTemplePoll.class);
				Bundle bundle = new Bundle();
				bundle.putString("activityId", item.optString("id"));
				bundle.putString("tid", item.optString("id"));
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case 5:

				Intent intent39 = new Intent(activity, ActivityTemplePoll.class);
				Bundle bundle3 = new Bundle();
				bundle3.putString("activityId", item.optString("id"));
				bundle3.putString("tid", item.optString("id"));
				intent39.putExtras(bundle3);
				startActivity(intent39);
				break;
			case 12:
				Intent intent129 = new Intent(activity,
						CommunityDetailPage.class);
				intent129.putExtra("communityId", item.optString("id"));
				startActivity(intent129);
				break;
			case 11:
				Intent intent119 = new Intent(activity,
						SubCommunityActivity.class);
				startActivity(intent119);
				break;
			case 10:
				Intent intent109 = new Intent(activity,
						CommunityPostDetail.class);
				intent109.putExtra("postId", item.optString("id"));
				startActivity(intent109);
				break;
			case 8:
				int bType = item.optInt("type");
				Intent intent21 = new Intent(activity, ActivityTemple.class);
				Bundle bundle2 = new Bundle();
				bundle2.putString("activityId", item.optString("id"));
				bundle2.putInt("type", bType);
				bundle2.putString("bid", item.optString("id"));
				bundle2.putString("tid", item.optString("id"));
				intent21.putExtras(bundle2);
				startActivity(intent21);
				break;
			case 6:
				int mType = item.optInt("type");
				// For zoomMax 6, the item's own "type" picks the action: 3 opens SubSPActivity, 2
				// opens a shareable web page, 1 opens registration only when no CMS user id is
				// stored.
				switch (mType) {
				case 3:
					startActivity(new Intent(activity,
							SubSPActivity.class));
					break;
				case 2:
					Intent intent2 = new Intent(activity, WebViewActivity.class);
					intent2.putExtra("URL", item.optString("url"));
					intent2.putExtra("showTitle", true);
					// When zoomMin is 1, the tag is cast to LocatedItem to read its share image;
					// any other MapBounds tag skips that cast.
					if (bounds.zoomMin == 1) {
						String shareImg = ((LocatedItem) bounds).place;
						intent2.putExtra("imgUrl", shareImg);
					}
					intent2.putExtra("showShare", true);
					intent2.putExtra("showTitle", true);
					startActivity(intent2);
					break;
				case 1:
					boolean isLogin = PreferenceStore.getCmsUserId() > 0;
					if (isLogin) {
						ToastUtils.show(activity, R.string.tips_already_login);
					} else {
						startActivity(new Intent(activity,
								RegisterActivityShort.class));
					}
					break;
				}
				break;
			case 7:
				Intent intent6 = new Intent(activity, ActivitiyDetails.class);
				intent6.putExtra("act_id", item.optString("id"));
				startActivity(intent6);
				break;
			case -1:
				Intent intent7 = new Intent(activity, SubHomeActivity.class);
				intent7.putExtra("id", item.optString("id"));
				activity.startActivity(intent7);
				break;
			case 0:
				break;
			}
		} else {
			switch (v.getId()) {
			case R.id.earth_button:
				// Only a host that is not a BaseActivity is finished by the earth button.
				if (!(activity instanceof BaseActivity)) {
					activity.finish();
				}
				break;
			case R.id.tv_search:
				activity.startActivity(new Intent(activity, SearchActivity.class));
				break;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ActionRegistry.register(this);
		activity = getActivity();
		rootView11 = (ViewGroup) inflater.inflate(R.layout.activity_index_page,
				container, false);
		headerText = (TextView) rootView11.findViewById(R.id.main_header);
		LoginManager.getInstance().addObserver(this);
		initTitleBar();
		initImageLoaders();
		// The 200 passed to FadeInBitmapDisplayer is the fade duration used for list images loaded
		// through this fragment.
		setImageCache(ImageLoaderHelper.createProcessedOptions(false,
				new FadeInBitmapDisplayer(200)));
		initListView();
		// Detaches the inflated root from any parent before it is returned, so the caller can
		// attach it without the view already having a parent.
		ViewGroup parent = (ViewGroup) rootView11.getParent();
		if (parent != null) {
			parent.removeView(rootView11);
		}
		loadingDialog = new LoadingDialog(getActivity());
		loadingDialog.setMessage(getString(R.string.loading_hint));
		loadingDialog.setCanceledOnTouchOutside(false);
		return rootView11;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		execute();
	}

	@Override
	public void onPause() {
		visibilityState = 2;
		// In normal mode, home data is requested on every pause. lastPauseTime is recorded after
		// super.onPause.
		if (!promotionMode) {
			loadHomeData();
		}
		super.onPause();
		lastPauseTime = System.currentTimeMillis();
	}

	@Override
	public void onResume() {
		// visibilityState is 1 while resumed and 2 once paused.
		visibilityState = 1;
		hideSearchHint();
		updateMenuRedPoint();
		super.onResume();
	}

	int visibilityState;
	String userId;
	ArrayList items;
	long unusedTimestamp;

	@Override
	public void update(Observable observable, Object data) {
		// Login events can arrive after execute() has cleared activity. Requests need a context,
		// so they are dropped here.
		if (activity == null) {
			return;
		}
		final RedCacheDao dao = new RedCacheDao(activity);
		userId = PreferenceStore.getUserId() + "";
		items = new ArrayList();
		UpdateEvent event = (UpdateEvent) data;

		switch (event.status) {
		case 1:

			items = new ArrayList();
			MouldRequests.requestByToken(activity, userId,
					new CommunityCartRedCallback(this, dao));
			ArrayList<String> status = new ArrayList<String>();
			// The status value is sent with embedded quotes, so the list holds "\"3\"".
			status.add("\"" + "3" + "\"");
			ApiRequests.queryActivities(activity, userId, String.valueOf(0),
					String.valueOf(50), status, new CommunityEnvelopeRedCallback(this, dao));
			// Queries the activity list once per type. Only type 10 is sent with bid and status
			// "2"; the other types send empty strings.
			int[] bidTypes = new int[] { 1, 5, 3, 10 };
			for (int i = 0; i < bidTypes.length; i++) {
				String bids = "";
				if (bidTypes[i] == 10) {
					bids = "2";
				}
				requestActivityList(dao, bids, bidTypes[i], bids);
			}
			break;

		}
	}

}
