/*
 * Switches BuyerMyZenviNo's order filter when a tab radio button is checked. It empties the
 * visible list, cancels an order list request in flight, resets paging to page 1, sets
 * clearOnLoad, and loads the chosen tab.
 */
package com.quarivo.f2c.zenvino.activity;

import android.widget.RadioGroup;

import com.quarivo.f2c.R;
import com.quarivo.f2c.zenvino.api.ApiRequests;
import com.quarivo.f2c.zenvino.api.RequestType;

class FilterCheckedListener implements RadioGroup.OnCheckedChangeListener {

	final BuyerMyZenviNo owner;

	FilterCheckedListener(BuyerMyZenviNo spree) {
		owner = spree;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (owner.orders != null) {
			owner.orders.clear();
			owner.adapter.notifyDataSetChanged();
		}

		// Cancels the pending order list request before the tab changes, so the previous tab's
		// page is not loaded into the new one.
		ApiRequests.cancelRequest(RequestType.ORDER_LIST);
		owner.pageIndex = 1;
		owner.clearOnLoad = true;
		// left_button maps to tab 7, sp_tab_not_paid to 1, pay to 2, ship to 3, receive to 4,
		// comment to 5 and refund to 6. An unknown id leaves currentTab unchanged and loads
		// nothing.
		switch (checkedId) {
		case R.id.left_button:
			owner.currentTab = 7;
			owner.loadOrders(owner.currentTab, "", owner.pageIndex);
			break;

		case R.id.sp_tab_not_paid:
			owner.currentTab = 1;
			owner.loadOrders(owner.currentTab, "", owner.pageIndex);
			break;

		case R.id.pay_button:
			owner.currentTab = 2;
			owner.loadOrders(owner.currentTab, "", owner.pageIndex);
			break;

		case R.id.ship_button:
			owner.currentTab = 3;
			owner.loadOrders(owner.currentTab, "", owner.pageIndex);
			break;

		case R.id.receive_button:
			owner.currentTab = 4;
			owner.loadOrders(owner.currentTab, "", owner.pageIndex);
			break;

		case R.id.comment_button:
			owner.currentTab = 5;
			owner.loadOrders(owner.currentTab, "", owner.pageIndex);
			break;
			
		case R.id.refund_button:
			owner.currentTab = 6;
			owner.loadOrders(owner.currentTab, "", owner.pageIndex);
			break;

		}
	}
}
