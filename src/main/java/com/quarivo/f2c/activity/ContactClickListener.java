/*
 * Handles taps on NoEvaluateOrderDetailsActivity. The logistics button opens LogisticsInfoActivity
 * with the loaded logistics record and the order time. The support button opens the phone dialer.
 * The handler reads the activity's orderDetail and orderData fields, so a load must fill them
 * before the button can act.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.quarivo.f2c.R;

/**
 * 按钮点击回调
 */
class ContactClickListener implements View.OnClickListener {
	final NoEvaluateOrderDetailsActivity activity;

	ContactClickListener(NoEvaluateOrderDetailsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId()) {
			case R.id.linear_order_header_btns: // 查看物流
				// Without any logistics steps there is nothing to show, so the tap is ignored. The
				// checks run left to right, so steps is read only after orderDetail is known to
				// exist.
				if (activity.orderDetail == null || activity.orderDetail.steps == null || activity.orderDetail.steps.size() == 0)
					break;
				Intent intent = new Intent(activity, LogisticsInfoActivity.class);
				Bundle extras = new Bundle();
				extras.putSerializable("INFO", activity.orderDetail);
				extras.putString("TIME", activity.orderData.time);
				// Both values travel inside a nested bundle under INFOS, so the receiver must
				// unpack INFOS before it can read INFO and TIME.
				intent.putExtra("INFOS", extras);
				activity.startActivity(intent);
				break;
			case R.id.text_order_bottom_btns: // 联系客服
				intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:4001234567"));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(intent);
				break;
		}
	}
}
