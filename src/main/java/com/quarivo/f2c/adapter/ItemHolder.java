package com.quarivo.f2c.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder for a CommentDetailAdapter row; the fields cache the row's child views.
 */
class ItemHolder {
	final CommentDetailAdapter owner;

	TextView titleView;
	TextView subtitleView;
	TextView detailView;
	ImageView iconView;

	ItemHolder(CommentDetailAdapter owner) {
		this.owner = owner;
	}
}// ItemHolder
