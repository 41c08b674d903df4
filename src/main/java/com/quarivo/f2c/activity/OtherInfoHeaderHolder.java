/*
 * Holds the ring container and title view of one header row, so OtherInfoAdapter can rebind a
 * recycled row without lookups.
 */
package com.quarivo.f2c.activity;

import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 非帖子类型列表项持有者
 *
 */
class OtherInfoHeaderHolder {

	final OtherInfopage page;

	OtherInfoHeaderHolder(OtherInfopage page) {
		this.page = page;
	}


	ViewGroup container;
	TextView titleView;

}
