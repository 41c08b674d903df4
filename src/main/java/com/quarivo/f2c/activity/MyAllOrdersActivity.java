/*
 * Shows the user's orders as a paged list inside a host screen. onCreate builds the loading
 * dialog, the adapter over the shared orders list and a handler. onCreateView fills the status
 * filter and requests the first page. loadOrders passes the current offset and filter to the
 * server with a callback, and appendOrders copies each fetched page into orders. onActivityResult
 * changes or removes rows at the adapter's payingPosition when other screens return, and tells the
 * host MyOrderActivity1 how its counts changed.
 */
package com.quarivo.f2c.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.OrderListAdapter;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.types.ItemGroup;
import com.quarivo.f2c.mould.types.OrderInfo;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.widget.RefreshListener;
import com.quarivo.f2c.widget.RefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单列表
 */
public class MyAllOrdersActivity extends Fragment implements
        AdapterView.OnItemClickListener, RefreshListener {

	private View rootView;

	TextView emptyView;

	RefreshListView listView;

	LoadingDialog loadingDialog;

	Handler handler;

	private String userId;

	ItemGroup orderPage;

	/**
	 * The adapter is built over this same list in onCreate, so every change here must be followed
	 * by notifyDataSetChanged before the list view shows it.
	 */
	List orders = new ArrayList();

	OrderListAdapter adapter;

	private final int listType = 1;

	/**
	 * Status filter sent with every list request; created in onCreate and filled in onCreateView,
	 * so onCreate must run first.
	 */
	private ArrayList statusCodes;



	/**
	 * 当没有订单信息时显示
	 */
	final void showEmptyView() {
		// Only ever shows the empty view; nothing in this class hides it again.
		if (orders.size() <= 0) {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 加载订单信息
	 * 
	 * @param page
	 *            起始位置
	 */
	final void loadOrders(final String page) {
		// page is a row offset and the page size is fixed at "10"; with 20 rows loaded, onLoadMore
		// asks for offset "20".
		ApiRequests.getOrderList(getActivity(), userId, page, "10", statusCodes,
				new LoadOrdersCallback(this));
	}

	/**
	 * 追加订单数据
	 */

	final void appendOrders() {

		// When the page, its sub group or its items are missing or empty, nothing is appended;
		// orders is not cleared here, so pages accumulate.
		if (orderPage != null && orderPage.subGroup != null
				&& orderPage.subGroup.items != null
				&& orderPage.subGroup.items.size() > 0) {
			for (int index = 0; index < orderPage.subGroup.items.size(); index++) {
				orders.add(orderPage.subGroup.items.get(index));
			}
		}

	}

	/**
	 * 删除订单
	 */
	public void deleteOrder(String orderId, final int position) {
		String userId = "" + PreferenceStore.getUserId();
		// The row position goes to the callback so it can act on that row when the server answers.
		ApiRequests.deleteOrder(getActivity(), userId, orderId,
				new CancelOrderCallback(this, position));
	}

	/**
	 * 取消订单
	 */
	public void cancelOrder(String orderId, final int position) {
		String userId = "" + PreferenceStore.getUserId();
		ApiRequests.cancelOrder(getActivity(), userId, orderId, new ReceiptCallback(this));
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// The adapter's row count serves as the next offset, e.g. 10 rows shown gives "10".
		loadOrders(String.valueOf(adapter.getCount()));
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Code 300 may carry the row index under "PTON"; only a real index marks that row "4", but
		// the list redraw and the host count update 3 happen either way.
		if (requestCode == 300
				&& resultCode == Activity.RESULT_OK) {
			// "PTON" 为列表中的位置
			int position = -1;
			if (data != null) {
				position = data.getIntExtra("PTON", -1);
			}
			if (position != -1) {
				((OrderInfo) orders.get(position)).status = "4";
			}
			adapter.notifyDataSetChanged();
			((MyOrderActivity1) getActivity())
					.onOrderCountChanged(3);
		} else if (requestCode == 100
				&& resultCode == Activity.RESULT_OK) {
			// Code 100 without data tells the host 1 and switches it to tab 3; with data, the row
			// being paid is removed. payingPosition is reset in both cases.
			if (data == null) {
				((MyOrderActivity1) getActivity())
						.onOrderCountChanged(1);
				((MyOrderActivity1) getActivity()).selectTab(3);
			} else {
				((MyOrderActivity1) getActivity())
						.onOrderCountChanged(50);
				orders.remove(adapter.payingPosition);
				adapter.notifyDataSetChanged();
			}
			adapter.payingPosition = -1;

		} else if (requestCode == 5
				&& resultCode == Activity.RESULT_OK) {
			// Code 5 lets the adapter continue a payment it had put on hold.
			adapter.resumePendingPay();
		}
		else if (requestCode == 200
				&& resultCode == Activity.RESULT_OK) {
			// Codes 200 and 500 remove the paying row only when one is recorded, i.e.
			// payingPosition is not -1.
			if (adapter.payingPosition != -1) {
				orders.remove(adapter.payingPosition);
				adapter.notifyDataSetChanged();
				adapter.payingPosition = -1;
			}
		}
		else if (requestCode == 400
				&& resultCode == Activity.RESULT_OK) {
			((OrderInfo) orders.get(adapter.payingPosition)).status = "5";
			// The paying row was marked "5" just above; redraw, clear the index and tell the host
			// 4.
			adapter.notifyDataSetChanged();
			adapter.payingPosition = -1;
			((MyOrderActivity1) getActivity())
			.onOrderCountChanged(4);
		}
		else if (requestCode == 500
				&& resultCode == Activity.RESULT_OK) {
			if (adapter.payingPosition != -1) {
				orders.remove(adapter.payingPosition);
				adapter.notifyDataSetChanged();
				adapter.payingPosition = -1;
			}
		}
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The dialog is created once and shown as soon as the fragment is created, before the
		// first request is made.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(getActivity());
			loadingDialog.setMessage(getResources().getString(
					R.string.dialog_loading_message));
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		userId = "" + PreferenceStore.getUserId();

		statusCodes = new ArrayList();
		adapter = new OrderListAdapter(this, getActivity(), orders, listType);
		handler = new OrderHandler(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = (ViewGroup) inflater.inflate(R.layout.activity_myall_orders,
				null, false);
		emptyView = (TextView) rootView.findViewById(R.id.order_list_empty);
		listView = (RefreshListView) rootView.findViewById(R.id.order_list);

		// Footer and pull-to-refresh are turned off, which matches the empty onRefresh.
		listView.setFooterEnabled(false);
		listView.setPullRefreshEnable(false);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);

		// Each code is wrapped in literal double quotes, so the first entry holds the three
		// characters "1" including the quotes.
		statusCodes.add("\"1\"");
		statusCodes.add("\"2\"");
		statusCodes.add("\"3\"");
		statusCodes.add("\"4\"");
		statusCodes.add("\"5\"");
		statusCodes.add("\"-1\"");
		statusCodes.add("\"6\"");
		statusCodes.add("\"8\"");

		listView.setClickable(false);
		// Clearing before loading offset "0" makes appendOrders start from an empty list.
		orders.clear();
		loadOrders("0");

		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Memory cache is cleared on pause and disk cache on resume; both analytics calls use the
		// same label so start and end pair up.
		ImageLoaderHelper.clearMemoryCache();
		AnalyticsHelper.fragmentPageEnd(this,
				"\u672a\u6536\u8d27\u7684\u8ba2\u5355");
	}

	@Override
	public void onResume() {
		super.onResume();
		ImageLoaderHelper.clearDiskCache();
		AnalyticsHelper.fragmentPageStart(this,
				"\u672a\u6536\u8d27\u7684\u8ba2\u5355");
	}
}
