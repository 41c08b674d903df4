/*
 * Plain holder for the masked image, price and title views and content container of a praise row,
 * filled by PraiseListAdapter.
 */
package com.quarivo.f2c.fragment;

import android.view.ViewGroup;
import android.widget.TextView;

import com.quarivo.f2c.view.MaskImage;

/**
 * @ClassName PraiseViewHolder
 */
class PraiseViewHolder {
	final MyPraiseFragment owner;
	
	PraiseViewHolder(MyPraiseFragment fragment) {
		owner = fragment;
	}

	MaskImage image;
	TextView priceView;
	TextView titleView;
	ViewGroup container;

}
