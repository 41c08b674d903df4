/*
 * Caches one pull-menu row's icon, label and counter views for TabAdapter reuse.
 */
package com.quarivo.f2c.view;

import android.widget.ImageView;
import android.widget.TextView;

class TabHolder {

	final TabAdapter adapter;

	TabHolder(final TabAdapter adapter) {
		this.adapter = adapter;
	}

	public ImageView icon;

	TextView label;

	TextView subLabel;
}
