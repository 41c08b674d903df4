/*
 * Caches a showcase row's image and title views so recycled rows skip findViewById.
 */
package com.quarivo.f2c.activity;

import android.widget.ImageView;
import android.widget.TextView;

class BrandsShowViewHolder{
	final BrandsShowActivity activity;
	
	BrandsShowViewHolder(BrandsShowActivity p_activity){
		this.activity = p_activity;
	}
	
	public ImageView image;
	public TextView title;		
}
