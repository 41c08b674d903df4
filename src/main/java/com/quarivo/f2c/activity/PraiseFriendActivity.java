/*
 * Lists the users tied to a praise target, loaded in pages of 20, and lets the user add one as an
 * IM buddy or open their profile. newIntent puts the target id and an optional source type into
 * extras. onCreate reads them, builds the list and loads the first page, and fromType picks which
 * of two ApiRequests calls fetches each page. Pull-to-refresh restarts at offset "0", and
 * load-more passes the last item's code as the next offset. Add-buddy results are posted to a
 * handler from onEvent, and profile-page results arrive in onActivityResult; both mark list items
 * and push the follow state to HomePageHelper.
 */
package com.quarivo.f2c.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.quarivo.f2c.BaseNetworkActivity;
import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.HomePageHelper;
import com.quarivo.f2c.messaging.ImManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.types.StatusInfo;
import com.quarivo.f2c.mould.types.StockInfo;
import com.quarivo.f2c.service.MessageCallback;
import com.quarivo.f2c.service.MessageService;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.widget.RefreshListView;
import com.quarivo.f2c.widget.RefreshListener;
import com.quarivo.imsdkjni.IMSDKJni.BuddyParams;
import com.quarivo.imsdkjni.IMSDKJni.RspParams;
import com.quarivo.imsdkjni.IMSDKJni.RspType;

import java.util.ArrayList;

