/*
 * Paged list screen built on a sliding-menu activity. A RefreshListView has pull-to-load-more
 * enabled and pull-to-refresh disabled. It sends load-more events to onLoadMore, which shows the
 * loading dialog, and item taps go to a BrandHistoryItemClickListener. The back button finishes
 * the screen and the right button toggles the sliding menu. The "brand_id" extra is parsed into
 * brandId. The shared ImageLoader is paused with the activity, and also during list scrolls and
 * flings.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.slidingmenu.lib.app.SlidingFragmentActivity;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.widget.RefreshListView;
import com.quarivo.f2c.widget.RefreshListener;

public class BrandHistoryActivity extends SlidingFragmentActivity implements
View.OnClickListener, RefreshListener {
	/**
	 * The same process-wide ImageLoader singleton that the other screens use.
	 */
	static com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
	/**
	 * The ic_empty drawable is shown while loading and on failure, and nothing for an empty URI.
	 * Bitmaps are cached both in memory and on disk.
	 */
	static DisplayImageOptions displayOptions = (new DisplayImageOptions.Builder())
			.showImageOnLoading(R.drawable.ic_empty).showImageForEmptyUri(0).showImageOnFail(R.drawable.ic_empty).cacheInMemory(true).cacheOnDisk(true)
			.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
	private TextView backButton;
	TextView addButton;
	RefreshListView refreshListView;
	BrandHistoryAdapter listAdapter;

	LoadingDialog loadingDialog;
	boolean loading;
	private RequestListener loadCallback;
	LinearLayout emptyView;
	private int brandId;

	public BrandHistoryActivity() {
		loading = false;
	}

	// 提示信息信息提示框
	private void showLoadingDialog(int number) {
		// The dialog is shown only when it is not already visible, so repeated load-more events do
		// not stack show calls.
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	private void initViews() {
		initTitleBar();
		emptyView = (LinearLayout) findViewById(R.id.ll_empty_hint);
		refreshListView = (RefreshListView) findViewById(R.id.mscen_list);
		refreshListView.setPullLoadEnable(true);
		refreshListView.setPullRefreshEnable(false);
		// These buttons are assigned in initTitleBar, which must run first or these calls would
		// hit null.
		backButton.setOnClickListener(this);
		addButton.setOnClickListener(this);

		refreshListView
		.setOnItemClickListener(new BrandHistoryItemClickListener(
				this));
		// Routes the list's onRefresh and onLoadMore callbacks to this activity.
		refreshListView.setXListViewListener(this);
	}

	private void initTitleBar() {
		backButton = (TextView) findViewById(R.id.top_title_leftbtn);
		backButton.setBackgroundResource(R.drawable.back_icon);
		addButton = (TextView) findViewById(R.id.top_title_rightbtn);
		addButton.setBackgroundResource(R.drawable.choose);
		((TextView) findViewById(R.id.top_title)).setText(R.string.product_list_search_result);
	}

	/**
	 * Left empty because pull-to-refresh is disabled in initViews.
	 */
	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		showLoadingDialog(listAdapter.getCount());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_title_leftbtn: 
			finish();
			break;
		case R.id.top_title_rightbtn: 
			// Opens or closes the sliding menu provided by SlidingFragmentActivity.
			toggle();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_list_fragment);
		// The dialog must exist before showLoadingDialog(0) below. It cannot be cancelled by
		// touching outside it.
		loadingDialog = new LoadingDialog(this);
		loadingDialog
		.setMessage(getResources().getString(R.string.order_load_toast));
		loadingDialog.setCanceledOnTouchOutside(false);
		initViews();
		Intent intent = getIntent();
		String s = intent.getStringExtra("brand_id");
		// A missing extra gives 0. A present extra must be a decimal integer: "42" gives 42, and
		// non-numeric text throws NumberFormatException.
		brandId = s == null ? 0 : Integer.parseInt(s);
		// Any positive "is_from_brand" value hides the right-hand title button.
		if (intent.getIntExtra("is_from_brand", 0) > 0)
			addButton.setVisibility(View.GONE);
		intent.getStringExtra("category_id");
		listAdapter = new BrandHistoryAdapter(this);
		loadCallback = new BrandHistoryLoadCallback(this);
		showLoadingDialog(0);
		refreshListView.setAdapter(listAdapter);
		// The two true flags are passed on to com.nostra13.universalimageloader.core.listener.PauseOnScrollListener as given.
		com.nostra13.universalimageloader.core.listener.PauseOnScrollListener scrollListener = new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(imageLoader, true,
				true);
		refreshListView.setOnScrollListener(scrollListener);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The null check guards the static loader before it is paused here and resumed in
		// onResume.
		if (imageLoader != null)
			imageLoader.pause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (imageLoader != null)
			imageLoader.resume();
	}

}
