/*
 * Shows the user's orders as eight pages: a title-bar pull menu and two actions pick a page, and
 * one order fragment at a time is swapped into a single container. Per-status order counts are
 * cached in orderCount and drawn as badges on the menu entries. onCreate restores the page index,
 * user id and counts, builds the tabs and fragments, shows the first page, then requests the
 * counts. setOrderCount stores new counts and posts a message, so the badge update runs in
 * Order1Handler. onOrderCountChanged adjusts the cached counts locally after order actions.
 */
package com.quarivo.f2c.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.quarivo.f2c.F2CApplication;
import com.quarivo.f2c.R;
import com.quarivo.f2c.SessionListener;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.types.OrderCount;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.UserSessionManager;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;

public class MyOrderActivity1 extends FragmentActivity implements SessionListener {

	private MyAllOrdersActivity allOrdersFragment;
	private NoPayActivity noPayFragment;
	private NonDeliveryActivity nonDeliveryFragment;
	private NotReceiveActivity notReceiveFragment;
	private NotEvaluatedActivity notEvaluatedFragment;
	private CompletedOrderActivity shippedOrderFragment;
	private CompletedOrderActivity completedOrderFragment;
	private CompletedOrderActivity refundOrderFragment;
	/**
	 * Zero-based index into tabIconIds and the page switch in showSelectedFragment. selectTab
	 * takes a one-based index and subtracts one, so selectTab(3) gives pageIndex 2.
	 */
	private int pageIndex;

	/**
	 * When this boolean intent extra is true, onCreate opens page index 2, the
	 * nonDeliveryFragment, through selectTab(3).
	 */
	public static String EXTRA_JUMP_TO_NOT_DELIVERY = "jumpToNotDeliveryList";

	private boolean paySuccess;
	private String orderId;

	TitleBar titleBar;

	/**
	 * Title strings for the eight pages, indexed by pageIndex. Their order matches the
	 * TitleBarAction ids 1 to 8 built in initTabs and the fragment cases 0 to 7.
	 */
	private final int[] tabIconIds = new int[] { R.string.myorder1, R.string.nopaymentorder,
			R.string.sendorder, R.string.notreceiving, R.string.notevaluated, R.string.completedorder, R.string.order_canceled,
			R.string.order_freeze };

	TitleBarAction tabAll;
	TitleBarAction tabNoPay;
	TitleBarAction tabNonDelivery;
	TitleBarAction tabNotReceive;
	TitleBarAction tabNotEvaluated;
	TitleBarAction tabShipped;
	TitleBarAction tabCompleted;

	TitleBarAction tabRefund;

	OrderCount orderCount;

	private Handler handler;
	/**
	 * The message code Order1Handler acts on; setOrderCount sends it.
	 */
	public final int refreshMessageWhat = 60;

	private String userId;

