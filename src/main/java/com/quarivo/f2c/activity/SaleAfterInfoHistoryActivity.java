/*
 * Lists the processing history of one refund or return record, identified by the "saleAfterInofId"
 * extra. onCreate seeds historyItems from Analytics.get("giftall"), or from an empty list when
 * that returns null. onResume then loads from the server only when the list is empty; otherwise it
 * hides the loading dialog and shows the list at once. loadHistory clears the list and sends the
 * request with SaleAfterInfoHistoryActivityCallback, and refreshList switches between the empty
 * layout and the list. While resumed, the screen is registered with F2CApplication as a network
 * listener so that a timeout layout follows connectivity.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quarivo.f2c.F2CApplication;
import com.quarivo.f2c.NetworkListener;
import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.types.SaleAfterInfoItem;
import com.quarivo.f2c.ui.utils.Analytics;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;

import java.util.ArrayList;

/**
 * 
 * @ClassName: SaleAfterInfoHistoryActivity
 * @Description: 退货记录的历史信息
 * 
 */
public class SaleAfterInfoHistoryActivity extends Activity 
		implements NetworkListener {

	/**
	 * 正在加载布局
	 */
	private LoadingDialog loadingDialog;

	/**
	 * ListView布局
	 */
	ListView historyList;
	/**
	 * 数据为空布局
	 */
	LinearLayout emptyView;

	ArrayList historyItems;
	/**
	 * 退货id
	 */
	private String saleAfterId;
	SaleAfterInfoItem historyRecord;
	SaleAfterInfoHolder holder;
	private SaleAfterInfoHistoryAdapter historyAdapter;

	/**
	 * Builds the dialog on first use and shows it only if it is not already up, so repeated calls
	 * show a single dialog.
	 */
	final void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
			loadingDialog.setMessage(getResources().getString(
					R.string.about_loading));
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	/**
	 * Does nothing when no dialog has been built yet.
	 */
	final void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	private void loadHistory() {
		// The list is cleared before the request, so a reload starts from empty. Long.parseLong
		// below throws if saleAfterId is null or not a decimal number.
		historyItems.clear();
		long ctiId = Long.parseLong(saleAfterId);
		ApiRequests.getSaleAfterHistory(this, ctiId, new SaleAfterInfoHistoryActivityCallback(this));
	}

	/**
	 * A new adapter is built on every non-empty refresh. With zero items the list is hidden and
	 * the empty layout is shown instead.
	 */
	final void refreshList() {
		if (historyItems.size() <= 0) {
			emptyView.setVisibility(View.VISIBLE);
			historyList.setVisibility(View.GONE);

		} else {
			emptyView.setVisibility(View.GONE);
			historyList.setVisibility(View.VISIBLE);
			this.historyAdapter = new SaleAfterInfoHistoryAdapter(this);
			historyList.setAdapter(this.historyAdapter);
		}
	}

	private void initViews() {
		initTitleBar();
		historyList = (ListView) findViewById(R.id.sale_after_history_list);
		emptyView = (LinearLayout) findViewById(R.id.empty_layout);
	}

	private void initTitleBar() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.activity_sale_after_history_title);
		titleBar.setTitleResource(R.string.title_history).setContentVisible(
				false).setOnActionListener(new SaleAfterInfoHistoryActivityCloseListener(this));
	}

	@Override
	public void onNetworkChanged(String type) {
		// An empty or null network type counts as no connection and shows the timeout layout; any
		// non-empty type hides it.
		View netWorkError = findViewById(R.id.layout_timeout);
		SaleAfterInfoHistoryActivityClickListener listener = new SaleAfterInfoHistoryActivityClickListener(this);
		netWorkError.setOnClickListener(listener);
		if (netWorkError != null) {
			netWorkError.setVisibility(TextUtils.isEmpty(type) ? View.VISIBLE
					: View.GONE);
		}
	}


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sale_after_history_view);
		saleAfterId = getIntent().getStringExtra("saleAfterInofId");
		this.historyItems = (ArrayList) Analytics.get("giftall");
		// A null result falls back to a new empty list, so historyItems is non-null from here on.
		if (this.historyItems == null) {
			this.historyItems = new ArrayList();
		}
		initViews();
	}


	@Override
	protected void onPause() {
		super.onPause();
		((F2CApplication) getApplication()).removeListener(this);
		AnalyticsHelper.pageEnd(this, "退款/退货处理进度");
		AnalyticsHelper.shutdown(this);
	}


	@Override
	protected void onResume() {
		super.onResume();
		// If items are already present, the request is skipped. An empty list, as on a first visit
		// with nothing stored, triggers loadHistory.
		if (this.historyItems.size() <= 0) {
			loadHistory();
		} else {
			hideLoading();
			refreshList();
		}
		F2CApplication app = (F2CApplication) getApplication();
		app.addListener(this);
		// Called once with the app's current type, so the timeout layout is correct right after
		// resume, before any change is reported.
		onNetworkChanged(app.networkType);
		AnalyticsHelper.pageStart(this, "退款/退货处理进度");
		AnalyticsHelper.initialize(this);
	}
}
