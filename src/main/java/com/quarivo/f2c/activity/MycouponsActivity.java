/*
 * Shows the user's coupons under three radio tabs: available, used and expired. Each tab has its
 * own inflated list view, and all three share one CouponsAdapter. showCurrentTab clears the
 * selected tab's cached list, resets pageOffset to 0, requests the first page through ApiRequests
 * with a tab-specific callback, and swaps the tab's view into listContainer. The check*Empty
 * methods show the empty layout with a tab-specific message when that tab's list is null or empty.
 * onResume always returns the screen to the available tab.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quarivo.f2c.F2CApplication;
import com.quarivo.f2c.R;
import com.quarivo.f2c.SessionListener;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;

import java.util.ArrayList;
import java.util.Locale;

public class MycouponsActivity extends Activity implements View.OnClickListener,
		SessionListener {

	Context context;

	private RadioButton radioAvailable;
	private RadioButton radioUsed;
	private RadioButton radioExpired;

	private ViewGroup listContainer;
	private View availableView;
	private View usedView;
	private View expiredView;

	private LinearLayout emptyLayout;

	private WindowManager windowManager;
	int screenWidth;

	Resources resources;
	private LoadingDialog loadingDialog;

	private String moneyFormat;

	/**
	 * Formats an amount with the mycoupons_price_format string in the default locale. moneyFormat
	 * is set in onCreate, so this must only be called after that.
	 */
	String formatMoney(double amount) {
		return String.format(Locale.getDefault(), this.moneyFormat, amount);
	}

	private void initViews() {
		initTitleBar();
		emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
		radioAvailable = (RadioButton) findViewById(R.id.radio_available);
		radioUsed = (RadioButton) findViewById(R.id.radio_used);
		radioExpired = (RadioButton) findViewById(R.id.radio_expired);
		emptyText = (TextView) findViewById(R.id.text_empty);

		radioAvailable.setOnClickListener(this);
		radioUsed.setOnClickListener(this);
		radioExpired.setOnClickListener(this);

		listContainer = (ViewGroup) findViewById(R.id.list_container);

		// The same list layout is inflated three times so each tab keeps its own ListView; all
		// three are bound to couponAdapter.
		availableView = LayoutInflater.from(this).inflate(R.layout.fragment_coupons_list, null, false);
		availableListView = (ListView) availableView
				.findViewById(R.id.list_view);
		couponAdapter = new CouponsAdapter(this, this);
		availableListView.setAdapter(couponAdapter);

		usedView = LayoutInflater.from(this).inflate(R.layout.fragment_coupons_list, null, false);
		usedListView = (ListView) usedView.findViewById(R.id.list_view);
		usedListView.setAdapter(couponAdapter);

		expiredView = LayoutInflater.from(this).inflate(R.layout.fragment_coupons_list, null, false);
		expiredListView = (ListView) expiredView.findViewById(R.id.list_view);
		expiredListView.setAdapter(couponAdapter);
	}

	int pageLimit;
	CouponItemHolder couponHolder;
	CouponsAdapter couponAdapter;
	CouponItemAltHolder couponPagerAdapter;
	int pageOffset;
	ArrayList allCoupons;
	ArrayList availableCoupons;
	ArrayList usedCoupons;
	ArrayList expiredCoupons;
	private ListView availableListView;
	private ListView usedListView;
	private ListView expiredListView;

	/**
	 * Types 0, 1 and 2 request available, used and expired coupons. Each request covers pageOffset
	 * to pageOffset + 10, so the first page is 0 to 10. Any other type sends no request.
	 */
	void loadCoupons(int type) {
		switch (type) {
			case 0:
				ApiRequests.loadAvailableCoupons(this,
						userId, pageOffset, pageOffset + 10,
						new AvailableCouponPageCallback(this));
				break;
			case 1:
				ApiRequests.loadUsedCoupons(this,
						userId, pageOffset, pageOffset + 10,
						new UsedCouponPageCallback(this));
				break;
			case 2:
				ApiRequests.loadExpiredCoupons(this,
						userId, pageOffset, pageOffset + 10,
						new ExpiredCouponPageCallback(this));
				break;
		}
	}

	/**
	 * Picks a background by amount band: up to 100, over 100 up to 500, over 500 up to 1000, and
	 * above 1000. For example, 250 and exactly 500 both get gradient_less500, while 100.01 does
	 * too.
	 */
	final void setCouponBackground(CouponItemHolder holder, double amount) {
		if (amount <= 100.0D)
			holder.rootLayout
					.setBackgroundResource(R.drawable.gradient_less100);
		else if ((amount > 100.0D) && (amount <= 500.0D))
			holder.rootLayout
					.setBackgroundResource(R.drawable.gradient_less500);
		else if ((amount > 500.0D) && (amount <= 1000.0D))
			holder.rootLayout
					.setBackgroundResource(R.drawable.gradient_less1000);
		else
			holder.rootLayout
					.setBackgroundResource(R.drawable.gradient_more1000);
	}

	private void initTitleBar() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setTitleRes(R.string.title_bar_mycoupons)
				.setLogoVisible(false).setOnActionListener(
						new MycouponsCloseListener(this));
	}

	private void showCurrentTab() {
		View v;
		// selectedTab 0 and 1 pick available and used; any other value falls through to expired.
		// Clearing that tab's list and pageOffset makes the load start from the first page.
		if (selectedTab == 0) {
			this.emptyLayout.setVisibility(View.GONE);
			this.availableCoupons = null;
			this.pageOffset = 0;
			v = this.availableView;
			loadCoupons(0);
		} else if (selectedTab == 1) {
			this.emptyLayout.setVisibility(View.GONE);
			this.usedCoupons = null;
			this.pageOffset = 0;
			v = this.usedView;
			loadCoupons(1);
		} else {
			this.emptyLayout.setVisibility(View.GONE);
			this.expiredCoupons = null;
			this.pageOffset = 0;
			v = this.expiredView;
			loadCoupons(2);
		}

		// Only the selected tab's view stays attached to the container.
		listContainer.removeAllViews();
		listContainer.addView(v);
	}

	private String userId;

	/**
	 * A null list counts as empty. The empty layout is only made visible here; showCurrentTab
	 * hides it again on each tab switch.
	 */
	final void checkAvailableEmpty() {
		if ((this.availableCoupons == null)
				|| (this.availableCoupons.size() <= 0)) {
			this.emptyLayout.setVisibility(View.VISIBLE);
			this.emptyText.setText(this.resources
					.getString(R.string.mycoupons_text_empty_mode0));
		}
	}

	private TextView emptyText;

	final void checkExpiredEmpty() {
		if ((this.expiredCoupons == null) || (this.expiredCoupons.size() <= 0)) {
			this.emptyLayout.setVisibility(View.VISIBLE);
			this.emptyText.setText(this.resources
					.getString(R.string.mycoupons_text_empty_mode2));
		}
	}

	final void checkUsedEmpty() {
		if ((this.usedCoupons == null) || (this.usedCoupons.size() <= 0)) {
			this.emptyLayout.setVisibility(View.VISIBLE);
			this.emptyText.setText(this.resources
					.getString(R.string.mycoupons_text_empty_mode1));
		}
	}

	final void showLoading() {
		if ((this.loadingDialog != null) && (!this.loadingDialog.isShowing())) {
			this.loadingDialog.show();
		}
	}

	final void hideLoading() {
		if ((this.loadingDialog != null) && (this.loadingDialog.isShowing()))
			this.loadingDialog.dismiss();
	}

	@Override
	public void onNetworkChanged(String networkType) {
		View errorLayout = findViewById(R.id.error_layout);
		// The error layout gets a fresh click listener on every network change.
		errorLayout.setOnClickListener(new MycouponsSettingsListener(this));
		if (errorLayout != null)
			errorLayout.setVisibility(TextUtils.isEmpty(networkType) ? View.VISIBLE
					: View.GONE);
	}

	int selectedTab;

	@Override
	public void onClick(View v) {
		// Radio buttons are matched by view id to selectedTab 0, 1 and 2.
		switch (v.getId()) {
		case R.id.radio_available:
			this.selectedTab = 0;
			showCurrentTab();
			break;
		case R.id.radio_used:
			this.selectedTab = 1;
			showCurrentTab();
			break;
		case R.id.radio_expired:
			this.selectedTab = 2;
			showCurrentTab();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycoupons);

		this.userId = "" + PreferenceStore.getUserId();

		this.context = this;

		this.windowManager = getWindowManager();
		this.screenWidth = this.windowManager.getDefaultDisplay().getWidth();
		this.resources = getResources();

		this.loadingDialog = new LoadingDialog(this.context);
		this.loadingDialog
				.setMessage(this.resources
						.getString(R.string.loading_default));

		// The format used by formatMoney; it is read once, here.
		this.moneyFormat = this.resources.getString(R.string.mycoupons_price_format);

		// initViews must run before showCurrentTab, which needs emptyLayout and the three inflated
		// tab views.
		initViews();
		showCurrentTab();
	}

	@Override
	protected void onPause() {
		super.onPause();
		((F2CApplication) getApplication()).removeListener(this);
		AnalyticsHelper.pageEnd(this, "我的优惠券");
		AnalyticsHelper.shutdown(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resets the selection to the available tab, reloading it only if another tab was showing.
		this.radioAvailable.setChecked(true);
		this.radioUsed.setChecked(false);
		this.radioExpired.setChecked(false);
		if (this.selectedTab != 0) {
			this.selectedTab = 0;
			showCurrentTab();
		}

		F2CApplication app = (F2CApplication) getApplication();
		app.addListener(this);
		// Applies the current network state right after registering as a listener.
		onNetworkChanged(app.networkType);

		AnalyticsHelper.pageStart(this, "我的优惠券");
		AnalyticsHelper.initialize(this);
	}
}
