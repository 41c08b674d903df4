/*
 * Caches the child views of one address row so AddressListAdapter can refill them without repeated
 * lookups.
 */
package com.quarivo.f2c.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class AddressViewHolder {
	/**
	 * Back reference to the adapter that created this holder.
	 */
	final AddressListAdapter adapter;

	RelativeLayout container;
	TextView consigneeView;
	TextView phoneView;
	ImageView checkIcon;
	TextView idCardView;
	TextView addressView;
	TextView cityView;
	TextView tagView;
	TextView areaView;
	TextView zipCodeView;
	TextView defaultView;
	Button editButton;

	AddressViewHolder(AddressListAdapter adapter) {
		this.adapter = adapter;
	}
}// AddressViewHolder
