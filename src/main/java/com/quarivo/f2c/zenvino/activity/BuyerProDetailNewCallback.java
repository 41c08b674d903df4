/*
 * Handles the orders response for SPBuyerProDetailNew. Each response rebuilds activity.orders from
 * pageInfo, replacing earlier orders rather than appending, and hands the new list to orderAdapter
 * if it exists; a null result only shows a load-failure toast. The footer is hidden first in both
 * cases.
 */
package com.quarivo.f2c.zenvino.activity;

import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.zenvino.model.ItemResult;
import com.quarivo.f2c.widget.ToastUtils;

import java.util.ArrayList;

/**
 * Receives the orders placed for the goods and shows them on the orders tab.
 */
class BuyerProDetailNewCallback implements RequestListener {

	final SPBuyerProDetailNew activity;
	
	BuyerProDetailNewCallback(SPBuyerProDetailNew activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRequest(RequestParams params) {
		activity.listView.setFooterViewVisible(View.GONE);
		if (params.result == null) {
			ToastUtils.show(activity, activity.getResources().getString(R.string.load_fail));
			return;
		}
		ItemResult result = (ItemResult) params.result;
		activity.orders = new ArrayList();
		// A result without pageInfo leaves an empty list, clearing the tab.
		if (result.pageInfo != null) {
			activity.orders.addAll(result.pageInfo);
		}
		if (activity.orderAdapter != null) {
			activity.orderAdapter.setItems(activity.orders);
			activity.orderAdapter.notifyDataSetChanged();
		}
	}
}
