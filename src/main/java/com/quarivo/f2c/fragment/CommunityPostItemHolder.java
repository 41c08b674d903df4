package com.quarivo.f2c.fragment;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Attached item holder to optimize
 * 
 */
public final class CommunityPostItemHolder {

	/**
	 * Views are filled once at inflation and reused for recycled rows.
	 */
	public ImageView avatarView;
	public TextView nameView;
	public TextView timeView;
	public TextView contentView;

	final CommunityFragment fragment;

	public CommunityPostItemHolder(CommunityFragment fragment) {
		this.fragment = fragment;
	}
}
