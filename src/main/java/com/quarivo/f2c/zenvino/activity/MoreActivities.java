/*
 * Shows a pull-to-refresh list of ongoing spree events, loading them page by page. onRefresh
 * restarts at page 1 and onLoadMore moves to the next page, and both go through loadPage to the
 * shared loadCallback. List data, paging and refresh state are saved across recreation, so a
 * restored screen does not fetch again.
 */
package com.quarivo.f2c.zenvino.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.zenvino.api.SpreeRequests;
import com.quarivo.f2c.zenvino.model.ShoppingDetail;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.widget.RefreshListView;
import com.quarivo.f2c.widget.RefreshListener;

import java.util.ArrayList;

public class MoreActivities extends Activity implements RefreshListener {

	LayoutInflater inflater;

	TextView refreshTimeView;

	RefreshListView listView;

	ActivityListAdapter itemAdapter;
	ActivityItemHolder adapter;

	ArrayList listData;

	ShoppingDetail data;

	/**
	 * Used as the page counter rather than a size. It starts at 1, onRefresh resets it to 1, and
	 * onLoadMore increments it before each fetch.
	 */
	private int pageSize = 1;

	boolean hasMore;

	private final String title = "正在进行的活动";

	/**
	 * Set to true by onRefresh so the load callback can tell a refresh from a load-more. It is
	 * also saved in onSaveInstanceState.
	 */
	boolean isRefreshing = false;

	private Resources resources;

	//活动列表项点击监听器
	private AdapterView.OnItemClickListener itemClickListener = new MoreActivitiesItemClickListener(this);

	private RequestListener loadCallback = new MoreActivitiesLoadCallback(this);

	/**
	 * 300000 ms is five minutes.
	 */
	private long refreshInterval = 300000L;

	private void loadPage() {
		// Sends the current page number with 10 as the next argument. Results reach loadCallback.
		SpreeRequests.fetchPage(this, pageSize, 10, loadCallback);
	}

	private void initTitleBar() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.rl_title);
		titleBar.setTitle(R.string.onactivities)
				.setActionVisible(false)
				.setOnActionListener(new MoreActivitiesDialogListener(this));
	}

	private void initViews() {
		initTitleBar();
		refreshTimeView = (TextView) findViewById(R.id.emptyTv);
		listView = (RefreshListView) findViewById(R.id.listview);
		listView.setDivider(resources.getDrawable(R.color.settingpress));
		listView.setDividerHeight(1);
		itemAdapter = new ActivityListAdapter(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setFooterViewVisible(View.VISIBLE);
		listView.setXListViewListener(this);
		listView.setAdapter(itemAdapter);
		listView.setOnItemClickListener(itemClickListener);
	}

	/**
	 * Returns a "MM-dd HH:mm" date only when a stored time exists and is more than refreshInterval
	 * old. For example, a time stored 10 minutes ago gives 600000 > 300000, so the date is shown.
	 * A zero or recent time falls back to the fixed resource string.
	 */
	final String formatRefreshTime() {
		long t = PreferenceStore.getCommunityRefreshTime();
		if (System.currentTimeMillis() - t > refreshInterval && t != 0) {
			return StringUtils.formatDate("MM-dd HH:mm", t);
		}

		return resources.getString(R.string.momments_refresh_time);
	}

	protected void setRefreshTime(String time) {
		if (listView != null) {
			listView.setRefreshTime(time);
		}
	}

	@Override
	public void onRefresh() {
		// Resetting the page and re-enabling pull-to-load lets the next load-more start again from
		// page 2.
		pageSize = 1;
		isRefreshing = true;
		listView.setPullLoadEnable(true);
		loadPage();
	}

	@Override
	public void onLoadMore() {
		pageSize++;
		loadPage();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			listData = (ArrayList)savedInstanceState.getSerializable("listData");
			data = (ShoppingDetail)savedInstanceState.getSerializable("data");
			pageSize = savedInstanceState.getInt("pageSize");
			hasMore = savedInstanceState.getBoolean("hasMore");
			isRefreshing = savedInstanceState.getBoolean("isRefreshing", false);
			ImageLoaderHelper.initialize(getApplicationContext());
		}
		setContentView(R.layout.community_newreply_page);
		inflater = LayoutInflater.from(this);
		resources = getResources();
		initViews();
		// Fetches only when no list was restored. A recreated screen with saved listData keeps
		// what it had.
		if (savedInstanceState == null || listData == null) {
			loadPage();
		}
		setRefreshTime(formatRefreshTime());
	}

	/**
	 * The memory cache is cleared on pause and the disk cache on resume. Each analytics page end
	 * is paired with a start.
	 */
	@Override
	public void onPause() {
		super.onPause();
		ImageLoaderHelper.clearMemoryCache();
		AnalyticsHelper.pageEnd(this, title);
		AnalyticsHelper.shutdown(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		ImageLoaderHelper.clearDiskCache();
		AnalyticsHelper.pageStart(this, title);
		AnalyticsHelper.initialize(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("listData", listData);
		outState.putSerializable("data", data);
		outState.putInt("pageSize", pageSize);
		outState.putBoolean("hasMore", hasMore);
		outState.putBoolean("isRefreshing", isRefreshing);
	}
}
