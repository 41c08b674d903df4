/*
 * Caches one history row's four views so a recycled row is bound without looking them up again.
 */
package com.quarivo.f2c.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

class SaleAfterInfoHolder {

	TextView titleView;
	TextView statusView;
	TextView remarkView;
	LinearLayout remarkLayout;

	final SaleAfterInfoHistoryActivity activity;

	SaleAfterInfoHolder(SaleAfterInfoHistoryActivity activity2) {
		this.activity = activity2;
	}
}
