package com.quarivo.f2c.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder for group contact rows
 */
class ItemViewHolder {
	/**
	 * Holds row children so rebinding avoids findViewById calls.
	 */
	TextView letterView;
	ImageView avatarView;
	TextView nameView;
	TextView detailView;
}
