/*
 * Lists refund and after-sales orders for the stored user id in a RefreshListView. onCreate shows
 * a loading dialog, clears items and requests the list through ApiRequests, with the reply going
 * to RefundRequestListener. copyItems appends refundData's sub-group items into the list the
 * adapter shares. Tapping a row opens SaleAfterDetailsActivity with request code 200, and a
 * RESULT_OK return invalidates the cached REFUND_LIST request and redraws the adapter. While
 * resumed, the activity is registered with F2CApplication for network changes and shows a warning
 * banner when the network type is empty.
 */
package com.quarivo.f2c.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.quarivo.f2c.F2CApplication;
import com.quarivo.f2c.NetworkListener;
import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.RefundOrderListAdapter;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.ItemGroup;
import com.quarivo.f2c.mould.types.OrderInfo;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.widget.RefreshListView;
import com.quarivo.f2c.widget.RefreshListener;

import java.util.ArrayList;
import java.util.List;

public class RefundActivity extends Activity implements AdapterView.OnItemClickListener,
		NetworkListener, RefreshListener {

	/**
	 * Shared by reference with the adapter, so appended orders show once the adapter is notified.
	 */
	List items = new ArrayList();
	RefreshListView listView;
	RefundOrderListAdapter adapter;
	ItemGroup refundData;
	LoadingDialog loadingDialog;
	TextView timeView;
	Handler handler;

	/**
	 * Five minutes in milliseconds, used by formatRefreshTime.
	 */
	private long refreshInterval = 300000;
	private final int listType = 1;

	private void setupTitleBar() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.rl_title);
		titleBar.setTitleText(R.string.login_refund_title).setActionVisible(false)
				.setOnActionListener(new RefundDialogListener(this));
	}

	private void loadData() {
		ApiRequests.requestRefundList(this, Long.valueOf(PreferenceStore.getUserId()).longValue(),
				0, new RefundRequestListener(this));
	}

	/**
	 * Appends without clearing, so a fresh load needs items emptied first, as onCreate does.
	 * refundData must be non-null because it is read unchecked.
	 */
	final void copyItems() {
		if (refundData.subGroup != null && (refundData.subGroup.items != null)
				&& (refundData.subGroup.items.size() > 0)) {
			for (int i = 0; i < refundData.subGroup.items.size(); i++) {
				items.add(refundData.subGroup.items.get(i));
			}
		}
	}

	/**
	 * Example: a last refresh 2 minutes ago (120000 ms, within 300000) or a stored time of 0
	 * yields the refresh_not_clear string. A refresh 10 minutes ago is formatted as "MM-dd HH:mm".
	 */
	private String formatRefreshTime() {
		long refreshTime = PreferenceStore.getLastRefreshTime();
		return (System.currentTimeMillis() - refreshTime <= refreshInterval || refreshTime == 0L) ? getResources()
				.getString(R.string.refresh_not_clear)
				: StringUtils.formatDate("MM-dd HH:mm", refreshTime);
	}

	@Override
	public void onNetworkChanged(String networkType) {
		// The click listener is reattached on every call. An empty or null network type shows the
		// banner, and any other type hides it.
		View noticeView = findViewById(R.id.warn_ad);
		if (noticeView != null) {
			noticeView.setOnClickListener(new RefundSettingsClickListener(this));
			noticeView.setVisibility(TextUtils.isEmpty(networkType) ? View.VISIBLE
					: View.GONE);
		}
	}

	@Override
	@SuppressLint("HandlerLeak")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dialog is created once and shown before the layout is even set.
		if (this.loadingDialog == null) {
			this.loadingDialog = new LoadingDialog(this);
			this.loadingDialog.setMessage(getResources().getString(
					R.string.tip_loading_data));
		}
		if (!this.loadingDialog.isShowing())
			this.loadingDialog.show();

		setContentView(R.layout.after_sales_list_activity);
		this.timeView = (TextView) findViewById(R.id.tv_time);
		this.listView = ((RefreshListView) findViewById(R.id.asl_items));
		this.listView.setPullLoadEnable(false);
		this.listView.setPullRefreshEnable(false);
		this.adapter = new RefundOrderListAdapter(this, items);
		this.listView.setAdapter(adapter);
		this.listView.setOnItemClickListener(this);
		setupTitleBar();
		// This second adapter replaces the first on listView, so onActivityResult's
		// notifyDataSetChanged reaches the instance on screen.
		this.adapter = new RefundOrderListAdapter(this, items);
		this.listView.setAdapter(adapter);
		// Shows the refresh indicator and empties items before the request goes out.
		this.listView.startRefreshing();
		this.items.clear();
		loadData();

		setRefreshTime(formatRefreshTime());

		this.handler = new RefundHandler(this);
	}

	protected void setRefreshTime(String time) {
		// Guarded because listView is only assigned in onCreate.
		if (this.listView != null)
			this.listView.setRefreshTime(time);
	}

	@Override
	public void onRefresh() {
		loadData();
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		int refund = -1;
		// -1 is Activity.RESULT_OK and 200 is the request code onItemClick uses. The adapter is
		// only redrawn from the current items, with the cache invalidated for the next load.
		if ((resultCode == refund & requestCode == 200)) {
			ApiRequests.invalidate(RequestType.REFUND_LIST);
			this.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Position 0 is skipped and the rest shift by one, so position 3 opens items.get(2).
		if (position != 0) {
			int p = position - 1;
			String saleAfterId = "" + ((OrderInfo) this.items.get(p)).id;
			Intent saleAfter = new Intent(this, SaleAfterDetailsActivity.class);
			saleAfter.putExtra("saleAfterInofId", saleAfterId);
			// Request code 200 ties the return to onActivityResult.
			startActivityForResult(saleAfter, 200);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		((F2CApplication) getApplication()).removeListener(this);
		ImageLoaderHelper.clearMemoryCache();
		AnalyticsHelper.pageEnd(this, "售后、退款列表");
	}

	@Override
	public void onResume() {
		super.onResume();
		ImageLoaderHelper.clearDiskCache();
		F2CApplication application = (F2CApplication) getApplication();
		application.addListener(this);
		// Applies the current network type at once instead of waiting for a change.
		onNetworkChanged(application.networkType);

		AnalyticsHelper.pageStart(this, "售后、退款列表");
	}

}
