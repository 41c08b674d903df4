package com.quarivo.f2c.adapter;

import android.widget.TextView;

/**
 * Keeps the group row's label so a recycled row skips findViewById.
 */
class GroupViewHolder {
	
	final ExpandableCategoryAdapter adapter;
	
	TextView label;
	
	GroupViewHolder(ExpandableCategoryAdapter adapter){
		this.adapter = adapter;
	}

}
