/*
 * Shows the current user's orders that are waiting to ship, ten at a time, as a fragment inside
 * the order screens. onCreate builds the shared orders list, the adapter that displays it, the
 * status filter and the handler, so it must run before onCreateView, which sets the filter to
 * status "2" and loads the first page. Page results go to NonDeliveryLoadCallback, and
 * appendOrders adds them to the same list the adapter shows. The share-related requests use the
 * context taken in onCreateView. showConfirmDialog builds its dialog from shareInfo and
 * dialogType, which must be set before it is called.
 */
package com.quarivo.f2c.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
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
import com.quarivo.f2c.adapter.ReadOnlyOrderListAdapter;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.types.OrderInfo;
import com.quarivo.f2c.share.ShareInfo;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ConfirmCancelCallback;
import com.quarivo.f2c.ui.utils.DialogFactory;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.widget.RefreshListView;
import com.quarivo.f2c.widget.RefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 待发货订单
 * 
 */
public class NonDeliveryActivity extends Fragment implements
		AdapterView.OnItemClickListener, RefreshListener {

	private View rootView;
	TextView emptyView;

	RefreshListView listView;
	com.quarivo.f2c.mould.types.ItemGroup orderListResult;
	LoadingDialog loadingDialog;
	/**
	 * Backing list for the adapter; the adapter and this fragment share the same list object, so
	 * adding to or clearing it changes what the list shows once the adapter is notified.
	 */
	List orders = new ArrayList();
	Handler handler;
	ReadOnlyOrderListAdapter adapter;
	private ArrayList statusFilters;

	/**
	 * Set in onCreate from the stored user id as a string and sent as the id for every order list
	 * request.
	 */
	private String requestId; // 请求分配的id

	Context context;
	String orderId;
	boolean loaded;
	private final int typeDefault = 1;
	private final int requestDetail = 2;
	private int selectedIndex = -1;

	/**
	 * dialog类型
	 */
	int dialogType = 1;

	/**
	 * 弹层dialog
	 */
	Dialog dialog;

	ShareInfo shareInfo;

	/**
	 * 确认取消弹层样式
	 */
	private final int typeCancel = 1;

	/**
	 * 图片弹层样式
	 */
	private final int typeConfirm = 2;

	/**
	 * Receives the button presses of both dialog styles built in showConfirmDialog.
	 */
	ConfirmCancelCallback dialogCallback = new NonDeliveryShareDialogListener(this);

	/**
	 * 获取待发货列表
	 * 
	 * @param pageNumber
	 */
	private void loadPage(String pageNumber) {

		// pageNumber is the row offset to start from, not a page index: the first load passes "0"
		// and onLoadMore passes the adapter's current count. The page size is fixed at "10", and
		// the response is handled by NonDeliveryLoadCallback.
		ApiRequests.getOrderList(getActivity(), requestId, pageNumber, "10",
				statusFilters,
				new NonDeliveryLoadCallback(this)
				);
	}

	private void fetchCount() {

		// Only called from onCreateView, and only when the fragment arguments carry an "orderId".
		ApiRequests.getShareStatus(context,
				new NonDeliveryShareStatusCallback(this));
	}



	final void sendOrderAction(final String orderNo, final String code) {
		// Sends the order number and code to the share-info request; the result goes to
		// NonDeliveryShareInfoCallback.
		ApiRequests.getShareInfo(context, orderNo, code,
				new NonDeliveryShareInfoCallback(this));
	}

	private void loadAddressList() {
		ApiRequests.getShareSwitch(context,
				new NonDeliveryShareSwitchCallback(this));
	}

	/**
	 * 显示dialog
	 */
	final void showConfirmDialog() {

		// dialogType 1 builds a two-button dialog and 2 builds an image dialog with three buttons;
		// only the image branch calls show here, and any other value leaves dialog unchanged.
		// shareInfo must be non-null in both branches.
		if (dialogType == typeCancel) {

			String message = String.format(
					getResources().getString(R.string.share_status_message),
					shareInfo.errorCode);
			dialog = DialogFactory.createTwoButtonDialog(context, message,
					R.string.share_check, R.string.cancel, dialogCallback);
		} else if (dialogType == typeConfirm) {
			String message = String.format(
					getResources().getString(R.string.share_status_fail),
					shareInfo.errorCode);
			dialog = DialogFactory.createImageDialog(context, R.drawable.tips,
					message, R.string._continue, R.string.hundred,
					R.string.cancel, dialogCallback);
			dialog.show();
		}
	}

	/**
	 * 添加要显示的项
	 */
	final void appendOrders() {

		// Copies every item of the response's subGroup into orders, keeping their order; a null or
		// empty subGroup adds nothing. orderListResult itself must be non-null, and the adapter is
		// not notified here.
		if (orderListResult.subGroup != null
				&& orderListResult.subGroup.items != null
				&& orderListResult.subGroup.items.size() > 0) {
			for (int i = 0; i < orderListResult.subGroup.items.size(); i++) {
				orders.add(orderListResult.subGroup.items.get(i));
			}
		}
	}

	/**
	 * Intentionally empty; pull-to-refresh is turned off in onCreateView.
	 */
	@Override
	public void onRefresh() {

	}

	// 点击加载更多
	@Override
	public void onLoadMore() {
		// With 20 rows already shown, this requests the next ten starting at offset "20".
		loadPage(String.valueOf(adapter.getCount()));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 2 is the detail screen started from onItemClick; result 100 clears the list
		// and reloads it from offset zero.
		if (requestCode == 2 && resultCode == 100) {
			orders.clear();
			loadPage("0");
		}
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The loading dialog is created once and shown as soon as the fragment is created, before
		// any request is sent.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(getActivity());
			loadingDialog.setMessage(getResources().getString(
					R.string.page_loading));
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		requestId = String.valueOf(PreferenceStore.getUserId());
		adapter = new ReadOnlyOrderListAdapter(getActivity(), orders);
		statusFilters = new ArrayList();
		handler = new NonDeliveryHandler(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = (ViewGroup) inflater.inflate(
				R.layout.activity_unpayorder_list, null, false);
		// Share requests and dialogs use this context, so they depend on onCreateView having run.
		context = rootView.getContext();

		if (getArguments() != null) {
			orderId = getArguments().getString("orderId");
			if (orderId != null) {

				fetchCount();
			}
		}
		emptyView = (TextView) rootView.findViewById(R.id.empty_view);
		listView = (RefreshListView) rootView.findViewById(R.id.listView_unpay);
		// Both load-more and pull-refresh start disabled.
		listView.setLoadMoreEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		// The filter value includes the quote characters around 2.
		statusFilters.add("\"2\"");
		listView.setOnItemClickListener(this);
		// Clears any earlier rows so that a re-created view does not repeat them when page zero
		// reloads.
		orders.clear();
		loadPage("0");

		loadAddressList();

		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
		// Position 0 is not an order row; the order at position p is orders[p - 1], so tapping
		// position 3 opens the order at index 2.
		if (position > 0) {
			selectedIndex = position - 1;
			Intent intent = new Intent(getActivity(),
					CompletedOrderDetailsActivity.class);

			// Only the first item of the order's goods is passed, so goods must hold at least one
			// item.
			intent.putExtra("product",
					(Serializable) ((OrderInfo) orders.get(position - 1)).goods.get(0));
			intent.putExtra("orderid",
					((OrderInfo) orders.get(position - 1)).orderId);
			intent.putExtra("orderbatchnum",
					((OrderInfo) orders.get(position - 1)).orderBatchNum);
			intent.putExtra("VIEW", true);
			// Request code 2 is matched in onActivityResult.
			startActivityForResult(intent, 2);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The memory image cache is cleared on pause, while onResume clears the disk cache.
		ImageLoaderHelper.clearMemoryCache();
		AnalyticsHelper.fragmentPageEnd(this, "未发货的订单");
	}

	@Override
	public void onResume() {
		super.onResume();
		ImageLoaderHelper.clearDiskCache();
		AnalyticsHelper.pageStart(getActivity(), "未发货的订单");
	}
}
