/*
 * Caches one ring_item row's container and two text views, stored as the row's tag.
 */
package com.quarivo.f2c.fragment;

import android.view.ViewGroup;
import android.widget.TextView;

class BrandDynamicViewHolder {  
	final BrandDynamicFragment fragment;

	BrandDynamicViewHolder(BrandDynamicFragment fragment1) {
		super();
		fragment = fragment1;
	}

	ViewGroup container;
	TextView subtitleView;
	TextView titleView;
}
