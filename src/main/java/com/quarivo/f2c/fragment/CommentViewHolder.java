/*
 * View references for one comment row, filled once at inflation by the adapter and read back from
 * the row's tag on reuse, so views are not looked up again.
 */
package com.quarivo.f2c.fragment;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quarivo.f2c.view.SimpleGridView;

class CommentViewHolder {

	ImageView avatarView;
	ImageView coverView;
	TextView titleView;
	TextView dateView;
	TextView countView;
	TextView priceView;
	TextView subtitleView;
	RatingBar ratingBar;
	SimpleGridView gridView;
	
	final CommentAdapter adapter;
	
	CommentViewHolder(CommentAdapter adapter) {
		this.adapter = adapter;
	}
}
