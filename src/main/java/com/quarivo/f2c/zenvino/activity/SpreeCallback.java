/*
 * Handles two BuyerMyZenviNo responses. An order action result shows a success or failure toast,
 * refreshes the tab counts and drops the selected order from the list. An order counts result is
 * stored and written to the top text of each tab button. Null results are ignored.
 */
package com.quarivo.f2c.zenvino.activity;

import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.zenvino.api.RequestType;
import com.quarivo.f2c.zenvino.model.Counts;
import com.quarivo.f2c.zenvino.model.Status;
import com.quarivo.f2c.widget.ToastUtils;

class SpreeCallback implements RequestListener {

	final BuyerMyZenviNo owner;

	SpreeCallback(BuyerMyZenviNo spree) {
		owner = spree;
	}

	@Override
	public void onRequest(RequestParams params) {
		if (params.result == null)
			return;
		if (params.tag == RequestType.ORDER_ACTION) {
			Status tmp = (Status) params.result;
			if(tmp.code >= 0){
				ToastUtils.show(owner,R.string.sp_pay_success);
			} else {
				ToastUtils.show(owner,R.string.sp_pay_failed);
			}
			// Tab counts are refreshed only once they have been loaded.
			if (owner.orderCounts != null) {
				owner.updateTabCounts();
			}

			// The selected order is removed after either outcome. When the list becomes empty, the
			// empty view replaces it rather than the adapter being notified.
			if (owner.orders.size() > 0 && owner.selectedPosition != -1) {
				owner.orders.remove(owner.selectedPosition);
				if (owner.orders.size() == 0) {
					owner.listView.setVisibility(View.GONE);
					owner.emptyView.setVisibility(View.VISIBLE);
				} else {
					owner.adapter.notifyDataSetChanged();
				}
			}
		} else if (params.tag == RequestType.ORDER_COUNTS) {
			owner.orderCounts = (Counts) params.result;

			// Each of payButton, shipButton, receiveButton, commentButton and refundButton gets
			// the count numbered like the tab that FilterCheckedListener assigns to the radio
			// button of the same name (2 to 6). allButton gets count7.
			owner.allButton.setTopText(owner
					.formatCount(owner.orderCounts.count7));
			owner.payButton.setTopText(owner
					.formatCount(owner.orderCounts.count2));
			owner.shipButton.setTopText(owner
					.formatCount(owner.orderCounts.count3));
			owner.commentButton.setTopText(owner
					.formatCount(owner.orderCounts.count5));
			owner.receiveButton.setTopText(owner
					.formatCount(owner.orderCounts.count4));
			owner.refundButton.setTopText(owner
					.formatCount(owner.orderCounts.count6));
		}
	}
}
