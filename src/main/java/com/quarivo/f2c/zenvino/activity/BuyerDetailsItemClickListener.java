/*
 * Opens ActivitiyDetails for a tapped goods row of BuyerDetailsAcitity, passing that item's reply
 * count and id.
 */
package com.quarivo.f2c.zenvino.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.zenvino.model.ActivityDetail;
import com.quarivo.f2c.zenvino.model.ShoppingDetail;

/** Item click listener that opens the activity details. */
class BuyerDetailsItemClickListener implements AdapterView.OnItemClickListener {

	final BuyerDetailsAcitity owner;

	BuyerDetailsItemClickListener(BuyerDetailsAcitity activity) {
		owner = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The offset of 2 maps position 2 to goodsList index 0, so positions 0 and 1 never open
		// anything. Taps reported on the percent_text view are ignored as well.
		if (view.getId() != R.id.percent_text && position >= 2) {
			ActivityDetail goodsAct = (ActivityDetail) owner.goodsList
					.get(position - 2);

			ShoppingDetail detail = new ShoppingDetail();
			detail.events = goodsAct;

			Intent intent = new Intent(owner.context,
					ActivitiyDetails.class);
			intent.putExtra("replay_num", detail.events.replyNum);
			intent.putExtra("act_id", detail.events.id);
			owner.startActivity(intent);
		}
	}
}
