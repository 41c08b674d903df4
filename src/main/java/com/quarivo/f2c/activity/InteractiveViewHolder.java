/*
 * Keeps the views of one interactive-message row so InteractiveMessageAdapter can fetch them from
 * the row's tag instead of finding them again.
 */
package com.quarivo.f2c.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.view.CircleImageView;

class InteractiveViewHolder {
	CircleImageView avatar;
	TextView title;
	TextView date;
	TextView summary;
	TextView action;
	TextView content;
	TextView detailText;
	TextView subtitle;
	TextView price;
	ImageView icon;
	final InteractiveMessageActivity activity;

	InteractiveViewHolder(InteractiveMessageActivity activity) {
		this.activity = activity;
	}
}
