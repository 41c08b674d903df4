/*
 * A click listener that dismisses the DropDownListView it was built with, whichever view was
 * clicked.
 */
package com.quarivo.f2c.view;

import android.view.View;
import android.view.View.OnClickListener;

class DropDownClickListener implements OnClickListener {
	final DropDownListView dropDown;
	DropDownClickListener(DropDownListView parent) {
		this.dropDown = parent;
	}
	
	@Override
	public void onClick(View v) {
		dropDown.dismiss();
	}
}
