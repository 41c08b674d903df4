/*
 * On click sets state 0 and a nonzero offset, so the next animation tick moves toward -maxOffset.
 */
package com.quarivo.f2c.view;

import android.view.View;

class ScrollResetClickListener implements View.OnClickListener {
	
	final ScrollViewContainer owner;

	ScrollResetClickListener(ScrollViewContainer scrollViewContainer) {
		owner = scrollViewContainer;
	}
	
	@Override
	public void onClick(View v) {
		owner.scrollState = 0;
		owner.offset = -1150.0f;
	}
}
