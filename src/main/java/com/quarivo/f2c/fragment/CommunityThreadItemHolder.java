package com.quarivo.f2c.fragment;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Unattached item holder to optimize
 * 
 */
public final class CommunityThreadItemHolder {

	/**
	 * Views are filled once at inflation and reused for recycled rows.
	 */
	public ImageView avatarView;
	public TextView titleView;
	public TextView countView;
	public TextView dateView;
	public TextView contentView;
	public TextView likeView;

	final CommunityFragment fragment;

	public CommunityThreadItemHolder(CommunityFragment fragment) {
		this.fragment = fragment;
	}

}