public class PraiseFriendActivity extends BaseNetworkActivity implements
		AdapterView.OnItemClickListener, MessageCallback, RefreshListener {

	/**
	 * Extra keys shared by both newIntent overloads and onCreate, so a key changed here must still
	 * match on the reading side.
	 */
	private static String fromKey = "from";
	private static String targetIdKey = "tId";

	/**
	 * With no from extra, onCreate falls back to PRIAISE_STATUS, so this overload opens the
	 * praise-records view. A null or empty id is stored as "" so the extra is always present.
	 */
	public static Intent newIntent(Context packageContext, String tId) {
		Intent intent = new Intent(packageContext, PraiseFriendActivity.class);
		intent.putExtra(targetIdKey, (TextUtils.isEmpty(tId)) ? "" : tId);
		return intent;
	}

	/**
	 * from is compared with PRIAISE_STATUS (30); any other value switches loading to getMyPraises
	 * and the title to liked_users.
	 */
	public static Intent newIntent(Context packageContext, String tId, int from) {
		Intent intent = new Intent(packageContext, PraiseFriendActivity.class);
		intent.putExtra(targetIdKey, (TextUtils.isEmpty(tId)) ? "" : tId);
		intent.putExtra(fromKey, from);
		return intent;
	}

	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.list_default_img).showImageOnFail(R.drawable.list_default_img)
			.cacheInMemory(true).cacheOnDisk(true).displayer(new SimpleBitmapDisplayer()).build();

	private Intent serviceIntent;
	ImageLoader mediaLoader;
	Resources resources;
	LayoutInflater inflater;
	RefreshListView listView;
	PraiseFriendAdapter adapter;
	ArrayList items;
	LinearLayout emptyLayout;
	private int fromType;
	private String targetId;
	private Handler handler;

	@SuppressLint("HandlerLeak")
	private void initHandler() {
		handler = new PraiseFriendHandler(this);
	}

	/**
	 * Message what codes sent by onEvent; the handler has to read the same values.
	 */
	private final int successCode = 2;
	private final int failureCode = 3;

	// IM responses arrive off the UI thread and are passed on through the handler
	@Override
	public void onEvent(Object o) {
		// Only the two add-buddy outcomes are forwarded and every other response type is dropped.
		// On success the buddy's pUserId travels as msg.obj so it can be matched against item
		// imIds.
		RspParams rsp = (RspParams) o;
		RspType type = RspType.valueOf(rsp.eRspType);
		switch (type) {
		case ST_ADD_BUDDY_SUCCESS:
			BuddyParams user = (BuddyParams) rsp.objRsp;
			Message msg = new Message();
			msg.obj = user.pUserId;
			msg.what = successCode;
			handler.sendMessage(msg);
			break;
		case ST_ADD_BUDDY_FAILURE:
			handler.sendEmptyMessage(failureCode);
			break;
		default:
			break;
		}
	}

	ServiceConnection connection = new PraiseFriendServiceConnection(this);

	@Override
	protected void onConnected() {

	}

	protected void setRefreshTime(String time) {
		if (listView != null) {
			listView.setRefreshTime(time);
		}
	}

	/**
	 * The offset is "0" for a fresh start, otherwise the code of the last loaded item.
	 */
	private void loadPage(String offset) {
		if (PraiseFriendActivity.PRIAISE_STATUS == fromType) {
			this.loadPraiseRecords(offset);
		} else {
			this.loadPraiseFriends(offset);
		}

	}

	private void loadPraiseRecords(String offset) {
		ApiRequests.getPraiseRecords(this, targetId, offset, 20,
				new PraiseFriendLoadCallback(this));
	}

	/**
	 * Integer.parseInt throws NumberFormatException when offset is not a decimal number, so item
	 * codes must be numeric in this mode.
	 */
	private void loadPraiseFriends(String offset) {
		ApiRequests.getMyPraises(this, PreferenceStore.getCmsUserId(),
				targetId, Integer.parseInt(offset), 20, new PraiseFriendRefreshCallback(
						this));
	}

	/**
	 * Set by onRefresh before reloading; the page callbacks receive the activity and can use it to
	 * tell a refresh from a load-more.
	 */
	boolean refreshing = false;

	@Override
	public void onRefresh() {
		refreshing = true;
		loadPage("0");
	}

	@Override
	public void onLoadMore() {
		// Needs at least one loaded item, since the next page key is the code of the last item
		// held.
		loadPage(((StatusInfo) items.get(items.size() - 1)).code + "");
	}

	/**
	 * Entries with no stock or no imId are ignored. The item is marked checked as soon as the
	 * request is sent, before the IM result comes back.
	 */
	public void praiseUser(StatusInfo p) {
		if (p == null || p.stock == null || TextUtils.isEmpty(p.stock.imId)) {
			return;
		}
		ImManager.getInstance().addBuddy(p.stock.imId);
		setItemChecked(p, true);
	}

	/**
	 * A stock id that is not a number leaves mid at 0, so the list redraws but HomePageHelper is
	 * not told. For example, id "42" with isChecked true calls updateFollowState(42, 1).
	 */
	private void setItemChecked(StatusInfo p, boolean isChecked) {
		if (p != null && p.stock != null) {
			p.success = isChecked;
			int mid = 0;
			try {
				mid = Integer.valueOf(p.stock.id);
			} catch (Exception e) {
				e.printStackTrace();
			}
			adapter.notifyDataSetChanged();
			if (mid > 0) {
				HomePageHelper.updateFollowState(mid, isChecked ? 1 : 0);
			}
		}
	}

	/**
	 * Marks every item whose imId equals userId, but mid keeps only the id of the last match, so
	 * just that one is reported to HomePageHelper. A null or empty userId changes nothing.
	 */
	private synchronized void setCheckedByUserId(String userId,
			boolean isChecked) {

		if (!TextUtils.isEmpty(userId)) {
			int mid = 0;
			for (StatusInfo info : (ArrayList<StatusInfo>) items) {
				if (info.stock != null && info.stock.imId.equals(userId)) {
					info.success = isChecked;
					try {
						mid = Integer.valueOf(info.stock.id);
					} catch (Exception e) {
						e.printStackTrace();
						mid = 0;
					}
				}
			}
			adapter.notifyDataSetChanged();
			if (mid > 0) {
				HomePageHelper.updateFollowState(mid, isChecked ? 1 : 0);
			}
		}

	}

	// shows the last refresh time only once it is older than the refresh interval
	final String getLastUpdateText() {
		// Example: a stored time ten minutes old gives the "MM-dd HH:mm" date; one two minutes
		// old, or a stored 0, gives the pull_never text.
		long time = PreferenceStore.getCommunityRefreshTime();
		return System.currentTimeMillis() - time > refreshInterval && time != 0 ? StringUtils
				.formatDate("MM-dd HH:mm", time) : getResources().getString(
				R.string.pull_never);
	}

	/**
	 * Five minutes in milliseconds: 5 × 60 × 1000 = 300000.
	 */
	private long refreshInterval = 5 * 60 * 1000;

	private void initViews() {
		initTitleBar();
		listView = ((RefreshListView) this.findViewById(R.id.list));
		listView.setPullRefreshEnable(true);
		// Only pull-to-refresh is on at start, and the load-more footer is hidden to match.
		listView.setLoadMoreEnable(false);
		listView.setFooterViewVisible(View.GONE);
		listView.setXListViewListener(this);

		adapter = new PraiseFriendAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
	}

	private void initTitleBar() {
		TitleBar titleBar = (TitleBar) this.findViewById(R.id.title);

		titleBar.setTitleRes(fromType == PRIAISE_STATUS ? R.string.praiseurs : R.string.liked_users)
				.setActionVisible(false)
				.setOnActionListener(new PraiseFriendTitleListener(this));
	}

	/**
	 * Default source type, used when the intent has no from extra; it selects praise records and
	 * the praiseurs title.
	 */
	private static final int PRIAISE_STATUS = 30;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		serviceIntent = new Intent(this, MessageService.class);
		resources = getResources();
		setContentView(R.layout.layout_common_listview);
		Bundle extras = this.getIntent().getExtras();
		// fromType must be set before initViews runs, because initTitleBar reads it to choose the
		// title.
		fromType = extras.getInt(fromKey, PRIAISE_STATUS);
		targetId = extras.getString(targetIdKey);
		mediaLoader = ImageLoader.getInstance();
		initHandler();
		inflater = LayoutInflater.from(this);
		initViews();
		// The first page loads directly rather than through onRefresh, so refreshing stays false.
		loadPage("0");
		setRefreshTime(getLastUpdateText());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 10 is the profile page opened by onItemClick, which returns the viewed userId:
		// RESULT_OK checks matching items and RESULT_CANCELED unchecks them. Request 11 reloads
		// from offset "0" on RESULT_OK; any other code is ignored.
		if (requestCode == 10 && data != null) {
			String userId = data.getStringExtra("userId");
			if (resultCode == RESULT_OK) {
				setCheckedByUserId(userId, true);
			} else if (resultCode == RESULT_CANCELED) {
				setCheckedByUserId(userId, false);
			}
		} else if (requestCode == 11) {
			if (resultCode == RESULT_OK) {
				loadPage("0");
			}
		}

	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// Header views take list positions, so they are subtracted to index into items.
		int index = position - listView.getHeaderViewsCount();
		if (items.get(index) == null) {
			return;
		}

		StockInfo stockInfo = ((StatusInfo) items.get(index)).stock;
		if (stockInfo == null) {
			return;
		}

		// The signed-in CMS id is turned into text and compared with the stock id, which chooses
		// the own home page over another user's page.
		String curId = "" + PreferenceStore.getCmsUserId();
		String jId = stockInfo.id;
		if (curId.equals(jId)) {
			Intent intent = new Intent(this, PersonalHomePage.class);
			this.startActivity(intent);
		} else {
			Intent intent = new Intent(this, OtherInfopage.class);
			// Both userId and cmsId carry the same stock.id.
			intent.putExtra("userId", stockInfo.id);
			intent.putExtra("cmsId", stockInfo.id);
			intent.putExtra("faceUrl", stockInfo.faceUrl);
			intent.putExtra("name", stockInfo.nickname);
			// Started for result with code 10 so onActivityResult can update the follow mark when
			// the user comes back.
			this.startActivityForResult(intent, 10);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Binding in onResume and unbinding in onPause, both on the application context, keeps the
		// two paired for each visible period.
		this.getApplicationContext().unbindService(connection);
		mediaLoader.pause();
		if (fromType == PRIAISE_STATUS) {
		}
		AnalyticsHelper.pageEnd(this, "赞过的用户页面");
		AnalyticsHelper.shutdown(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		this.getApplicationContext().bindService(serviceIntent, connection,
				Context.BIND_AUTO_CREATE);
		mediaLoader.resume();
		
		if (fromType == PRIAISE_STATUS) {
		}
		AnalyticsHelper.pageStart(this, "赞过的用户页面");
		AnalyticsHelper.initialize(this);
	}
}
