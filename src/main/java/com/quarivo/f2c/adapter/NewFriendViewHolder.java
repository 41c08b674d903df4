/*
 * Plain package-private fields with no logic; NewFriendAdapter keeps one in each row's tag and
 * reads it back when the row is recycled.
 */
package com.quarivo.f2c.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the row views of contact_item_layout2, filled once when the row is inflated.
 */
class NewFriendViewHolder {
	TextView titleView;
	TextView typeView;
	TextView extraView;
	ImageView iconView;
}
