package com.quarivo.f2c.fragment;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.view.SimpleGridView;

class PostItemHolder {

	/**
	 * Views are filled once at inflation and reused for recycled rows.
	 */
	TextView userNameView;

	TextView subjectView;

	TextView contentView;

	TextView dateView;

	SimpleGridView imageGrid;

	RelativeLayout productLayout;

	ImageView productImage;

	TextView productNameView;

	TextView productPriceView;

	TextView oldPriceView;

	final CommunityPostFragment fragment;

	PostItemHolder(CommunityPostFragment fragment) {
		this.fragment = fragment;
	}
}
