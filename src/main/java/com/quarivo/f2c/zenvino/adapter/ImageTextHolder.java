/*
 * Caches the title, subtitle and avatar views of a user row for ImageTextAdapter.
 */
package com.quarivo.f2c.zenvino.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ImageTextHolder {
	final ImageTextAdapter owner;

	ImageTextHolder(ImageTextAdapter imageTextAdapter) {
		this.owner = imageTextAdapter;
	}

	TextView titleText ;
	TextView subtitleText;
	ImageView avatarImage;
}
