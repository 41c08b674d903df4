/*
 * Acts on the option picked in the comment-row long-press dialog: option 0 passes the selected
 * comment and the pressed view to the list adapter's click handling, and option 1 calls the
 * fragment's menu handler with code 5.
 */
package com.quarivo.f2c.fragment;

import android.content.DialogInterface;
import android.view.View;

import com.quarivo.f2c.mould.types.Post;

/**
 * Share option click listener
 */
class ProductShareClickListener implements DialogInterface.OnClickListener {

	final HomeItemLongClickListener parent; 
	final View view;
	
	ProductShareClickListener(HomeItemLongClickListener l, View v) {
		parent = l;
		view = v;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch(which) {
		case 0:
			parent.owner.listAdapter.onItemClick((Post) parent.owner.commentList.get(parent.owner.selectedPosition), view);
			break;
		case 1:
			parent.owner.handleMenuClick(5);
			break;
			
		default:
			break;
		}
	}

}
