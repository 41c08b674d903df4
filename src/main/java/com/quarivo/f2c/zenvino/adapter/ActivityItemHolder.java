/*
 * Holds the five TextViews of an order row so that ActivityItemAdapter.getView can skip repeated
 * lookups.
 */
package com.quarivo.f2c.zenvino.adapter;

import android.widget.TextView;

class ActivityItemHolder {
	final ActivityItemAdapter owner;
	TextView nameText;
	TextView subtitleText;
	TextView tagsText;
	TextView countText;
	TextView statusText;

	ActivityItemHolder(ActivityItemAdapter activityItemAdapter) {
		this.owner = activityItemAdapter;
	}
}
