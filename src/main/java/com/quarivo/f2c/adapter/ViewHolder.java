/*
 * Holds the views of one MessageListAdapter row. They are looked up once when the row is inflated
 * and stored as its tag, so recycled rows skip the findViewById calls.
 */
package com.quarivo.f2c.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.view.MaskImage;

class ViewHolder {
	ImageView statusIcon;
	TextView  title;
	TextView hintText; 
	TextView priceText;
	TextView time;
    TextView  badge;
    MaskImage image;
    final MessageListAdapter adapter;

    ViewHolder(MessageListAdapter adapter) {
    	this.adapter = adapter;
    }

}
