/*
 * Opens the phone dialer with a fixed customer service number when the view with the
 * customer_service id is clicked. Clicks from any other view do nothing.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import com.quarivo.f2c.R;

class DialPhoneClickListener implements View.OnClickListener {

    final OrderDetailsActivity activity;

    DialPhoneClickListener(OrderDetailsActivity orderdetailsactivity) {
        activity = orderdetailsactivity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.customer_service:
            // ACTION_DIAL only fills the number into the dialer, so the user still places the
            // call.
            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:4000000000"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            break;
        default:
            break;
        }
    }
}
