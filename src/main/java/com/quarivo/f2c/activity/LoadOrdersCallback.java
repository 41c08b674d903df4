/*
 * Receives a page of orders and hides the loading dialog. On a null result it shows the empty view
 * only when no orders are listed yet, so a failed later page keeps the existing rows. A non-null
 * result is stored in orderPage and passed on as message 1, which appends and binds it.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.ItemGroup;

class LoadOrdersCallback implements RequestListener {
	final MyAllOrdersActivity activity;
	LoadOrdersCallback(MyAllOrdersActivity activity){
		this.activity = activity;
	}
	@Override
	public void onRequest(RequestParams params) {
		if (activity.loadingDialog != null) {
			if (activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
		}
		if (params.result == null) {			
			if (activity.orders != null) {
				if (activity.orders.size() <= 0) {
					activity.listView.setVisibility(View.GONE);
					activity.emptyView.setVisibility(View.VISIBLE);
				}
			} else {
				activity.listView.setVisibility(View.GONE);
				activity.emptyView.setVisibility(View.VISIBLE);
			}
		} else {
			// orderPage is written before the message is sent, because the handler reads it when
			// message 1 is processed.
			activity.orderPage = (ItemGroup) params.result;
			activity.handler.sendEmptyMessage(1);
		}
	}
}
