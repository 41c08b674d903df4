/*
 * Caches the title, subtitle, icon and price views of one row.
 */
package com.quarivo.f2c.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ListHolder {
    TextView title;
    TextView subtitle;
    ImageView icon;
    TextView price;
}
