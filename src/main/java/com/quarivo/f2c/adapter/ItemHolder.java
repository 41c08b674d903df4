package com.quarivo.f2c.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder for a CommentAdapter2 row; the fields cache the row's child views.
 */
class ItemHolder {
	final CommentAdapter2 owner;

	TextView titleView;
	TextView subtitleView;
	TextView detailView;
	ImageView iconView;

	ItemHolder(CommentAdapter2 owner) {
		this.owner = owner;
	}
}// ItemHolder
