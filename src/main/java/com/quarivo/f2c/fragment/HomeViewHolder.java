/*
 * Plain holder for the icon and three text views of a MyhomeFragment1 list row, plus a reference
 * to the fragment.
 */
package com.quarivo.f2c.fragment;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 个人主页列表项
 * @ClassName HomeViewHolder
 */
class HomeViewHolder {
	
	final MyhomeFragment1 owner;
	
	HomeViewHolder(MyhomeFragment1 fragment) {
		owner = fragment;
	}

	ImageView icon;
	TextView titleView;
	TextView subtitleView;
	TextView extraView;

}
