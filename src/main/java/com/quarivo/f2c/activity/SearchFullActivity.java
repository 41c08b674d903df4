/*
 * Shows combined search results for a keyword taken from the intent extra "keyword", and reruns
 * the search when the user submits new text. onCreate binds views, then initData builds the
 * adapter over the shared results list, then search shows the loading dialog and asks ApiRequests
 * for the first results, which SearchFullFilterCallback receives. Paging goes through onLoadMore
 * and loadMore, which use the last record as a cursor and hand the reply to
 * SearchFullLoadMoreCallback. Network state comes from the application: onResume registers this
 * activity and seeds networkType, and onPause unregisters it. keyword is static, so every instance
 * of this activity shares it.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarivo.f2c.F2CApplication;
import com.quarivo.f2c.NetworkListener;
import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.MixedItemAdapter;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.types.spec.BaseRecord;
import com.quarivo.f2c.mould.types.spec.ItemSpec;
import com.quarivo.f2c.mould.types.spec.OrderInfo;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.KeyboardUtils;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.widget.RefreshListView;
import com.quarivo.f2c.widget.RefreshListener;
import com.quarivo.f2c.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/*
 * 全量搜索界面
 */
public class SearchFullActivity extends Activity implements View.OnClickListener, AbsListView.OnScrollListener, 
		AdapterView.OnItemClickListener, NetworkListener, RefreshListener {
	public static boolean searchFlag;
	/**
	 * Static and read by search and loadMore; it is set from the intent in initData and from the
	 * input on each search click.
	 */
	public static String keyword;// 搜索关键字
	private TextView backText;
	private TextView searchText;
	private EditText searchInput;
	LinearLayout emptyLayout;
	RefreshListView listView;

	private String networkType;
	/**
	 * Set by onScrollStateChanged; while it is true, search clicks are ignored.
	 */
	private boolean scrolling;// 列表是否正在滚动
	MixedItemAdapter adapter;
	/**
	 * Raw list of BaseRecord objects that the adapter also holds; list positions index into it
	 * directly, and it is cleared before each new search.
	 */
	List results = new ArrayList();// 搜索结果
	LoadingDialog loadingDialog;

	/**
	 * 初始化视图
	 */
	private void initViews() {
		backText = (TextView) findViewById(R.id.search_back);
		searchText = (TextView) findViewById(R.id.right_text);
		searchInput = (EditText) findViewById(R.id.search_input);
		listView = (RefreshListView) findViewById(R.id.lv_search_list);
		emptyLayout = (LinearLayout) findViewById(R.id.ll_search_none);
		backText.setOnClickListener(this);
		searchText.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		// Both pull gestures start disabled, but setXListViewListener still routes onRefresh and
		// onLoadMore to this activity.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
	}

	private void loadMore(int position) {
		// The cursor is the record just before position; onLoadMore passes results.size(), so with
		// 25 results this reads index 24. Only a type 3 record (OrderInfo) supplies a seqNo; any
		// other type pages from seqNo 0.
		int type = ((BaseRecord) results.get(position - 1)).getType();
		int seqNo = 0;
		if (type == 3) {
			OrderInfo info = (OrderInfo) results.get(position -1);
			seqNo = info.getSeqNo();
		}
		
		ApiRequests.fetchSearchPage(this, keyword, seqNo, 10, 1,
			new SearchFullLoadMoreCallback(this));
	}
	/**
	 * 初始化数据
	 */
	private void initData() {
		Intent intent = getIntent();
		keyword = intent.getStringExtra("keyword");
		searchInput.setText(keyword);
		// With both flags true, image loading pauses during touch scroll and fling, and scroll
		// events are still forwarded to this activity's onScrollStateChanged.
		PauseOnScrollListener ltr = new PauseOnScrollListener(ImageLoaderHelper.getLoader(), true, true, this);
		listView.setOnScrollListener(ltr);
		adapter = new MixedItemAdapter(SearchFullActivity.this, results);
		listView.setAdapter(adapter);
		// Created once here, because search calls isShowing on it; initData must therefore run
		// before search.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(SearchFullActivity.this);
			loadingDialog.setCanceledOnTouchOutside(false);
		}
	}

	/**
	 * 请求搜索结果
	 */
	private void search() {
		if (!loadingDialog.isShowing())
			loadingDialog.show();
		ApiRequests.fetchSearchTotal(this, keyword, new SearchFullFilterCallback(this));
	}

	/**
	 * 刷新网络提示layout
	 */
	@Override
	public void onNetworkChanged(String netWorkType) {
		// Cached for onClick and onLoadMore, which both treat an empty type as offline.
		networkType = netWorkType;
		View networkView = this.findViewById(R.id.networkView);
		networkView.setOnClickListener(new SearchFullSettingsClickListener(this));
		if (networkView != null) {
			// The network banner shows only when no network type is reported.
			networkView.setVisibility(TextUtils.isEmpty(netWorkType) ? View.VISIBLE
					: View.GONE);
		}
		if (TextUtils.isEmpty(netWorkType)) {
		}
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		int size = results.size();
		// Needs at least one result to act as the cursor, plus a known network type.
		if (size > 0 && !TextUtils.isEmpty(networkType)) {
			loadMore(size);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_back:
			finish();
			break;
		case R.id.right_text:
			if (!scrolling && !TextUtils.isEmpty(networkType)) {
				keyword = searchInput.getText().toString();
				if (TextUtils.isEmpty(keyword)) {
					ToastUtils.show(this, "请输入搜索内容");
				} else {
					// Clears the old rows and refreshes the adapter before the request, so stale
					// results are not shown while it runs.
					results.clear();
					adapter.notifyDataSetChanged();
					search();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_all_view);
		// Order matters: initData needs the views from initViews, and search needs the dialog that
		// initData creates.
		initViews();
		initData();
		search();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position counts list headers, so they are subtracted; a negative value means a header
		// was tapped, and that tap is ignored.
		int itemPosition = position - listView.getHeaderViewsCount();
		if (itemPosition >= 0) {
			BaseRecord record = (BaseRecord) results.get(itemPosition);
			final Intent intent;
			// Type 1 opens product detail by series id, type 3 opens post detail with the order id
			// as postId, and any other type does nothing.
			switch (record.getType()) {
			case 1:
				ItemSpec itemSpec = (ItemSpec) record;
				intent = new Intent(SearchFullActivity.this, ProductDetailActivity.class);
				intent.putExtra("series_id", itemSpec.getSeriesId());
				intent.putExtra("source_url", "商品搜索列表/");
				startActivity(intent);
				break;
			case 3:
				OrderInfo info = (OrderInfo) record;
				intent = new Intent(SearchFullActivity.this, CommunityPostDetail.class);
				intent.putExtra("postId", info.getOrderId());
				startActivity(intent);
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		((F2CApplication) getApplication()).removeListener(this);
		AnalyticsHelper.pageEnd(this, "全量搜索");
		AnalyticsHelper.shutdown(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ImageLoaderHelper.clearDiskCache();
		F2CApplication app = (F2CApplication) getApplication();
		app.addListener(this);
		// Pushes the application's current network type right away, so networkType and the banner
		// are set before any click.
		onNetworkChanged(app.networkType);
		AnalyticsHelper.pageStart(this, "全量搜索");
		AnalyticsHelper.initialize(this);
	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Any state other than touch scroll or fling (idle, for example) clears scrolling; the two
		// moving states hide the keyboard and set scrolling.
		switch (scrollState) {
		default:
			scrolling = false;
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			KeyboardUtils.hideKeyboard(searchInput);
			scrolling = true;
			break;
		}
	}
}
