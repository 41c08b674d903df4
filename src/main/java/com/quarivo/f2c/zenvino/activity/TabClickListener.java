/*
 * Maps the three radio button ids on SPBuyerProDetail to tab indexes 0, 1 and 2 and switches tabs
 * through showTab.
 */
package com.quarivo.f2c.zenvino.activity;

import android.view.View;

import com.quarivo.f2c.R;

/**
 * The comment, want and order radio buttons show their tab; a tap on the current tab does nothing.
 */
class TabClickListener implements View.OnClickListener {

	final SPBuyerProDetail activity;
	
	TabClickListener(SPBuyerProDetail activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		int index = -1;
		int id = view.getId();
		if (id == R.id.radio_comment) {
			index = 0;
		} else if (id == R.id.radio_want) {
			index = 1;
		} else if (id == R.id.radio_order) {
			index = 2;
		}
		// Other ids leave index at -1. showTab runs before currentIndex is updated, so it still
		// sees the old tab. For example, tapping want while on comment calls showTab(1) and then
		// stores 1.
		if (index != -1 && index != activity.currentIndex) {
			activity.showTab(index);
			activity.currentIndex = index;
		}
	}
}
