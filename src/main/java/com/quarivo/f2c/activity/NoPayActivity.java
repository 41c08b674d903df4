/*
 * A fragment that lists the user's unpaid orders and drives payment for them. onCreate prepares
 * the loading dialog, labels and handler, and onCreateView builds the list and requests orders by
 * the user's id. A tap goes to handleItemClick, which sends unverified orders through an ID-card
 * check first; a missing card opens AddIdCardActivity, and its successful return retries the
 * stored position. payOrder either starts PayActivity for a non-zero amount or fetches the payment
 * status when the amount is "0". onActivityResult then updates the host screen or removes the paid
 * order, with pendingAction and pendingPosition holding positions across these round trips and -1
 * meaning none.
 */
package com.quarivo.f2c.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.PayRequests;
import com.quarivo.f2c.mould.MouldRequests;
import com.quarivo.f2c.mould.types.ref.ShopInfo;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.BooleanCallback;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.OrderUtils;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.widget.RefreshListView;
import com.quarivo.f2c.widget.RefreshListener;

import java.util.ArrayList;
import java.util.List;

public class NoPayActivity extends Fragment implements BooleanCallback, RefreshListener {
	TextView emptyView;
	RefreshListView listView;
	OrderListAdapter orderAdapter;
	LayoutInflater inflater;

	TextView titleLabel;
	String cancelLabel, payLabel, deleteLabel, confirmLabel;
	String statusLabel;
	String actionText, currencyPrefix, priceFormat, countFormat, orderNoPrefix;
	
	private final int requestCodeFirst = 1;
	public final int requestCodePay = 2;// 支付请求标志

	Handler handler;
	Dialog dialog;

    private String orderRequestId;// 订单请求编号
	OrderViewHolder headerHelper;

	List<ShopInfo> orders = new ArrayList<ShopInfo>();
	private ShopInfo selectedOrder;// 被点击的订单

	/**
	 * Position of the order sent to PayActivity, read in onActivityResult to remove it from
	 * orders; -1 when no payment is outstanding.
	 */
	int pendingPosition = -1;

	/**
	 * Position waiting on the ID-card check or upload; -1 means there is nothing to retry.
	 */
	private int pendingAction = -1;

	LoadingDialog loadingDialog;

	private View rootView;
	View headerView;

	View.OnClickListener clickListener = new NoPayOrderButtonClickListener(this);

	public void retryPendingAction() {
		// The field is cleared before paying, so a second call or a repeated result for request 5
		// does nothing.
		int action = pendingAction;
		pendingAction = -1;
		if (action != -1)
			payOrder(action);
	}

	// 订单列表的监听点击事件
	public void handleItemClick(int position) {
		selectedOrder = orders.get(position);
		// The position is stored first because both onResult and the ID-card return pay from it;
		// with an empty name no check starts and the position simply stays pending.
		if (!selectedOrder.verified) {
			pendingAction = position;
			// 查看是否上传了身份证
			if (!TextUtils.isEmpty(selectedOrder.name)) {
				OrderUtils.checkBooleanOrder(getActivity(), selectedOrder.name, this);
			}
		} else {
			payOrder(position);
		}
	}

	// 进入填写身份证页面
	public void startIdCardActivity(String name) {
		Intent intent = new Intent(getActivity(), AddIdCardActivity.class);
		intent.putExtra("NAME", name);
		// Request code 5 is the one onActivityResult answers by retrying the pending order.
		startActivityForResult(intent, 5);
	}

	// 是否上传身份证
	@Override
	public void onResult(boolean result) {
		if (result) {
			// Pays the position saved in handleItemClick; a false result instead opens the ID-card
			// screen for the same order's name.
			payOrder(pendingAction);
		} else {
			startIdCardActivity(selectedOrder.name);
		}
	}

	/**
	 * 支付订单
	 *  position 订单的下标
	 */
	public void payOrder(int position) {

		AnalyticsHelper.onEvent(getActivity(), "order_pay_click", "nopay2pay");

		// The phone field carries the payment batch number sent as orderBatchNum; when it is null
		// or empty, the method does nothing after logging the event.
		String website = orders.get(position).phone;
		if (null == website|| ("").equals(website)) {
		} else {
			// The website field carries the amount, compared after trimming; for example " 0 "
			// trims to "0" and takes the status-fetch branch, while any other text opens
			// PayActivity.
			if (!orders.get(position).website.trim().equals("0")) {  // website 订单金额
				pendingPosition = position;
				// 是否是保税订单
				boolean isBonded = orders.get(position).rating == 1;
				Intent intent = new Intent(getActivity(), PayActivity.class);
				intent.putExtra("money", orders.get(position).website);//金额
				intent.putExtra("orderBatchNum", orders.get(position).phone);//支付批号也就是支付ID
				intent.putExtra("overseas", "0");
				intent.putExtra("isBonded", isBonded);//是否是保税订单
				// This is started with startActivityForResult on this fragment, so the result
				// reaches onActivityResult.
				startActivityForResult(intent, requestCodePay);
			} else {
				PayRequests.fetchStatusAsync(getActivity(), orders.get(position).phone, new DeleteOrderCallback(this, position));
			}
		}
	}

