/*
 * Handles the completed-order screen's buttons: opening logistics details, dialling the phone
 * number in the tel URI, and starting after-sale service for the order.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.quarivo.f2c.R;

class OrderButtonClickListener implements View.OnClickListener {
	final CompletedOrderDetailsActivity activity;

    OrderButtonClickListener(CompletedOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shipping_action_layout:
                // Logistics details open only when tracking steps exist. The item is serialized
                // under "INFO" inside a Bundle that is stored as the "INFOS" extra.
                if (activity.logisticsItem != null && activity.logisticsItem.steps != null && activity.logisticsItem.steps.size() != 0) {
                    Intent intent = new Intent(activity.activityContext, LogisticsInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("INFO", activity.logisticsItem);
                    intent.putExtra("INFOS", bundle);
                    activity.startActivity(intent);
                }
                break;
            case R.id.order_price_value:
            	Intent dialIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:4000000000"));
                // The dialer is started in a new task.
                dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(dialIntent);
                break;
            case R.id.refund_value:
            	// Starts customer service with afterSaleType 2, the order id, the gift card money
            	// as a string, quantity "0" and the order money; the result comes back under
            	// request code 11. orderItem is read without a null check, so it must already be
            	// loaded.
            	Intent intent = new Intent(activity.activityContext, CustomerServiceActivity.class);
                intent.putExtra("afterSaleType", 2);
                intent.putExtra("orderId", activity.orderItem.orderId);
                intent.putExtra("giftcard_money", Double.toString(activity.orderItem.giftcardMoney));
                //传退货商品数量
                intent.putExtra("quantity", "0");
                intent.putExtra("amount", activity.orderItem.money);
                activity.startActivityForResult(intent, 11);
                break;
            default:
            	break;
        }
    }
}
