/*
 * Caches a praise row's name, face image and action button views for reuse.
 */
package com.quarivo.f2c.activity;

import android.widget.ImageView;
import android.widget.TextView;

class PraiseFriendViewHolder {
	final PraiseFriendActivity activity;
	TextView title;
	ImageView icon;
	TextView actionButton;

	PraiseFriendViewHolder(PraiseFriendActivity activity) {
		this.activity = activity;
	}

}
