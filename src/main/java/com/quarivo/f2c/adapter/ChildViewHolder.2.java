package com.quarivo.f2c.adapter;

import android.widget.TextView;

/**
 * Keeps the child row's label so a recycled row skips findViewById.
 */
class ChildViewHolder{

	final ExpandableCategoryAdapter adapter;
	
	TextView label;
	
	ChildViewHolder(ExpandableCategoryAdapter adapter){
		
		this.adapter = adapter;
	}
	
}
