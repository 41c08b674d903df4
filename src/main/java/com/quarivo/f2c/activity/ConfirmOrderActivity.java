/*
 * Shows an order confirmation screen as a ListView driven by ConfirmOrderController through
 * HostedListAdapter, with this activity as the controller's navigator. The navigator methods open
 * the address, coupon, gift card and ID card screens for a result. Coupon and gift card choices
 * come back through Analytics' static put/get/remove under fixed keys. onActivityResult reads
 * those choices into PriceCalculator and asks the controller to recompute the total and the
 * counts. The first load waits for onResume, which reads "IDS" from the intent, and onDestroy
 * releases the controller and removes the stored entries.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.quarivo.f2c.F2CApplication;
import com.quarivo.f2c.NetworkListener;
import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.HostedListAdapter;
import com.quarivo.f2c.json.CompatAsyncTask;
import com.quarivo.f2c.mould.types.PriceCalculator;
import com.quarivo.f2c.ui.utils.Analytics;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.KeyboardUtils;
import com.quarivo.f2c.view.TitleBar;

import java.util.ArrayList;

public class ConfirmOrderActivity extends Activity implements
		ActionMarker, NetworkListener {
	private PriceCalculator priceCalculator;
	ConfirmOrderController controller;
	// 优惠券
	private ArrayList voucherUsd;
	private ArrayList fullCutUsd;
	// 可用代金券
	private ArrayList voucherAll;
	//可用礼品卡
	private ArrayList giftAll;
	private ArrayList giftUsd;
    /**
     * Set in initViews and cleared on the first onResume, so the address load runs only once per
     * activity instance.
     */
    private boolean pendingLoad = false;
    CompatAsyncTask keysTask = new ConfirmOrderKeysTask(this);

	String idsJson;

	
    private void initViews() {
        initTitleBar();

        priceCalculator = new PriceCalculator();
		controller = new ConfirmOrderController();
        // The "add" extra defaults to true when absent.
        controller.loggedIn = getIntent().getBooleanExtra("add", true);
        controller.attach(this);
        controller.setNavigator(this);
        ListView listView = (ListView) findViewById(R.id.confirm_order_list);
        listView.setAdapter(new HostedListAdapter(controller));
        pendingLoad = true;
        listView.setOnScrollListener(new ConfirmOrderScrollListener(this));
    }

    private void initTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
				titleBar.setTitleText(R.string.confirm_order_titlebar_title)
                .setBackVisible(false)
                .setOnActionListener(new ConfirmOrderDialogCallback(this));
    }

	/**
	 * Any of these can be null if the picker screen never stored that key.
	 */
	private void loadCoupons() {
		voucherUsd = (ArrayList) Analytics.get("voucherusd");
		voucherAll = (ArrayList) Analytics.get("voucherall");
		giftAll = (ArrayList) Analytics.get("giftall");
		giftUsd = (ArrayList) Analytics.get("giftusd");
	}

	/**
	 * "fullcutusd" is not in this list, because onActivityResult removes it when handling request
	 * 2.
	 */
	private void clearCaches() {
		Analytics.remove("voucherusd");
		Analytics.remove("voucherall");
		Analytics.remove("giftall");
		Analytics.remove("giftusd");
	}

	/**
	 * The controller is updated only for non-empty lists; a null or empty list leaves whatever the
	 * controller showed before.
	 */
	private void refreshCounts() {
		int voucherCount = 0;
		int giftCount = 0;
		if (voucherAll != null && voucherAll.size() > 0) {
			voucherCount = voucherAll.size();
			controller.updateDiscountSummary(voucherCount);
		}

		if (giftAll!= null && giftAll.size() > 0) {
			giftCount = giftAll.size();
			controller.updateShippingCost(giftCount);
		}
	}

	/**
	 * Request codes in this class are 1 for address, 2 for coupons, 3 for gift cards and 5 for the
	 * ID card; onActivityResult switches on them.
	 */
	public void openGiftCards() {
		Intent intent = new Intent(this, AvailableGiftCard.class);
		startActivityForResult(intent, 3);
	}

	public void openCoupons(final int goodsType, final String goodsId, final String goodsPrices) {
		// The current full-cut choice is stored for the coupon screen, and request 2's result
		// removes it and reads it back.
		Analytics.put("fullcutusd", fullCutUsd);
		Intent intent = new Intent(this, AvailableCoupons.class);
		intent.putExtra("goodsid", goodsId);
		intent.putExtra("goodstype", goodsType);
		intent.putExtra("goodsprices", goodsPrices);
		startActivityForResult(intent, 2);
	}

	public void openIdCard(String id, String name) {
		Intent intent = new Intent(this, AddIdCardActivity.class);
		intent.putExtra("ID", id);
		intent.putExtra("NAME", name);
		startActivityForResult(intent, 5);
	}

	/** Checks the order and submits it, as the controller does. */
	void onSubmitClick() {
		controller.showAddressPicker();
	}

	void onCancelClick() {
		finish();
	}

	public void openAddress() {
		Intent intent = new Intent(
				this,
				ShoppingAddressManagementActivity.class);
		intent.putExtra("from", 2);
		intent.putExtra("ADDRESS_GOU", controller.getAddressId());
		startActivityForResult(intent, 1);
	}

    @Override
    public void onNetworkChanged(final String networkType) {
        View view = findViewById(R.id.no_network);
        if(view != null) {
            view.setOnClickListener(new OpenSettingsFromConfirmOrderClickListener(this));
            // TextUtils.isEmpty treats both null and "" as no network, which shows the banner.
            view.setVisibility(TextUtils.isEmpty(networkType) ? View.VISIBLE : View.GONE);
        }
    }

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The soft keyboard is hidden on every touch-down, before the event is dispatched as
		// usual.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// 隐藏软键盘
			KeyboardUtils.hideKeyboard(getCurrentFocus());
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any non-OK result is ignored except for request 5: leaving the ID card screen without
		// success closes this order screen too.
		if (resultCode == Activity.RESULT_OK) {
				switch(requestCode) {
					case 5: {
						if (controller != null) {
							controller.submitCardBinding();
						}
						break;
					}
					case 3: {
						loadCoupons();
						// Gift cards set goodsList, and coupons (case 2) set promotionList; each
						// case replaces only its own field before the total is recomputed.
						priceCalculator.goodsList = giftUsd;
						if (controller != null) {
							controller.setPricing(priceCalculator);
							controller.refreshTotalPrice();
							refreshCounts();
						}
						break;
					}
					case 2: {
						loadCoupons();
						fullCutUsd = (ArrayList) Analytics.remove("fullcutusd");
						priceCalculator.promotionList = voucherUsd;
						if (controller != null) {
							controller.setPricing(priceCalculator);
							controller.refreshTotalPrice();
							refreshCounts();
						}
						break;
					}
					case 1: {
						if (controller != null) {
							controller.onAddressResult(data);
						}
						break;
					}
				}
		} else if (requestCode == 5) {
				finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm_order);
        initViews();
	}
	
    @Override
    public void onDestroy() {
        if (controller != null) {
            controller.release();
        }
        controller = null;
        fullCutUsd = null;
		voucherUsd = null;
		clearCaches();
		voucherAll = null;
        super.onDestroy();
    }

	@Override
	public void onPause() {
		super.onPause();
		((F2CApplication) getApplication()).removeListener(this);
		AnalyticsHelper.pageEnd(this, "确认订单");
		AnalyticsHelper.shutdown(this);
	}

	@Override
	public void onResume() {
		super.onResume();
        if (controller != null && pendingLoad) {
            pendingLoad = false;
            final Intent intent = getIntent();
            final Bundle extras = intent.getExtras();
            // getExtras() must be non-null here. idsJson wraps the raw ids in braces, so "x"
            // becomes "{x}", while the controller receives the unwrapped ids.
            final String ids = extras.getString("IDS");
            idsJson = "{" + ids + "}";
            controller.onAddressSelected(this, ids);
        }
		ImageLoaderHelper.clearDiskCache();
		final F2CApplication application =  (F2CApplication) getApplication();
		application.addListener(this);
		// Called at once with the current type so the banner is correct on resume, not only after
		// the next change.
		onNetworkChanged(application.networkType);

		AnalyticsHelper.pageStart(this, "确认订单");
		AnalyticsHelper.initialize(this);
	}
}
