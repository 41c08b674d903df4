/*
 * Plain holder for one row's avatar, name, description, count and status texts and action button;
 * the constructor only records the AddAttentionFragment that owns it.
 */
package com.quarivo.f2c.fragment;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public final class AttentionViewHolder {
	public ImageView avatar;
	public TextView nameView;
	public TextView descView;
	public TextView countView;
	public TextView statusView;
	public ImageButton actionButton;
    final AddAttentionFragment owner;
	
	public AttentionViewHolder(
            AddAttentionFragment addattentionfragment) {
        owner = addattentionfragment;
    }
}
