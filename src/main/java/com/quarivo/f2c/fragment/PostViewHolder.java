/*
 * Plain holder for the title view and child container of a MyPostFragment row, plus a reference to
 * the fragment.
 */
package com.quarivo.f2c.fragment;

import android.view.ViewGroup;
import android.widget.TextView;

/**
 * @ClassName PostViewHolder
 */
class PostViewHolder {
	final MyPostFragment owner;
	
	PostViewHolder(MyPostFragment fragment) {
		owner = fragment;
	}

	TextView title;
	ViewGroup container;

}
