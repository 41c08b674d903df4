package com.quarivo.f2c.view;

import android.widget.ImageView;

/**
 * Loads the image named by a string key into an ImageView for both carousel and mould views.
 */
public interface ImageLoader {

	void load(String unique, ImageView imageView);
}
