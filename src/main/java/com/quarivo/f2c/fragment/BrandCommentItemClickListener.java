/*
 * Item-click listener for the brand comment list whose handler body is empty, so row taps have no
 * effect.
 */
package com.quarivo.f2c.fragment;

import android.view.View;
import android.widget.AdapterView;

class BrandCommentItemClickListener implements AdapterView.OnItemClickListener {
	
	final BrandCommentFragment fragment;
	
	BrandCommentItemClickListener(BrandCommentFragment fragment) {
		this.fragment = fragment;
	}
	
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		
	}

}
