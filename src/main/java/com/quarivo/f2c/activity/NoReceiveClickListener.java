/*
 * Handles clicks on the unreceived-order details screen. The header button area opens the
 * logistics screen with the loaded tracking data, and the bottom button opens the phone dialer
 * with a fixed service number.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.quarivo.f2c.R;

class NoReceiveClickListener
		implements View.OnClickListener {

	final NoReceiveOrderDetailsActivity activity;

	NoReceiveClickListener(final NoReceiveOrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.linear_order_header_btns:
				// No screen opens until logistics steps exist, so the header does nothing before
				// the tracking result arrives or when that result has no steps.
				if (activity.orderDetail == null || activity.orderDetail.steps == null
						|| activity.orderDetail.steps.size() == 0) return;
				Intent logisticsIntent = new Intent(activity, LogisticsInfoActivity.class);
				Bundle data = new Bundle();
				data.putSerializable("INFO", activity.orderDetail);
				data.putString("TIME", activity.orderData.orderCreateTime);
				logisticsIntent.putExtra("INFOS", data);
				activity.startActivity(logisticsIntent);
				break;

			case R.id.text_order_bottom_btns:
				Intent serviceIntent = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:4000000000"));
				serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(serviceIntent);
				break;
		}
	}
}