	/**
	 * 取消订单并取消订单列表中对应的项
	 * position取消订单项的索引
	 */
	final void cancelOrderRequest(final String orderNo, final int position) {
		// The user id, turned into a string, serves as the token; the callback keeps position so
		// it can act on that list entry.
		final String token = "" + PreferenceStore.getUserId();

		ApiRequests.cancelOrderWithResult(getActivity(), token, orderNo, new NoPayCancelOrderCallback(this, position));
	}

	/**
	 * 加载订单数据
	 */
	private void loadOrders() {
		
        String userToken= orderRequestId;
        MouldRequests.requestByToken(getActivity(), userToken, new OrderListCallback(this));
	}

	// 如果列表为空，就显示为空的ui
	final void updateEmptyState() {
		// Only switches to the empty UI; a non-empty list is not made visible again here.
		if (orders.size() <= 0) {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == requestCodePay && resultCode == Activity.RESULT_OK) {

			// The host activity must be a MyOrderActivity1 because of the casts; without result
			// data it reports count 1 and switches to tab 3.
			if (data == null) {
				((MyOrderActivity1) getActivity()).onOrderCountChanged(1);
				((MyOrderActivity1) getActivity()).selectTab(3);
			} else {
				((MyOrderActivity1) getActivity()).onOrderCountChanged(50);
				// Removes the entry at the position saved in payOrder, so the list must not have
				// been reordered while PayActivity was open.
				orders.remove(pendingPosition);
				orderAdapter.notifyDataSetChanged();// 更新列表显示
				updateEmptyState();
			}

			// Reset on every successful payment return, so a stale position is never reused.
			pendingPosition = -1;
		} else if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
			retryPendingAction();
		}

	}

	
	@SuppressLint("HandlerLeak")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dialog is created only if absent and shown only if it is not already showing.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(getActivity());
			loadingDialog.setMessage(getResources().getString(R.string.prompt_data_loading));
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}

		// onCreate runs before onCreateView, so this token is set by the time loadOrders uses it.
		orderRequestId = "" + PreferenceStore.getUserId();// 请求编号
		orderAdapter = new OrderListAdapter(this);

		// 各种提示信息
		cancelLabel = getActivity().getResources().getString(R.string.prompt_cancel_order);
		payLabel = getActivity().getResources().getString(R.string.prompt_order_status_pending_payment);
		confirmLabel = getActivity().getResources().getString(R.string.remind_deliver_goods);
		deleteLabel = getActivity().getResources().getString(R.string.prompt_delete_order);
		statusLabel = getActivity().getResources().getString(R.string.prompt_order_status_prepared);
		cancelLabel = getActivity().getResources().getString(R.string.prompt_cancel_order);
		actionText = getActivity().getResources().getString(R.string.pay_order);
		currencyPrefix = getActivity().getResources().getString(R.string.order_amount);
		priceFormat = getActivity().getResources().getString(R.string.format_price_yuan);
		countFormat = getActivity().getResources().getString(R.string.quantity_suffix_multiply);
		orderNoPrefix = getActivity().getResources().getString(R.string.order_no);
		
		handler = new NoPayHandler(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = (ViewGroup) inflater.inflate(R.layout.fragment_no_pay_order, null, false);
		emptyView = (TextView) rootView.findViewById(R.id.not_pay_empty_text_view);
		listView = (RefreshListView) rootView.findViewById(R.id.not_pay_order_list_view);
		// The field inflater comes from the host activity, while the header below is inflated with
		// the method's inflater parameter.
		this.inflater = LayoutInflater.from(getActivity());
		listView.setXListViewListener(this);
		headerView = inflater.inflate(R.layout.not_pay_list_header, null);
		listView.addHeaderView(headerView);
		// Both pull actions are switched off, which is why onRefresh and onLoadMore are empty.
		listView.setPullLoadEnable(false);// 不可以加载更多
		listView.setPullRefreshEnable(false);// 不可以刷新
		listView.setClickable(false);
		listView.setAdapter(orderAdapter);

		// Each new view starts from an empty, hidden list before the orders are requested again.
		orders.clear();
		listView.setVisibility(View.GONE);
		loadOrders();
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		ImageLoaderHelper.clearMemoryCache();
		AnalyticsHelper.fragmentPageEnd(this, "未付款的订单");
	}

	@Override
	public void onResume() {
		super.onResume();
		ImageLoaderHelper.clearDiskCache();
		AnalyticsHelper.fragmentPageStart(this, "未付款的订单");
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
	}

}
