/*
 * Shows the signed-in user's interaction messages in a pull-to-refresh list. Pages of 20 are
 * fetched for the user id from PreferenceStore, and results go to an InteractiveDataCallback built
 * with this activity. onCreate builds the views, requests the current page, resets the ImManager
 * interaction count and shows the last refresh time. Pull-to-refresh resets to page 1, while
 * load-more requests the current page again. While resumed, the activity is registered with the
 * application as a network listener, so a restored connection hides the empty view and reloads
 * page 1.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quarivo.f2c.F2CApplication;
import com.quarivo.f2c.NetworkListener;
import com.quarivo.f2c.R;
import com.quarivo.f2c.messaging.ImManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.types.ChatMessage;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.mould.types.UserInfo;
import com.quarivo.f2c.ui.utils.Analytics;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.widget.RefreshListView;
import com.quarivo.f2c.widget.RefreshListener;

import java.util.ArrayList;

/**
 * Function : 互动消息页面
 */
public class InteractiveMessageActivity extends Activity implements
		NetworkListener, RefreshListener {
	RefreshListView listView;
	InteractiveMessageAdapter adapter;
	DisplayImageOptions imageOptions;
	/**
	 * Five minutes in milliseconds (1000 * 60 * 5 = 300000). getRefreshTimeText uses it to choose
	 * between a formatted timestamp and the default label.
	 */
	private long refreshIntervalMillis = 1000 * 60 * 5;
	Context context;
	LoadingDialog loadingDialog;
	TextView emptyView;
	boolean refreshing;
	boolean loadingMore;
	int page;
	/**
	 * Raw list created in onCreate and set to null in finish.
	 */
	ArrayList messages;
	Resources resources;
	View.OnClickListener clickListener = new ItemActionClickListener(this);

	/**
	 * Starts at page 1 with neither flag set. The image options show ic_empty while loading and on
	 * failure, and cache to disk but not to memory.
	 */
	public InteractiveMessageActivity() {
		this.refreshing = false;
		this.loadingMore = false;
		this.page = 1;
		this.imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_empty).showImageForEmptyUri(0)
				.showImageOnFail(R.drawable.ic_empty).cacheInMemory(false).cacheOnDisk(true)
				.displayer(new SimpleBitmapDisplayer()).build();
	}

	/**
	 * The loading dialog is shown here and ignores outside touches. onCreate issues the first
	 * request after this.
	 */
	private void initViews() {
		setupTitleBar();
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
		listView = (RefreshListView) findViewById(R.id.id_hd_listview);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		// 8 is the value of View.GONE, so the footer starts hidden, with load-more disabled on the
		// line above.
		listView.setFooterViewVisible(8);
		listView.setXListViewListener(this);
		adapter = new InteractiveMessageAdapter(this);
		listView.setAdapter(adapter);
		emptyView = ((TextView) findViewById(R.id.id_hd_listview_empty_view));
		emptyView.setVisibility(View.GONE);
		listView.setTouchLoadMore(true);
		listView.setOnItemClickListener(new InteractiveItemClickListener(this));
	}

	/**
	 * Requests page i with a page size of 20 for the stored user id. Results go to a new
	 * InteractiveDataCallback bound to this activity.
	 */
	private void loadPage(int i) {
		ApiRequests.getInteractiveMessages(this, String.valueOf(PreferenceStore.getUserId()), i,
				20, new InteractiveDataCallback(this));
	}

	private void setupTitleBar() {
		TitleBar titlebar = (TitleBar) findViewById(R.id.title_bar);
		titlebar.setTitleText(R.string.interactive_message_title);
		titlebar.setLeftVisible(false);
		titlebar.setOnActionListener(new InteractiveActivityListener(this));
	}

	/**
	 * Formats the time as MM-dd HH:mm only when a refresh time is stored (non-zero) and is more
	 * than 300000 ms old. A time 10 minutes old is formatted; one 2 minutes old, or a stored 0,
	 * gives the momments_refresh_time string.
	 */
	final String getRefreshTimeText() {
		long l = PreferenceStore.getCommunityRefreshTime();
		if (System.currentTimeMillis() - l > refreshIntervalMillis && l != 0)
			return StringUtils.formatDate("MM-dd HH:mm", l);
		else
			return getResources().getString(R.string.momments_refresh_time);
	};

	public void onMessageClick(ChatMessage chatMessage) {
		// Type 2 opens CommunityPostDetail with tid as postId. Type 1 builds a Post carrying the
		// sender id, nickname and tid, passes it to Analytics.setPost, then starts
		// HomepageUserStatusDetail. Any other type does nothing.
		if (chatMessage.type == 2) {
			Intent i = new Intent(InteractiveMessageActivity.this,
					CommunityPostDetail.class);
			i.putExtra("postId", chatMessage.tid);
			startActivity(i);
		} else if (chatMessage.type == 1) {
			Post post = new Post();
			UserInfo userInfo = new UserInfo();
			userInfo.id = chatMessage.id;
			userInfo.type = 1;
			userInfo.nickname = chatMessage.nickname;
			post.user = userInfo;
			post.id = chatMessage.tid;
			Analytics.setPost(post);
			Intent i = HomepageUserStatusDetail
					.createIntent(context.getApplicationContext(), null, false);
			context.startActivity(i);
		}
	}

	@Override
	public void onNetworkChanged(String netType) {
		// Does nothing if the layout has no network_error_footer. An empty netType shows the
		// footer. A non-empty one hides it and the empty view, and reloads from page 1.
		View network_error_footer = findViewById(R.id.network_error_footer);
		if (network_error_footer != null) {
			network_error_footer
					.setVisibility((TextUtils.isEmpty(netType)) ? View.VISIBLE
							: View.GONE);
			if (!TextUtils.isEmpty(netType)) {
				emptyView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				page = 1;
				loadPage(page);
			}
			network_error_footer.setOnClickListener(new InteractiveMessageSettingsClickListener(
					this));
		}
	}

	protected void showRefreshTime(String s) {
		if (listView != null)
			listView.setRefreshTime(s);
	}

	@Override
	public void onRefresh() {
		// Resets to page 1 before requesting, and turns load-more and the end marker off again
		// with the footer hidden.
		refreshing = true;
		page = 1;
		loadPage(page);
		listView.setFooterViewVisible(8);
		listView.setPullLoadEnable(false);
		listView.setLoadIsEnd(false);
	}

	@Override
	public void finish() {
		super.finish();
		// The list reference is dropped after the base finish call.
		messages = null;
	}

	@Override
	public void onLoadMore() {
		loadingMore = true;
		// page is not advanced here, so the request uses whatever page number is currently stored.
		loadPage(page);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interactive_message);
		resources = getResources();
		context = this;
		this.messages = new ArrayList();
		initViews();
		loadPage(page);
		// Resets the ImManager interaction counter on each creation of this screen.
		ImManager.getInstance().clearHudongCount();
		showRefreshTime(getRefreshTimeText());
	}

	@Override
	protected void onPause() {
		super.onPause();
		ImageLoaderHelper.clearMemoryCache();
		((F2CApplication)this.getApplication()).removeListener(this);
		AnalyticsHelper.pageEnd(this, "InteractiveMessageActivity");
		AnalyticsHelper.shutdown(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		ImageLoaderHelper.clearDiskCache();
		((F2CApplication)this.getApplication()).addListener(this);
		AnalyticsHelper.pageStart(this, "InteractiveMessageActivity");
		AnalyticsHelper.initialize(this);
	}
}
