/*
 * Holds the portrait, text and image views of one simpler collection-list row, plus the owning
 * MyCollectionAcivity.
 */
package com.quarivo.f2c.activity;

import android.widget.ImageView;
import android.widget.TextView;

class SimpleItemHolder {
	ImageView portrait;
	TextView content;
	TextView name;

	ImageView imageView;
	TextView firstTextView;
	TextView secondTextView;
	final MyCollectionAcivity activity;
    SimpleItemHolder(MyCollectionAcivity activity){
		this.activity = activity;
	}
}
