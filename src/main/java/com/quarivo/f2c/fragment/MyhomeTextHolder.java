/*
 * Holds the name text and icon views of a text-type row built by MyhomeListAdapter, tied to its
 * fragment.
 */
package com.quarivo.f2c.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class MyhomeTextHolder {
    TextView nameView;
    ImageView iconView;
    
    MyhomeTextHolder(MyhomeFragment1 mhf1) {
    	fragment = mhf1;
	}
	final MyhomeFragment1 fragment;
}
