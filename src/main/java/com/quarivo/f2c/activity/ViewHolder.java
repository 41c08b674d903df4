/*
 * Holds the views of one inflated row so ItemListAdapter can rebind a reused row without looking
 * each view up again.
 */
package com.quarivo.f2c.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quarivo.f2c.view.MaskImage;

class ViewHolder {
	MaskImage avatarView;
	TextView nameView;
	TextView timeView;
	TextView titleView;
	Button actionButton;
	View divider;
	final TransferStateRecover activity;
	
	ViewHolder(TransferStateRecover activity) {
		this.activity = activity;
	}
}