	/**
	 * 刷新订单数量Handler
	 */
	private class Order1Handler extends Handler {
		Order1Handler(Context context) {
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case refreshMessageWhat:
					// Badges are refreshed only once counts exist; a message that arrives while
					// orderCount is null is dropped.
					if (orderCount != null) {
						updateNoPayBadge();
						updateNotReceiveBadge();
						updateNotEvaluatedBadge();
						checkRefundBadge();
					}
					break;
			}
		}
	}

	final void checkRefundBadge() {
		if (orderCount.refundCount > 99) {
		} else if (orderCount.refundCount > 0) {
		}
	}

	/**
	 * Counts above 99 show as "99+", positive counts as their decimal text, and zero or negative
	 * counts as "0". For example, 150 gives "99+" and 7 gives "7". The other two badge methods
	 * follow the same rule, and callers must ensure orderCount is not null.
	 */
	final void updateNotEvaluatedBadge() {
		if (orderCount.notEvaluatedCount > 99) {
			tabNotEvaluated.badge = orderCount.notEvaluatedCount > 99 ? "99+" : "" + orderCount.notEvaluatedCount;
		} else if (orderCount.notEvaluatedCount > 0) {
			tabNotEvaluated.badge = orderCount.notEvaluatedCount > 99 ? "99+" : "" + orderCount.notEvaluatedCount;
		} else {
			tabNotEvaluated.badge = "0";
		}
	}

	final void updateNotReceiveBadge() {
		if (orderCount.notReceivedCount > 99) {
			tabNotReceive.badge = orderCount.notReceivedCount > 99 ? "99+" : "" + orderCount.notReceivedCount;
		} else if (orderCount.notReceivedCount > 0) {
			tabNotReceive.badge = orderCount.notReceivedCount > 99 ? "99+" : "" + orderCount.notReceivedCount;
		} else {
			tabNotReceive.badge = "0";
		}
	}

	final void updateNoPayBadge() {
		if (orderCount.noPayCount > 99) {
			tabNoPay.badge = orderCount.noPayCount > 99 ? "99+" : "" + orderCount.noPayCount;
		} else if (orderCount.noPayCount > 0) {
			tabNoPay.badge = orderCount.noPayCount > 99 ? "99+" : "" + orderCount.noPayCount;
		} else {
			tabNoPay.badge = "0";
		}
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Reads the same keys that onSaveInstanceState writes, so a recreated activity keeps its
		// page and its badge counts.
		if (savedInstanceState != null) {
			pageIndex = savedInstanceState.getInt("index");
			userId = savedInstanceState.getString("uid");
			this.orderCount = (OrderCount) savedInstanceState
					.getSerializable("cbsd");
		}

		setContentView(R.layout.activity_main1);

		initTabs();
		// Must be set before showSelectedFragment runs below, because that method clears this
		// container.
		fragmentContainer = (ViewGroup) findViewById(R.id.inner_fragment_container);

		// Each fragment is created once and reused by showSelectedFragment. CompletedOrderActivity
		// backs three pages, told apart by the argument 5, -1 or 6.
		allOrdersFragment = new MyAllOrdersActivity();
		shippedOrderFragment = new CompletedOrderActivity(5);
		completedOrderFragment = new CompletedOrderActivity(-1);

		refundOrderFragment = new CompletedOrderActivity(6);

		noPayFragment = new NoPayActivity();
		notReceiveFragment = new NotReceiveActivity();
		notEvaluatedFragment = new NotEvaluatedActivity();
		nonDeliveryFragment = new NonDeliveryActivity();

		// When both of these are present, showSelectedFragment passes the order id to the
		// non-delivery page as a fragment argument.
		paySuccess = getIntent().getBooleanExtra("pay_success", false);
		orderId = getIntent().getStringExtra("orderId");
		if (getIntent().getBooleanExtra(EXTRA_JUMP_TO_NOT_DELIVERY, false))
			selectTab(3);
		else
			showSelectedFragment();

		// Created before loadOrderCounts, because setOrderCount sends no refresh while handler is
		// null.
		this.handler = new Order1Handler(this);

		// This overrides any uid restored from savedInstanceState.
		this.userId = "" + PreferenceStore.getUserId();

		loadOrderCounts();
	}

	private void initTabs() {
		tabAll = new TitleBarAction(1, tabIconIds[0], 0, 0);
		tabNoPay = new TitleBarAction(2, tabIconIds[1], 0, 0);
		tabNonDelivery = new TitleBarAction(3, tabIconIds[2], 0, 0);
		tabNotReceive = new TitleBarAction(4, tabIconIds[3], 0, 0);
		tabNotEvaluated = new TitleBarAction(5, tabIconIds[4], 0, 0);
		tabShipped = new TitleBarAction(6, tabIconIds[5], 0, 0);
		tabCompleted = new TitleBarAction(7, tabIconIds[6], 0, 0);
		tabRefund = new TitleBarAction(8, tabIconIds[7], 0, 0);

		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setPullMenuEnabled(true);
		titleBar.setLeftIcon(R.drawable.title_bar_back_normal);
		titleBar.setTitleText("").setLogoVisible(false).setPullTitle(tabIconIds[0])
				.addPullMenuItem(tabAll)
				.addPullMenuItem(tabNoPay).addPullMenuItem(tabNonDelivery).addPullMenuItem(tabNotReceive)
				.addPullMenuItem(tabNotEvaluated).addPullMenuItem(tabShipped)
				.addAction(tabCompleted).addAction(tabRefund).setOnActionListener(
						new Order1DialogListener(this));

		// Marks the restored page in the pull menu.
		titleBar.setPullMenu(pageIndex);
	}

	private ViewGroup fragmentContainer;

	private void refreshSession() {
		// Restarts the user session when either detail screen's static firstLoad flag is false.
		if (!NoEvaluateOrderDetailsActivity.firstLoad
				|| !NoReceiveOrderDetailsActivity.firstLoad) {
			UserSessionManager session = UserSessionManager.getInstance();
			session.onStart();
		}

		F2CApplication app = (F2CApplication) getApplication();
		app.addListener(this);
		// Applies the current network state straight away, so the error layout is right on every
		// resume.
		onNetworkChanged(app.networkType);
	}

	private void loadOrderCounts() {
		ApiRequests.loadOrderCount(this, this.userId,
				new Order1DataCallback(this));
	}

	/**
	 * The index is one-based, matching the TitleBarAction ids. Nothing happens if that page is
	 * already selected, so the current fragment is not rebuilt.
	 */
	public void selectTab(int index) {
		if (pageIndex != index - 1) {
			pageIndex = index - 1;
			titleBar.setPullMenu(pageIndex);
			titleBar.setPullTitle(tabIconIds[pageIndex]);
			showSelectedFragment();
		}
	}

	public void setOrderCount(OrderCount orderCount) {
		this.orderCount = orderCount;
		if (handler != null) {
			handler.sendEmptyMessage(refreshMessageWhat);
		}
	}

	@Override
	public void onNetworkChanged(String networkType) {
		View errorLayout = findViewById(R.id.error_layout);
		if (errorLayout != null) {
			errorLayout.setVisibility(TextUtils.isEmpty(networkType) ? View.VISIBLE
					: View.GONE);
		}
	}

	/**
	 * Updates the cached counts after an order action, then redraws the affected badges. Code 50
	 * removes one unpaid order, and 1 removes one unpaid and one refund. Code 4 removes one
	 * not-evaluated order, and 3 moves one order from not-received to not-evaluated. Other codes,
	 * or a null orderCount, change nothing. Counts may drop below zero; the badges then show "0".
	 */
	public void onOrderCountChanged(int opCode) {
		if (orderCount != null) {
			switch (opCode) {
				case 50:
					orderCount.noPayCount--;
					updateNoPayBadge();
					break;
				case 1:
					orderCount.noPayCount--;
					updateNoPayBadge();

					orderCount.refundCount--;
					checkRefundBadge();
					break;
				case 4:
					orderCount.notEvaluatedCount--;
					updateNotEvaluatedBadge();
					break;
				case 3:
					orderCount.notReceivedCount--;
					updateNotReceiveBadge();
					orderCount.notEvaluatedCount++;
					updateNotEvaluatedBadge();
					break;
				default:
					break;
			}
		}
	}

	void showSelectedFragment() {
		fragmentContainer.removeAllViews();
		// Any pageIndex outside 0 to 7 falls back to the all-orders fragment.
		Fragment fragment = allOrdersFragment;
		switch (pageIndex) {
			case 0:
				fragment = allOrdersFragment;
				break;
			case 1:
				fragment = noPayFragment;
				break;
			case 2:
				fragment = nonDeliveryFragment;

				// Only the non-delivery page receives the paid order id.
				if (paySuccess && orderId != null) {
					Bundle bundle = new Bundle();
					bundle.putString("orderId", orderId);
					fragment.setArguments(bundle);
				}
				break;
			case 3:
				fragment = notReceiveFragment;
				break;
			case 4:
				fragment = notEvaluatedFragment;
				break;
			case 5:
				fragment = shippedOrderFragment;
				break;
			case 6:
				fragment = completedOrderFragment;
				break;
			case 7:
				fragment = refundOrderFragment;
				break;
			default:
				break;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// replace swaps whatever fragment is in the container for the chosen one.
		transaction.replace(R.id.inner_fragment_container, fragment);
		transaction.commit();
	}

	@Override
	public void onPause() {
		super.onPause();
		((F2CApplication) getApplication()).removeListener(this);
		AnalyticsHelper.pageEnd(this, "我的订单");
		AnalyticsHelper.shutdown(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsHelper.pageStart(this, "我的订单");
		AnalyticsHelper.initialize(this);
		refreshSession();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match the ones read back in onCreate.
		outState.putInt("index", pageIndex);
		outState.putString("uid", this.userId);
		outState.putSerializable("cbsd", this.orderCount);
	}
}
