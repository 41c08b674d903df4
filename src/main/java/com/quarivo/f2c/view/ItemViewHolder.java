/*
 * Caches a popup row's icon and label so recycled rows skip findViewById.
 */
package com.quarivo.f2c.view;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
	ImageView icon;
	TextView label;
}
