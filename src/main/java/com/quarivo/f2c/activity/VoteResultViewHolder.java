/*
 * Holds the image view for one vote-result row, kept in the row's tag for reuse.
 */
package com.quarivo.f2c.activity;

import android.widget.ImageView;

class VoteResultViewHolder {
	public ImageView image;

	final VoteResultActivity activity;

	VoteResultViewHolder(VoteResultActivity activity) {
		this.activity = activity;
	}
}
