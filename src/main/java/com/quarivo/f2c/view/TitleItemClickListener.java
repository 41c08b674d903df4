/*
 * Passes the clicked row view's id, not its position, to TitleBar's actionListener and then
 * dismisses actionPopup; with no listener set, the click does nothing.
 */
package com.quarivo.f2c.view;

import android.view.View;
import android.widget.AdapterView;

class TitleItemClickListener implements AdapterView.OnItemClickListener {
	
	final TitleBar owner;

	TitleItemClickListener(TitleBar titleBar) {
		owner = titleBar;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (owner.actionListener != null) {
			owner.actionListener.onSelect(view.getId());
			owner.actionPopup.dismiss();
		}
	}
	
}
