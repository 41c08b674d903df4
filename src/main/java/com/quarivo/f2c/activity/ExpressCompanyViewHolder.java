/*
 * Holds the row views that AllExpressCompanyAdapter finds once per inflated row and stores as the
 * row's tag for reuse.
 */
package com.quarivo.f2c.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

class ExpressCompanyViewHolder {

	final AllExpressCompanyActivity activity;

	ExpressCompanyViewHolder(AllExpressCompanyActivity activity) {
		this.activity = activity;
	}

	TextView codeView;
	TextView nameView;
	TextView arrowView;
	LinearLayout contentLayout;
}
