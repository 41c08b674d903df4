/*
 * Holds the title, subtitle, icon and check views of one IconListAdapter row, so getView looks
 * each one up only once.
 */
package com.quarivo.f2c.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class IconItemViewHolder {
    TextView titleView;
    TextView subtitleView;
    ImageView iconView;
    View checkView;
    
}
