/*
 * Lists the user's shipping addresses and, on Back, returns the selected one to the caller as the
 * activity result. onCreate reads display options and the caller type from the intent, binds
 * AddressListAdapter and loads the list for the stored user id through
 * ShoppingAddressListCallback. Screens started from here trigger a reload or a redraw through the
 * codes handled in onActivityResult.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.AddressListAdapter;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.types.Address;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;

public class ShoppingAddressManagementActivity extends Activity {
	/**
	 * Defaults used when the intent lacks "showCheck" or "show".
	 */
	public boolean showCheckBox = true;
	public boolean showAddresses = true;
	public String addressGou;
	public int fromType;
	
	/**
	 * Static so showEmptyView works without an instance; it holds the view from whichever screen
	 * ran initViews last and is null before any has.
	 */
	public static LinearLayout emptyView;	// 空视图

	ListView addressListView;	// 地址列表
	AddressListAdapter addressAdapter;
	ItemList addressList;
	
	private int userId;
	
	public static void showEmptyView() {
		if (emptyView != null) {
			emptyView.setVisibility(View.VISIBLE);
		}
	}
	
	// 重新加载地址
	private void reloadAddresses() {
		// Puts the adapter in its progress state before requesting the list, so it must run after
		// the adapter is created.
		addressAdapter.showProgress();
		ApiRequests.getAddressList(this, userId, new ShoppingAddressListCallback(this));
	}
	
	// 初始化视图
	private void initViews() {
		initTitleBar();
		addressListView = (ListView) findViewById(R.id.shopping_address_list);
		emptyView = (LinearLayout) findViewById(R.id.shopping_address_null);
	}
	
	private void initTitleBar() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.tb_visible_sticky);
		titleBar.setTitleText(R.string.receiving_address_manage).setBackVisible(false)
			.addAction(new TitleBarAction(1, 0, R.drawable.back_button))
			.setOnActionListener(new ShoppingAddressTitleBarListener(this));
	}
	
	/**
	 * With an adapter, the result is RESULT_OK, carrying the selected address and its fields as
	 * extras, or no extras when nothing is selected; without one, the empty view shows and the
	 * result is RESULT_CANCELED.
	 */
	final void returnSelectedAddress() {
		if (addressAdapter != null) {
			emptyView.setVisibility(View.GONE);
			addressListView.setVisibility(View.VISIBLE);
			
			Address address = addressAdapter.getSelectedAddress();	// 已选择的地址
			Intent data = new Intent();
			if (address != null) {
				data.putExtra("ADDRESS", address);
				data.putExtra("id", address.id);
				data.putExtra("phone", address.phone);
				data.putExtra("consignee", address.consignee);
				data.putExtra("address", address.detailAddress);
				data.putExtra("cardbinding", address.hasIdCard);
				data.putExtra("AREA", address.getArea());
				data.putExtra("city_id", address.cityId);
				data.putExtra("postcode", address.zipcode);
			}
			setResult(RESULT_OK, data);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			addressListView.setVisibility(View.GONE);
			setResult(RESULT_CANCELED);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 10 or request code 11 reloads all addresses from the server; result code 11
		// also redraws the current rows.
		if (resultCode == 10 || requestCode == 11) {
			// 重新加载所有地址
			reloadAddresses();
		}
		
		if (resultCode == 11) {
			// 通知数据变化
			addressAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_shopping_address_management);
		// Falls back to 0 when no "USER_ID" is stored.
		userId = PreferenceStore.getUserPrefs().getInt("USER_ID", 0);
		initViews();	// 初始化视图
		
		Intent intent = getIntent();
		showCheckBox = intent.getBooleanExtra("showCheck", true);
		showAddresses = intent.getBooleanExtra("show", true);
		fromType = intent.getIntExtra("from", 1);	// 来自哪个界面
		addressGou = intent.getStringExtra("ADDRESS_GOU");
		
		// addressList has not been assigned at this point, so the adapter receives null and the
		// data comes from reloadAddresses.
		addressAdapter = new AddressListAdapter(this, addressList);
		addressListView.setAdapter(addressAdapter);
		
		reloadAddresses();	// 加载数据
		// Clears the static extras held by ConfirmOrderController.
		ConfirmOrderController.intentExtras = null;	// 重置全局变量
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// The result is set before finish so the caller receives the selection, and the Back key
		// is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnSelectedAddress();
			finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		AnalyticsHelper.pageEnd(this, "收货地址管理");
		AnalyticsHelper.shutdown(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		AnalyticsHelper.pageStart(this, "收货地址管理");
		AnalyticsHelper.initialize(this);
	}
}
