/*
 * Holds the label and icon views of one IconLabelAdapter row, stored as the row view's tag.
 */
package com.quarivo.f2c.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class IconLabelHolder {
	TextView label;
	ImageView icon;
}
