/*
 * Keeps a friend row's looked-up views so rebinding skips findViewById.
 */
package com.quarivo.f2c.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FriendViewHolder {
	TextView title;
	TextView subtitle;
	ImageView avatar;
	TextView actionButton;
}
