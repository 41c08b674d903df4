/*
 * Caches one action row's icon, label and badge views for TitleBarAdapter reuse.
 */
package com.quarivo.f2c.view;

import android.widget.ImageView;
import android.widget.TextView;

class TitleBarHolder {

	final TitleBarAdapter adapter;

	TitleBarHolder(final TitleBarAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView icon;

	TextView label;

	ImageView badge;
}
