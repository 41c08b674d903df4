/*
 * Holds the views of one buyer-list row; BuyerListAdapter fills it on inflation and reuses it
 * through the row's tag and fragment.viewHolder.
 */
package com.zenvino.fragment;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 购买人列表项视图持有者。
 */
class BuyerItemViewHolder {
	public ImageView photo;
	public TextView nameText;
	public TextView subtitleText;
	public TextView countText;
	public TextView statusBadge;
	public TextView statusText;
	final SPBuyerFragment fragment;

	BuyerItemViewHolder(SPBuyerFragment fragment) {
		this.fragment = fragment;
	}
}
