/*
 * Caches the title and more-button views of a count row.
 */
package com.quarivo.f2c.adapter;

import android.widget.TextView;

class CountViewHolder {
	TextView title;
	TextView moreButton;
}
