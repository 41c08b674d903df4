/*
 * Holds the single image view of an image-type row built by MyhomeListAdapter.
 */
package com.quarivo.f2c.fragment;

import android.widget.ImageView;

class MyhomeImageHolder {
    ImageView imageView;
    
    MyhomeImageHolder(MyhomeFragment1 mhf1) {
		fragment = mhf1;
	}
	final MyhomeFragment1 fragment;
}
