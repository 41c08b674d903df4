/*
 * Holds the layouts and text views of one gift-card row, together with its owning activity.
 */
package com.quarivo.f2c.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

class GiftCardItemHolder {
	
	final MyGiftCardActivity activity;
	LinearLayout itemLayout, dividerLayout;
	TextView titleText, amountText, countText, codeText, statusText;
	
	GiftCardItemHolder(final MyGiftCardActivity activity) {
		this.activity = activity;
	}
}
